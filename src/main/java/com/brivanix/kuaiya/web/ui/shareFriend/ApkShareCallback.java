package com.brivanix.kuaiya.web.ui.shareFriend;

import common.framework.app.core.business.stats.EventTracker;
import app.core.FileOpener;

class ApkShareCallback implements BaseShareActivity.ApkExportCallback {
    final BaseShareActivity activity;

    ApkShareCallback(BaseShareActivity activity) {
        this.activity = activity;
    }

    /**
     * Shares the file first, then logs the APK share event of the subclass.
     */
    @Override
    public void onFileReady(String path) {
        FileOpener.shareFile(path);
        EventTracker.track(activity.getUmengEventIdForShareApk());
    }
}
