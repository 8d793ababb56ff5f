/*
 * Handles the storage-choice dialog's confirm button by asking SdCardAuthorizer to request access
 * from the activity; the answer returns through its onActivityResult.
 */
package com.brivanix.kuaiya.web.ui.setting.filemanage;

import android.view.View;

import app.file.storage.SdCardAuthorizer;

class RequestSdcardAccessListener implements View.OnClickListener {
    final FileManageSettingActivity activity;

    RequestSdcardAccessListener(FileManageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SdCardAuthorizer.requestAccess(activity);
    }
}
