/*
 * Subscriber registered with the action dispatcher during init; each delivered intent and action
 * is wrapped in a ReceiverDispatchTask and run on the background executor instead of inside this
 * callback.
 */
package app.wifi;

import android.content.Intent;

import com.brivanix.kuaiya.ws.base.receiver.ActionDispatcher;

import app.base.executor.BackgroundExecutor;

class WsReceiverCallback implements ActionDispatcher.ActionListener {
    final WifiDirectManager manager;

    WsReceiverCallback(WifiDirectManager wifiDirectManager) {
        this.manager = wifiDirectManager;
    }

    @Override
    public void onAction(Intent intent, String action) {
        BackgroundExecutor.getInstance().execute(new ReceiverDispatchTask(this, intent, action));
    }
}
