/*
 * Edits one stored clipboard message. BaseActivity hooks set it up: initPreViews() takes the
 * message from the intent, initViews() shows its time and text, and initData() obtains a
 * MessageViewModel through MessageViewModelFactory. Going back saves changed text as a
 * replacement. The title bar's right button resends through TitleClickListener, and its inner
 * button opens a delete dialog whose confirm deletes on a background thread and then finishes the
 * screen.
 */
package com.brivanix.kuaiya.web.ui.message.edit;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.drawable.DrawableTintUtil;
import app.base.executor.BackgroundExecutor;
import app.layout.DensityUtil;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.message.MessageViewModel;
import com.brivanix.kuaiya.web.ui.message.model.DmMessage;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.viewmodel.ViewModelInfo;
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle;
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog;
import com.brivanix.kuaiya.ws.component.view.itemview.InputItemView;
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView;

public class MessageEditActivity extends BaseActivity {

    /**
     * Null when the intent lacks the extra, and after onDestroy(); initViews() and onBackPressed()
     * then skip it.
     */
    DmMessage message;
    MessageViewModel viewModel;
    private TitleView titleView;
    private TextView titleTextView;
    InputItemView inputView;

    @Override
    public int getLayoutId() {
        return R.layout.ag;
    }

    @Override
    protected void initData() {
        initViewModel();
    }

    @Override
    public void initViews() {
        initTitleView();
        titleTextView = (TextView) findViewById(R.id.ls);
        inputView = (InputItemView) findViewById(R.id.ea);

        if (message != null) {
            titleTextView.setText(message.formatTime());
            inputView.setInput(message.mContent);
        }
    }

    @Override
    public void initPreViews() {
        Intent data = getIntent();
        if (data != null) {
            message = (DmMessage) data.getSerializableExtra("intent_data_message");
        }else {
            // Only reached when getIntent() returns null; the placeholder has empty content.
            message = new DmMessage(2, "", false);
        }
    }

    protected void initTitleView() {
        titleView = (TitleView) findViewById(R.id.md);
        titleView.setRightImageView(DrawableTintUtil.getTintedDrawable(R.drawable.hw, R.color.kp));
        titleView.setRightInnerImageView(DrawableTintUtil.getTintedDrawable(R.drawable.ft, R.color.kp));
        titleView.setOnTitleViewListener(new TitleClickListener(this));
    }


    protected void initViewModel() {
        ViewModelInfo modelInfo = new ViewModelInfo();
        MessageViewModelFactory factory = new MessageViewModelFactory(this, modelInfo);
        // ViewModelProviders returns the model already kept for this activity if one exists; the
        // factory only creates the first one.
        viewModel = ViewModelProviders.of(this, factory).get(MessageViewModel.class);
    }

    @Override
    public void onBackPressed() {
        DensityUtil.hideKeyboard(inputView.getEditText());
        if (message != null) {
            String input = inputView.getInput();
            // Unchanged text saves nothing. Changed text becomes a copy stamped with the current
            // time, which replaces the original through the view model.
            if (!input.equals(message.mContent)) {
                DmMessage newMessage = message.copy(message.mFrom, input, System.currentTimeMillis(), message.mSendSuccess);
                viewModel.replaceMessage(message, newMessage);
            }
        }

        super.onBackPressed();
    }

    // Leaves the screen without the save step of onBackPressed()
    void superOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        message = null;
    }


    void showDeleteDialog(DmMessage message) {
        MessageDialog.MessageDialogBuilder dialogBuilder = new MessageDialog.MessageDialogBuilder(this);
        dialogBuilder.setTitleRes(R.string.cx);
        // One string resource is formatted into another to build the dialog text.
        String msg = String.format(getString(R.string.h9), getString(R.string.ee));
        dialogBuilder.message(msg);
        dialogBuilder.setLeftButton(R.string.cm, null);
        // Only the red right button deletes; its listener holds the message passed here.
        dialogBuilder.setRightButton(R.string.h7, DialogButtonStyle.RED, new DeleteClickListener(this, message));
        dialogBuilder.show();
    }


    void deleteMessage(DmMessage message) {
        // subscribeOn runs the view model's delete on BackgroundExecutor's executor; observeOn
        // brings the result back to the main thread, where DeleteResultConsumer calls finish().
        Observable.create(new DeleteOnSubscribe(this, message))
                .subscribeOn(Schedulers.from(BackgroundExecutor.getInstance().getExecutor()))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DeleteResultConsumer(this));
    }


}
