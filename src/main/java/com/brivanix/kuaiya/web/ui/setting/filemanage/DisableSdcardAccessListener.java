/*
 * Handles the revoke dialog's confirm button: clears the SD card UUID kept by SdCardAuthorizer,
 * resets the activity's SD card item description to -1 (the same value shown while access is still
 * needed), and tracks the disable event.
 */
package com.brivanix.kuaiya.web.ui.setting.filemanage;

import android.view.View;

import common.framework.app.core.business.stats.EventTracker;
import app.file.storage.SdCardAuthorizer;

class DisableSdcardAccessListener implements View.OnClickListener {
    final FileManageSettingActivity activity;

    DisableSdcardAccessListener(FileManageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SdCardAuthorizer.clearUuid();
        activity.sdcardItem.setDesc(-1);
        EventTracker.track("setting_filemanage_disable_accessoutersdcard");
    }
}
