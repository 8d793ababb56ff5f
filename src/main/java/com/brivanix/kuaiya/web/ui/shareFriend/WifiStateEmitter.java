/*
 * Background step of FreeShareActivity.loadWifiState: removes any Wi-Fi Direct group first, then
 * starts the access point and emits the boolean result of that start as its single item.
 */
package com.brivanix.kuaiya.web.ui.shareFriend;

import android.net.wifi.p2p.WifiP2pManager;

import app.wifi.WifiDirectManager;
import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApManager;

class WifiStateEmitter implements io.reactivex.ObservableOnSubscribe<Boolean> {
    final FreeShareActivity activity;

    WifiStateEmitter(FreeShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Boolean> emitter) {
        // With a null listener the group removal is not awaited before the access point is
        // started.
        WifiDirectManager.getInstance().removeGroup((WifiP2pManager.ActionListener) null);
        emitter.onNext(WifiApManager.INSTANCE.start(activity));
        emitter.onComplete();
    }
}
