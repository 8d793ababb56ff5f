/*
 * Shows the clear-cache progress dialog when the chain is subscribed, on the main thread as set up
 * in CacheManager. It does nothing once release has cleared the activity reference.
 */
package com.brivanix.kuaiya.web.ui.setting.listener;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.component.activity.ui.BaseUiActivity;

class ClearStartConsumer implements io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> {
    final CacheManager owner;

    ClearStartConsumer(CacheManager owner) {
        this.owner = owner;
    }

    @Override
    public void accept(io.reactivex.disposables.Disposable disposable) {
        BaseUiActivity activity = owner.activityRef.get();
        if (activity != null)
            activity.showProgressDialog(R.string.ct, true);
    }
}
