/*
 * Handles text arriving through the scope source. It stores the text as a clipboard message, flags
 * it unread unless MessageActivity is in front, shows a toast and records two analytics events.
 */
package com.brivanix.kuaiya.web.application;

import app.toast.ToastUtil;
import common.framework.app.core.business.stats.EventTracker;
import app.events.storage.ScopeSource;
import app.device.lock.SessionManager;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.message.MessageActivity;
import com.brivanix.kuaiya.web.ui.message.MessageFragment;
import com.brivanix.kuaiya.web.ui.message.clipboard.ClipboardMessageStore;
import com.brivanix.kuaiya.web.ui.message.model.DmMessage;
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;

/**
 * 处理剪贴板发消息任务
 */
class ClipboardSendHandler implements ScopeSource.ScopeListener {

    final AppController appController;

    ClipboardSendHandler(AppController appController) {
        this.appController = appController;
    }

    @Override
    public void onScopeSelected(String text) {
        // Set on every incoming text, whichever activity is shown, for MessageFragment to act on.
        MessageFragment.scrollPending = true;
        BaseActivity currentActivity = ActivityTracker.getBaseActivity();
        if (!(currentActivity instanceof MessageActivity)) {
            ClipboardMessageStore.getInstance().setHasUnreadMessage(true);
        }
        // The message type depends on the local device: 4 when SessionManager reports a phone,
        // otherwise 3.
        int type = SessionManager.getInstance().isPhone() ? 4 : 3;
        DmMessage message = new DmMessage(type, text, true);
        ClipboardMessageStore.getInstance().addMessage(message);
        ToastUtil.show(text, R.string.cw);

        EventTracker.track("handler_clipboard_sendtext");
        EventTracker.track("handler_clipboard_sendtext_device", SessionManager.getInstance().getDeviceType());
    }
}
