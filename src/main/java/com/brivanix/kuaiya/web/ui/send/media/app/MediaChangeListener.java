/*
 * Reacts to media change events by revealing the floating button, but only when a recommended app
 * exists.
 */
package com.brivanix.kuaiya.web.ui.send.media.app;

import app.ws.shared.lib.core.media.MediaEventSource;
import app.recommend.RecAppManager;

class MediaChangeListener implements MediaEventSource.MediaEventListener {
    final SendAppFragment fragment;

    MediaChangeListener(SendAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMediaChanged(String s, boolean b) {
        if (RecAppManager.getInstance().hasRecApp()) {
            fragment.showProgressView();
        }
    }
}
