/*
 * Runs on the main thread when ClearTask finishes. If the activity is still referenced it calls
 * dismissProgressDialogDelayed, then it stops the refresh timer and starts a new size load.
 */
package com.brivanix.kuaiya.web.ui.setting.listener;

import com.brivanix.kuaiya.ws.component.activity.ui.BaseUiActivity;

class ClearCompleteConsumer implements io.reactivex.functions.Consumer<Boolean> {
    final CacheManager owner;

    ClearCompleteConsumer(CacheManager owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Boolean aBoolean) {
        BaseUiActivity activity = owner.activityRef.get();
        if (activity != null)
            activity.dismissProgressDialogDelayed();
        owner.refreshTimer.stop();
        // the size shown is read again: what is left after clearing
        owner.loadCacheSize();
    }
}
