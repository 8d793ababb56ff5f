/*
 * Any media change, whether an add or a delete and for any path, triggers a full fragment refresh;
 * both arguments are ignored.
 */
package com.brivanix.kuaiya.web.ui.send;

import app.ws.shared.lib.core.media.MediaEventSource;

class MediaChangeListener implements MediaEventSource.MediaEventListener {

    final BaseSendFragment fragment;

    MediaChangeListener(BaseSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMediaChanged(String path, boolean deleted) {
        fragment.refresh();
    }
}
