/*
 * Receives the path of a ready APK file from BaseShareActivity.exportApk, hands that file to
 * FileOpener.share and then records the owning activity's APK-share event id.
 */
package com.brivanix.kuaiya.web.ui.shareFriend;

import common.framework.app.core.business.stats.EventTracker;
import app.core.FileOpener;
import java.io.File;

class ApkShareCallback implements BaseShareActivity.ApkExportCallback {
    final BaseShareActivity activity;

    ApkShareCallback(BaseShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFileReady(String path) {
        FileOpener.share(4, new File(path));
        EventTracker.track(activity.getUmengEventIdForShareApk());
    }
}
