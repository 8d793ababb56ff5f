/*
 * Shows the connection settings screen. Each switch loads its stored value, writes every toggle
 * back to PrivacySettings (or to SettingPreferences for shake-to-link), and tracks a separate
 * event for on and off. The auto-open-network switch is shown and wired only when the device is
 * not Android Go, and the Wi-Fi Direct 5G switch only when 5G Wi-Fi Direct is supported. The
 * static showConfirmDialog lets another screen offer to open this one with enter animation type
 * 12, which initTitleView checks.
 */
package com.brivanix.kuaiya.web.ui.setting.link;

import android.view.View;
import android.widget.CompoundButton;

import app.layout.AndroidGoUtil;
import app.system.NetworkChecker;
import app.settings.privacy.PrivacySettings;
import common.framework.app.core.business.stats.EventTracker;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.setting.SettingPreferences;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle;
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog;
import com.brivanix.kuaiya.ws.component.view.itemview.SwitchItemView;
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView;

/**
 * 连接设置界面
 */
public class LinkSettingActivity extends BaseActivity {

    private TitleView titleView;
    private SwitchItemView showDialogSwitch;
    private SwitchItemView autoOpenNetworkSwitch;
    private SwitchItemView wifiDirect5gSwitch;
    private SwitchItemView shakeSwitch;

    @Override
    public int getLayoutId() {
        return R.layout.ar;
    }

    public static void showConfirmDialog(BaseActivity activity, boolean fromSetting) {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(activity);
        builder.setTitleRes(R.string.i9);
        // fromSetting only chooses the message text; both variants lead to the same confirm
        // action.
        builder.messageRes(fromSetting ? R.string.ps : R.string.pr);
        builder.setLeftButton(R.string.cm, null);
        builder.setRightButton(R.string.e5, DialogButtonStyle.BLUE, new OpenLinkSettingListener(activity));
        builder.show();
    }

    @Override
    public void initViews() {
        initTitleView();
        showDialogSwitch = (SwitchItemView) findViewById(R.id.ji);
        // This listener is attached before the stored value is applied, the reverse of the 5G and
        // shake switches. If SwitchItemView forwards setChecked changes to it, loading the value
        // also writes it back and tracks an event.
        showDialogSwitch.setOnSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrivacySettings.getInstance().setShowAuthDialog(isChecked);
                if (isChecked) {
                    EventTracker.track("setting_link_showdialog");
                } else {
                    EventTracker.track("setting_link_hidedialog");
                }
            }
        });
        showDialogSwitch.setChecked(PrivacySettings.getInstance().isShowAuthDialog());
        // On Android Go, this switch and the R.id.k5 view keep their layout visibility, and
        // autoOpenNetworkSwitch stays null.
        if (!AndroidGoUtil.isAndroidGo()) {
            autoOpenNetworkSwitch = (SwitchItemView) findViewById(R.id.jj);
            autoOpenNetworkSwitch.setVisibility(View.VISIBLE);
            findViewById(R.id.k5).setVisibility(View.VISIBLE);
            autoOpenNetworkSwitch.setOnSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    PrivacySettings.getInstance().setAutoOpenNetwork(isChecked);
                    if (isChecked) {
                        EventTracker.track("setting_link_auto_open_network_enable");
                    } else {
                        EventTracker.track("setting_link_auto_open_network_disable");
                    }
                }
            });
            autoOpenNetworkSwitch.setChecked(PrivacySettings.getInstance().isAutoOpenNetwork());
        }

        // Without 5G Wi-Fi Direct support, wifiDirect5gSwitch stays null, and neither it nor the
        // R.id.m3 view is made visible here.
        if (NetworkChecker.isWifiDirect5gSupported(this)) {
            wifiDirect5gSwitch = (SwitchItemView) findViewById(R.id.jn);
            wifiDirect5gSwitch.setVisibility(View.VISIBLE);
            findViewById(R.id.m3).setVisibility(View.VISIBLE);
            wifiDirect5gSwitch.setChecked(PrivacySettings.getInstance().isWifidirect5g());
            wifiDirect5gSwitch.setOnSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    PrivacySettings.getInstance().setWifidirect5g(isChecked);
                    if (isChecked) {
                        EventTracker.track("setting_link_wifi_direct_5g_enable");
                    } else {
                        EventTracker.track("setting_link_wifi_direct_5g_disable");
                    }
                }
            });
        }

        // Shake-to-link is kept in SettingPreferences rather than PrivacySettings.
        shakeSwitch = (SwitchItemView) findViewById(R.id.jl);
        shakeSwitch.setChecked(SettingPreferences.getInstance().isLinkShakeToLink());
        shakeSwitch.setOnSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingPreferences.getInstance().setLinkShakeToLink(isChecked);
                if (isChecked) {
                    EventTracker.track("setting_link_shake_enable");
                } else {
                    EventTracker.track("setting_link_shake_disable");
                }
            }
        });
    }

    protected void initTitleView() {
        titleView = (TitleView) findViewById(R.id.md);
        titleView.setOnTitleViewListener(new LinkBackListener(this));
        // 12 matches the value OpenLinkSettingListener passes to startActivityWithAnim, so a
        // screen reached from the confirm dialog shows a text button instead of the back arrow.
        if (enterAnimType == 12) {
            titleView.setLeftButtonText(R.string.ce);
            titleView.setLeftArrowShown(false);
        }
    }

}
