/*
 * Forwards each new list emitted by the app view model's live data straight into the fragment's
 * adapter.
 */
package com.brivanix.kuaiya.web.ui.send.media.app;

import android.arch.lifecycle.Observer;

import common.lib.app.core.ui.media.MediaItem;

import java.util.ArrayList;

/**
 * Attached with the fragment as lifecycle owner, so onChanged only fires while the fragment is
 * active.
 */
class ListChangeObserver implements Observer<ArrayList<MediaItem>> {
    final SendAppFragment fragment;

    ListChangeObserver(SendAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ArrayList<MediaItem> list) {
        fragment.setData(list);
    }
}
