/*
 * Activity that wraps HomeLinkFragment under a fixed tag and closes itself in two ways:
 * immediately when the fragment's action image calls onAction, or 300 ms after a visibility event
 * reports visible, through LinkHandler. initPreViews reads the shake flag from the intent before
 * initViews uses it to show a one-time, non-cancelable tip dialog whose only button records that
 * the tip has been shown.
 */
package com.brivanix.kuaiya.web.ui.link;

import android.content.Intent;
import android.os.Message;

import common.app.shared.core.base.activity.ActivityUtils;
import app.message.handler.FragmentWeakHandler;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.setting.SettingPreferences;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.activity.wrapper.FragmentWrapperActivity;
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle;
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog;
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment;

import app.events.visibility.VisibilitySource;

public class LinkActivity extends FragmentWrapperActivity implements LinkListener {

    /**
     * Set from the "intent_extra_shake" extra and false when the intent or the extra is missing.
     */
    private boolean shakeMode;
    /**
     * Created lazily by LinkActivityListener on the first visible event.
     */
    LinkHandler mHandler;


    private void closeActivity() {
        try {
            finish();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        if (shakeMode) { // 提示摇一摇
            // The tip shows only until SettingsClickListener marks it shown.
            if (!SettingPreferences.getInstance().isFirstShakeTipShown()) {
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
                builder.setTitleRes(R.string.vi);
                builder.messageRes(R.string.vh);
                builder.setMiddleButton(R.string.h7, DialogButtonStyle.PRESS_BLUE, new SettingsClickListener(this));
                // Not cancelable, so the middle button is the only way to close it, which makes
                // the preference always get written when it is closed.
                builder.setCancelable(false);
                builder.show();
            }
        }
    }

    @Override
    protected void refreshOnResume() {
        super.refreshOnResume();
        // The visibility listener is registered on each resume.
        getEventListenerProxy().register(VisibilitySource.getInstance(),
                new LinkActivityListener(this));
    }

    @Override
    protected BaseFragment createFragment() {
        return new HomeLinkFragment();
    }


    public static void start(BaseActivity activity) {
        // Opens without the shake tip.
        start(activity, false);
    }


    public static void start(BaseActivity activity, boolean shake) {
        Intent intent = new Intent(activity, LinkActivity.class);
        intent.putExtra("intent_extra_shake", shake);
        activity.startActivityWithAnim(intent, 12);
    }

    @Override
    public void onAction() {
        closeActivity();
    }

    @Override
    protected String getFragmentTag() {
        return "HomeLinkFragment";
    }

    @Override
    protected void initPreViews() {
        Intent intent = getIntent();
        if (intent != null) {
            shakeMode = intent.getBooleanExtra("intent_extra_shake", false);
        }
    }


    /**
     * Handler bound to the activity through FragmentWeakHandler; message 0 closes the activity.
     */
    static class LinkHandler extends FragmentWeakHandler<LinkActivity> {
        LinkHandler(LinkActivity h) {
            super(h);
        }

        @Override
        public void handleMessage(Message msg) {
            LinkActivity activity = getTarget();
            // A delayed message can arrive after the activity is gone, so a destroyed target is
            // ignored.
            if (ActivityUtils.isDestroyed(activity)) {
                return;
            }
            if (msg.what == 0) {
                activity.closeActivity();
            }
        }

    }
}
