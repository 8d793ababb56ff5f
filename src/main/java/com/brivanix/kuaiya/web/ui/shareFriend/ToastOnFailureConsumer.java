/*
 * Receives the boolean result of WifiApManager.start from loadWifiState on the main thread and
 * shows a failure toast when it is false; true does nothing here.
 */
package com.brivanix.kuaiya.web.ui.shareFriend;

import app.toast.ToastUtil;
import com.brivanix.kuaiya.filez.R;

class ToastOnFailureConsumer implements io.reactivex.functions.Consumer<Boolean> {
    final FreeShareActivity activity;

    ToastOnFailureConsumer(FreeShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean state) {
        if (!state) {
            ToastUtil.show(R.string.i6);
        }
    }
}
