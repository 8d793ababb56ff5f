/*
 * Background half of FreeShareActivity.loadShareUrl: picks the web server URL for the active
 * network, the access point if started and otherwise Wi-Fi Direct, and appends "/apk" before
 * emitting it to QrCodeConsumer.
 */
package com.brivanix.kuaiya.web.ui.shareFriend;

import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApManager;
import com.brivanix.kuaiya.ws.component.webshareSdk.service.http.WebShareServer;

class ShareUrlEmitter implements io.reactivex.ObservableOnSubscribe<String> {
    final FreeShareActivity activity;

    ShareUrlEmitter(FreeShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<String> emitter) {
        String url = "";
        try {
            if (WifiApManager.INSTANCE.isStarted()) {
                url = WebShareServer.getWifiApUrl();
            } else {
                url = WebShareServer.getWifiDirectUrl();
            }
            url = url.concat("/apk");
        } catch (Exception | Error e) {
            e.printStackTrace();
        } finally {
            emitter.onNext(url);
            emitter.onComplete();
        }
    }
}
