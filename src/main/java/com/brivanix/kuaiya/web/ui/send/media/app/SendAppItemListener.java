package com.brivanix.kuaiya.web.ui.send.media.app;

import android.view.View;

import common.lib.app.core.ui.media.MediaItem;
import app.ui.listener.OnItemChildClickListener;

/**
 * Routes child clicks from app rows by type: 1 updates the item at that position, 2 opens its
 * popup menu, and any other type is ignored.
 */
class SendAppItemListener implements OnItemChildClickListener<MediaItem> {
    final SendAppFragment fragment;

    SendAppItemListener(SendAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(int type, View view, int position, MediaItem info) {
        if (type == 1) {
            fragment.onItemUpdated(position, info);
        } else if (type == 2) {
            fragment.showMenu(position);
        }
    }
}
