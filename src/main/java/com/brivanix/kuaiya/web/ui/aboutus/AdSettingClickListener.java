/*
 * Click handler for the ad-consent row. It opens the GDPR settings screen from the about activity
 * held by its ConsentCallback owner, then records the "aboutus_ad_setting" event.
 */
package com.brivanix.kuaiya.web.ui.aboutus;

import android.view.View;

import com.brivanix.kuaiya.ws.component.gdpr.GdprActivity;

import common.framework.app.core.business.stats.EventTracker;

class AdSettingClickListener implements View.OnClickListener {

    final ConsentCallback owner;

    AdSettingClickListener(ConsentCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        GdprActivity.Launcher.launch(owner.activity);
        EventTracker.track("aboutus_ad_setting");
    }
}
