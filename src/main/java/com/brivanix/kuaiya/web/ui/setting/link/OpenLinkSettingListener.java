/*
 * Opens LinkSettingActivity with enter animation type 12, which that screen's initTitleView checks
 * to show a text button instead of the back arrow; it adds no extras to the intent.
 */
package com.brivanix.kuaiya.web.ui.setting.link;

import android.content.Intent;
import android.view.View;

import com.brivanix.kuaiya.ws.component.activity.BaseActivity;

final class OpenLinkSettingListener implements View.OnClickListener {
    final BaseActivity activity;

    OpenLinkSettingListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LinkSettingActivity.class);
        activity.startActivityWithAnim(intent, 12);
    }
}
