/*
 * Path-watcher callback for CacheManager. Any reported change to a watched cache path, whatever
 * the has flag or path, makes it call stop on the owner's refresh timer.
 */
package com.brivanix.kuaiya.web.ui.setting.listener;

import core.android.app.base.util.file.observer.PathListener;

class CacheChangeListener implements PathListener {
    final CacheManager owner;

    CacheChangeListener(CacheManager owner) {
        this.owner = owner;
    }

    @Override
    public void onPathChanged(boolean has, String path) {
        owner.refreshTimer.stop();
    }
}
