/*
 * Receives cache-size updates from CacheManager and shows each one, formatted by
 * FileUtils.formatSize, as the description of the settings screen's clear-cache item.
 */
package com.brivanix.kuaiya.web.ui.setting;

import com.brivanix.kuaiya.web.ui.setting.listener.SizeChangeListener;

import app.base.file.FileUtils;

class CacheSizeListener implements SizeChangeListener {
    final SettingActivity activity;

    CacheSizeListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeChanged(long size) {
        activity.clearCacheItem.setDesc(FileUtils.formatSize(size));
    }
}
