/*
 * Callback used by NetworkChangeListener when an app is already on screen; it ignores the returned
 * app and only re-evaluates whether the refresh fab should show.
 */
package com.brivanix.kuaiya.ws.component.recapp.view;

import app.recommend.RecAppManager;
import app.ws.shared.lib.core.recommend.model.RecApp;

// 网络恢复后重新获取推荐应用，刷新fab状态
class AppChangeListener implements RecAppManager.RecAppListener {

    final NetworkChangeListener networkListener;

    AppChangeListener(NetworkChangeListener networkListener) {
        this.networkListener = networkListener;
    }

    @Override
    public void onResult(RecApp app) {
        networkListener.view.updateFabState();
    }
}
