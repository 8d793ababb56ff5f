/*
 * Runnable that shows the file-management disable dialog over the activity ActivityTracker returns
 * as the base one at the moment run is called, not when the runnable is built.
 */
package com.brivanix.kuaiya.web.application;

import com.brivanix.kuaiya.web.ui.setting.filemanage.FileManageSettingActivity;
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;

class FileManageSettingRunner implements Runnable {
    final WebFileEventHandler owner;

    FileManageSettingRunner(WebFileEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FileManageSettingActivity.showDisableDialog(ActivityTracker.getBaseActivity());
    }
}
