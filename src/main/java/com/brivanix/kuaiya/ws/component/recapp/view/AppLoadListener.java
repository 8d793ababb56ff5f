/*
 * Callback for a full recommendation load: a non-null app is stored on the view and an update
 * message is posted, while a null result tells the view's listener to hide.
 */
package com.brivanix.kuaiya.ws.component.recapp.view;

import app.recommend.RecAppManager;
import app.ws.shared.lib.core.recommend.model.RecApp;

// 加载app
class AppLoadListener implements RecAppManager.RecAppListener {

    final RecAppView view;

    AppLoadListener(RecAppView view) {
        this.view = view;
    }

    @Override
    public void onResult(RecApp app) {
        // Results that arrive after the view left the window are dropped.
        if (view.detached)
            return;
        if (app != null) {
            view.recApp = app;
            view.handler.sendEmptyMessage(RecAppView.HANDLER_WHAT_UPDATE_VIEW);
        } else {
            if (view.listener != null) {
                view.listener.onHide();
            }
        }
    }
}
