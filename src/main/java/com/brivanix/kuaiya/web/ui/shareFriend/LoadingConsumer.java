/*
 * doOnSubscribe hook in FreeShareActivity.loadWifiState that shows the same progress dialog as
 * showLoading on the main thread when the access-point start is subscribed.
 */
package com.brivanix.kuaiya.web.ui.shareFriend;

import com.brivanix.kuaiya.filez.R;

class LoadingConsumer implements io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> {
    final FreeShareActivity activity;

    LoadingConsumer(FreeShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(io.reactivex.disposables.Disposable disposable) {
        activity.showProgressDialog(R.string.i7, true);
    }
}
