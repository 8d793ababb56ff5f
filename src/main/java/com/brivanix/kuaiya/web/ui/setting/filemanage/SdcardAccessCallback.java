/*
 * Receives the SD card access result forwarded from FileManageSettingActivity.onActivityResult and
 * updates that screen's SD card item. An invalid path shows a toast and a cancel sets no toast;
 * both leave the needs-access description of -1. Success shows a toast, sets R.string.cd and
 * tracks the enable event.
 */
package com.brivanix.kuaiya.web.ui.setting.filemanage;

import com.brivanix.kuaiya.filez.R;

import app.toast.ToastUtil;
import common.framework.app.core.business.stats.EventTracker;
import app.file.storage.SdCardAuthorizer;

class SdcardAccessCallback implements SdCardAuthorizer.AuthCallback {
    final FileManageSettingActivity activity;

    SdcardAccessCallback(FileManageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInvalidPath() {
        ToastUtil.show(R.string.g2);
        activity.sdcardItem.setDesc(-1);
    }

    @Override
    public void onCancel() {
        activity.sdcardItem.setDesc(-1);
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(R.string.cc);
        activity.sdcardItem.setDesc(R.string.cd);
        EventTracker.track("setting_filemanage_enable_accessoutersdcard");
    }
}
