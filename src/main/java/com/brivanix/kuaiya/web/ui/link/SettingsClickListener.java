/*
 * Button handler for the shake tip dialog that records that the tip has been shown, so
 * LinkActivity does not show it again.
 */
package com.brivanix.kuaiya.web.ui.link;

import android.view.View;

import com.brivanix.kuaiya.web.ui.setting.SettingPreferences;

class SettingsClickListener implements View.OnClickListener {
    final LinkActivity activity;

    SettingsClickListener(LinkActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        SettingPreferences.getInstance().markFirstShakeTipShown();
    }
}
