/*
 * Shows the inbox settings screen with one switch that mirrors PrivacySettings' auto-open-APK
 * flag. Each toggle writes the new value back and tracks a separate enable or disable event.
 */
package com.brivanix.kuaiya.web.ui.setting.inbox;

import android.widget.CompoundButton;

import app.settings.privacy.PrivacySettings;
import common.framework.app.core.business.stats.EventTracker;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.view.itemview.SwitchItemView;
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView;

public class InboxSettingActivity extends BaseActivity {

    private TitleView titleView;
    private SwitchItemView autoInstallSwitch;

    @Override
    public int getLayoutId() {
        return R.layout.aq;
    }

    @Override
    public void initViews() {
        initTitleView();
        autoInstallSwitch = (SwitchItemView) findViewById(R.id.jk);
        // The stored value is applied before the listener is attached, so loading it neither
        // writes back nor tracks an event.
        boolean autoOpenApk = PrivacySettings.getInstance().isAutoOpenApk();
        autoInstallSwitch.setChecked(autoOpenApk);
        autoInstallSwitch.setOnSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrivacySettings.getInstance().setAutoOpenApk(isChecked);
                EventTracker.track(isChecked ? "setting_inbox_auto_install" : "setting_inbox_auto_install_disable");
            }
        });
    }

    protected void initTitleView() {
        titleView = (TitleView) findViewById(R.id.md);
        titleView.setOnTitleViewListener(new InboxBackListener(this));
    }

}
