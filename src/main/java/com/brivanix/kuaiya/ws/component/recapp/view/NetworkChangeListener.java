/*
 * Acts on network changes only while connected. With an app already shown, it re-requests
 * recommendations just to refresh the fab. Otherwise it retries the full load through getRecApp.
 */
package com.brivanix.kuaiya.ws.component.recapp.view;

import app.wifi.NetworkUtil;
import app.mobile.transfer.ws.base.network.state.NetworkChangeNotifier;
import app.recommend.RecAppManager;

import java.util.ArrayList;

// 启动或获取网络之后获取应用
class NetworkChangeListener implements NetworkChangeNotifier.NetworkChangeListener {

    final RecAppView view;

    NetworkChangeListener(RecAppView view) {
        this.view = view;
    }

    @Override
    public void onChange(ArrayList<Integer> outAlreadyHandledSet) {
        try {
            if (NetworkUtil.isConnected()) {
                if (view.recApp != null) {
                    // Kept on the view, where onDetachedFromWindow clears it.
                    view.appChangeListener = new AppChangeListener(this);
                    RecAppManager.getInstance().requestRecApp(view.appChangeListener);
                } else {
                    view.getRecApp();
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
