/*
 * Background half of FreeShareActivity.loadCredentials: reads the access point's SSID and password
 * from WifiApManager and emits them as one SparseArray, SSID under key 0 and password under key 1,
 * matching what CredentialsConsumer reads.
 */
package com.brivanix.kuaiya.web.ui.shareFriend;

import android.util.SparseArray;

import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApManager;

class CredentialsEmitter implements io.reactivex.ObservableOnSubscribe<SparseArray<String>> {
    final FreeShareActivity activity;

    CredentialsEmitter(FreeShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<SparseArray<String>> emitter) {
        try {
            SparseArray<String> credentialsI = new SparseArray<>();
            credentialsI.put(0, WifiApManager.INSTANCE.getSsid(activity));
            credentialsI.put(1, WifiApManager.INSTANCE.getPassword(activity));
            emitter.onNext(credentialsI);
            emitter.onComplete();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
