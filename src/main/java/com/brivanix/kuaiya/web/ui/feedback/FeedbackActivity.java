/*
 * Lets the user write and send feedback. initData copies the saved email into FeedbackManager's
 * stored user info. A tap on the submit button checks that the content is not blank. It then
 * checks the stored email: if it is valid the feedback is sent at once, otherwise a dialog offers
 * to send anyway or to open FbsActivity. Sending needs a network connection and hands the Feedback
 * to FeedbackManager, which uploads it on a background thread. A type picked in SelectTypeActivity
 * comes back through onActivityResult with request code 100.
 */
package com.brivanix.kuaiya.web.ui.feedback;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import common.framework.app.core.business.stats.EventTracker;
import app.drawable.DrawableTintUtil;
import app.layout.DensityUtil;

import app.wifi.NetworkUtil;
import app.toast.ToastUtil;
import app.hash.HashUtil;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.feedback.model.Feedback;
import com.brivanix.kuaiya.web.ui.feedback.model.UserInfo;
import com.brivanix.kuaiya.web.ui.feedback.selecttype.SelectTypeActivity;
import com.brivanix.kuaiya.web.ui.feedback.setting.FbsActivity;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle;
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog;
import com.brivanix.kuaiya.ws.component.view.itemview.InputItemView;
import com.brivanix.kuaiya.ws.component.view.itemview.ItemView;
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView;
import com.brivanix.kuaiya.ws.component.view.wsbutton.WsButton;

public class FeedbackActivity extends BaseActivity {
    private TitleView titleView;
    private ItemView typeItem;
    private InputItemView contentInput;
    private WsButton submitButton;

    private String selectedType;
    private Feedback feedback;

    final void openSettings() {
        Intent intent = new Intent(FeedbackActivity.this, FbsActivity.class);
        // 12 is the animation type passed to startActivityWithAnim for the FbsActivity screen.
        startActivityWithAnim(intent, 12);
    }

    private boolean checkInput() {
        TextUtils.isEmpty(typeItem.getDesc());
        // Trimming means input made only of spaces, such as "   ", counts as empty: a toast is
        // shown and nothing is sent.
        String content = contentInput.getInput().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(R.string.jo);
            return false;
        }
        return true;
    }

    final void submitFeedback() {
        // Nothing is built or cleared when offline, so the typed text stays for another try.
        if (NetworkUtil.isConnected()) {
            // A fresh Feedback for every submission, replacing the one made in initData.
            feedback = new Feedback();
            feedback.mType = typeItem.getDesc();
            // The content is sent untrimmed; the trim in checkInput only decides whether it is
            // blank.
            feedback.mContent = contentInput.getInput();
            FeedbackManager.submitFeedbackAsync(feedback);
            ToastUtil.show(R.string.jq);
            // The input is cleared right after the hand-off, before the background upload finishes
            // or fails.
            contentInput.setInput("");
            EventTracker.track("feedback_submit");
        } else {
            ToastUtil.show(R.string.ek);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.a7;
    }

    @Override
    public void initData() {
        // Reads the file FeedbackManager uses. A missing email comes back as an empty string.
        SharedPreferences sharedPreferences = getSharedPreferences("pref_name_feedback", MODE_PRIVATE);
        UserInfo userInfo = new UserInfo();
        // Same preferences file and key as FeedbackManager's, read here without going through it.
        userInfo.mEmail = sharedPreferences.getString("email", "");

        // FeedbackManager.updateUserInfo saves nothing when the UserInfo's name is empty.
        FeedbackManager.updateUserInfo(userInfo);

        feedback = new Feedback();
    }

    @Override
    public void initViews() {
        initTitleView();
        typeItem = (ItemView) findViewById(R.id.fg);
        typeItem.setVisibility(View.GONE);
        contentInput = (InputItemView) findViewById(R.id.ea);
        submitButton = (WsButton) findViewById(R.id.aw);
        // The activity is the click handler. onClick tells the buttons apart by view id.
        submitButton.setOnClickListener(this);
    }

    protected void initTitleView() {
        titleView = (TitleView) findViewById(R.id.md);
        titleView.setLeftButtonText(R.string.eg);
        titleView.setRightImageView(DrawableTintUtil.getTintedDrawable(R.drawable.ie, R.color.kp));
        titleView.setOnTitleViewListener(new FeedbackTitleListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the one used when SelectTypeActivity is started in onClick. A
        // cancelled pick leaves the earlier type in place.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // data is not null-checked, so a RESULT_OK reply must carry an Intent.
            selectedType = data.getStringExtra("type");
            typeItem.setDesc(selectedType);
            EventTracker.track("feedback_selecttype");
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard first, so it does not stay open after the activity closes.
        DensityUtil.hideKeyboard(contentInput.getEditText());
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fg) {
            Intent intent = new Intent(FeedbackActivity.this, SelectTypeActivity.class);
            intent.putExtra("type", selectedType);
            // The current type is passed along so the picker can show it; it is null until a type
            // has come back once.
            startActivityForResultWithAnim(intent, 100, 11);
        } else if (view.getId() == R.id.aw) {
            if (!checkInput()) {
                return;
            }
            UserInfo userInfo = FeedbackManager.getUserInfo();
            // The email checked is the one stored by FeedbackManager, not the one just read in
            // initData.
            if (!HashUtil.isValidEmail(userInfo.mEmail)) {
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(
                    this);
                builder.setTitleRes(R.string.hb);
                builder.messageRes(R.string.js);
                // The left button sends anyway through submitFeedback; the right one, styled blue,
                // opens FbsActivity.
                builder.setLeftButton(R.string.jn, new SubmitClickListener(this));
                builder.setRightButton(R.string.jr, DialogButtonStyle.BLUE, new EmailClickListener(this));
                builder.show();
            } else {
                submitFeedback();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        feedback = null;
    }

    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        activity.startActivityWithAnim(intent, 11);
    }
}
