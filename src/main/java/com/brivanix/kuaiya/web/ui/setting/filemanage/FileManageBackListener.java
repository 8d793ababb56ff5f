/*
 * Routes the left button of the file-manage settings title bar to the activity's onBackPressed, so
 * it acts like the system back key.
 */
package com.brivanix.kuaiya.web.ui.setting.filemanage;

import com.brivanix.kuaiya.ws.component.view.titleview.BaseTitleBarListener;

class FileManageBackListener extends BaseTitleBarListener {
    final FileManageSettingActivity activity;

    FileManageBackListener(FileManageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.onBackPressed();
    }
}
