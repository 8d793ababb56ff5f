/*
 * Turns a cache size reported by CacheManager into readable text with FileUtils.formatSize and
 * shows it as the description of MineFragment's cache row.
 */
package com.brivanix.kuaiya.web.ui.mine;

import app.base.file.FileUtils;

import com.brivanix.kuaiya.web.ui.setting.listener.SizeChangeListener;

class CacheSizeListener implements SizeChangeListener {
    final MineFragment fragment;

    CacheSizeListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSizeChanged(long totalSize) {
        fragment.cacheItem.setDesc(FileUtils.formatSize(totalSize));
    }
}
