/*
 * Opens FileManageSettingActivity with the from-setting extra set to false and enter animation
 * type 12; that screen's initData then shows a text button in place of the back arrow.
 */
package com.brivanix.kuaiya.web.ui.setting.filemanage;

import android.content.Intent;
import android.view.View;

import com.brivanix.kuaiya.ws.component.activity.BaseActivity;

final class OpenFileManageSettingListener implements View.OnClickListener {
    final BaseActivity activity;

    OpenFileManageSettingListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FileManageSettingActivity.class);
        intent.putExtra("intent_data_from_setting", false);
        activity.startActivityWithAnim(intent, 12);
    }
}
