package common.base.android.kit.sdk.setting.store.manager;

import app.settings.privacy.PrivacySettings;

/**
 * The web share SDK's settings; the Wi-Fi Direct 5 GHz switch lives in the link settings store.
 */
public class WsSdkSettingManager {

    private static WsSdkSettingManager instance;

    public static WsSdkSettingManager getInstance() {
        if (instance == null) {
            synchronized (WsSdkSettingManager.class) {
                if (instance == null) {
                    instance = new WsSdkSettingManager();
                }
            }
        }
        return instance;
    }

    // True when the Wi-Fi Direct group should use a 5 GHz channel
    public boolean isWifidirect5g() {
        return PrivacySettings.getInstance().isWifidirect5g();
    }
}
