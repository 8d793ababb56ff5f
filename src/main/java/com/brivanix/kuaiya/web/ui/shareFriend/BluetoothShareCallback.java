/*
 * Once the APK export has produced a file path, hands that file to the Bluetooth share helper for
 * the owning ShareActivity, then records a tracking event for the Bluetooth send.
 */
package com.brivanix.kuaiya.web.ui.shareFriend;

import common.framework.app.core.business.stats.EventTracker;
import app.core.base.lib.util.share.FileShareHelper;

class BluetoothShareCallback implements BaseShareActivity.ApkExportCallback {

    final ShareActivity activity;

    BluetoothShareCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFileReady(final String apkFilePath) {
        FileShareHelper.sendByBluetooth(activity, apkFilePath);
        EventTracker.track("recommend_send_bluetooth");
    }
}
