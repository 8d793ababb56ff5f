package com.brivanix.kuaiya.web.ui.message.edit;

import android.text.TextUtils;

import common.framework.app.core.business.stats.EventTracker;

import com.brivanix.kuaiya.web.ui.message.clipboard.ClipboardMessageStore;
import com.brivanix.kuaiya.web.ui.send.anim.SendEffectLauncher;
import com.brivanix.kuaiya.ws.component.view.titleview.BaseTitleBarListener;

class TitleClickListener extends BaseTitleBarListener {

    private final MessageEditActivity activity;

    TitleClickListener(MessageEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.onBackPressed();
    }

    /**
     * Empty input does nothing, and with no connected client the link screen opens instead. The
     * screen closes, skipping the save in onBackPressed(), only when the send succeeds.
     */
    @Override
    public void onRightClick() {
        String content = activity.inputView.getInput();
        if (TextUtils.isEmpty(content)) {
            return;
        }

        if (ClipboardMessageStore.launchLinkIfNeeded(activity)) {
            return;
        }

        // The stored message takes the new text first, so the resend replaces it rather than
        // adding a copy. Written in place too, so a later onBackPressed() sees the text as
        // unchanged and does not save it.
        activity.viewModel.replaceMessage(activity.message, activity.message.copy(activity.message.mFrom, content, activity.message.mTime, activity.message.mSendSuccess));
        activity.message.mContent = content;
        boolean sent = activity.viewModel.resendMessage(activity.message);
        if (sent) {
            SendEffectLauncher.playSound(activity);
            activity.superOnBackPressed();
            EventTracker.track("clipboaredit_send");
        }
    }

    @Override
    public void onRightInnerClick() {
        activity.showDeleteDialog(activity.message);
    }

}
