/*
 * Main-thread consumer of the consent lookup. When the value is true, it shows the about screen's
 * ad-consent row, gives the row a click handler and applies the theme. When the value is false, it
 * leaves the row as it is.
 */
package com.brivanix.kuaiya.web.ui.aboutus;

import android.view.View;

import lib.shared.core.kit.base.theme.ThemeUtil;

class ConsentCallback implements io.reactivex.functions.Consumer<Boolean> {

    final AboutUsActivity activity;

    ConsentCallback(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean eea) {
        if (eea) {
            activity.adConsentView.setVisibility(View.VISIBLE);
            activity.adConsentView.setOnClickListener(new AdSettingClickListener(this));
            ThemeUtil.applyTheme(activity.adConsentView);
        }
    }
}
