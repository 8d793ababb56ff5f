/*
 * Runnable that passes one broadcast intent and its action to the callback's manager, so the event
 * is handled on whichever thread runs this task.
 */
package app.wifi;

import android.content.Intent;

class ReceiverDispatchTask implements Runnable {
    final WsReceiverCallback callback;
    final Intent intent;
    final String action;

    ReceiverDispatchTask(WsReceiverCallback callback, Intent intent, String action) {
        this.callback = callback;
        this.intent = intent;
        this.action = action;
    }

    @Override
    public void run() {
        callback.manager.handleWifiP2pEvent(intent, action);
    }
}
