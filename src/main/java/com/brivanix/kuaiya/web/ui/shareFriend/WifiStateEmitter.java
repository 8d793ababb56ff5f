package com.brivanix.kuaiya.web.ui.shareFriend;

import android.net.wifi.p2p.WifiP2pManager;

import app.wifi.WifiDirectManager;
import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApManager;

class WifiStateEmitter implements e.a.e_2<Boolean> {
    final FreeShareActivity activity;

    WifiStateEmitter(FreeShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(e.a.d_2<Boolean> emitter) {
        // Removal of any Wi-Fi Direct group is requested, with no listener, before the AP is
        // started.
        WifiDirectManager.getInstance().removeGroup((WifiP2pManager.ActionListener) null);
        emitter.a(WifiApManager.INSTANCE.start(activity));
        emitter.b();
    }
}
