package app.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONObject;

import app.AppContext;
import app.base.executor.BackgroundExecutor;
import app.channel.ChannelUtil;
import app.core.ApiConfig;
import app.core.AppStrings;
import app.toast.ToastUtil;
import app.wifi.NetworkUtil;
import core.sdk.lib.kit.util.pref.PrefUtils;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.base.app.AppInfo;

/**
 * Asks the app's web API for the newest version of this app, keeps the answer, and updates from
 * it: the store in store builds, else the APK through the download manager.
 */
public class UpdateManager {
    private static UpdateManager instance;

    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs on the background executor. Only a check the user asked for tells UpdateNotifier how
     * it goes.
     */
    public static void checkUpdate(final boolean manual) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                getInstance().check(manual);
            }
        });
    }

    private void check(boolean notify) {
        if (notify) {
            UpdateNotifier.getInstance().notifyChecking();
        }
        if (!NetworkUtil.isConnected()) {
            if (notify) {
                UpdateNotifier.getInstance().notifyNoNetwork();
            }
            return;
        }
        String baseUrl = AppContext.debug ? ApiConfig.getDebugBaseUrl() : ApiConfig.getBaseUrl();
        VersionInfo info = UpdateUtils.fetchVersionInfo(baseUrl.concat("/kynj/dmupdate")
                .concat("?pkg=").concat(AppInfo.getPackageName())
                .concat("&vc=").concat(String.valueOf(AppInfo.getVersionCode())));
        if (info != null) {
            if (TextUtils.isEmpty(info.updatePkgName)) {
                info.updatePkgName = AppInfo.getPackageName();
            }
            PrefUtils.put(getPrefs(), "pref_key_new_version", info.toJson().toString());
        }
        if (notify) {
            UpdateNotifier.getInstance().notifyUpdateFound(info);
        }
    }

    /**
     * The version the last check answered, or null.
     */
    public VersionInfo getSavedNewVersion() {
        try {
            String saved = getPrefs().getString("pref_key_new_version", "");
            if (!TextUtils.isEmpty(saved)) {
                return VersionInfo.fromJson(new JSONObject(saved));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean hasNewVersion() {
        VersionInfo version = getSavedNewVersion();
        return version != null && version.versionCode > AppInfo.getVersionCode();
    }

    public String getNewVersionApkUrl() {
        VersionInfo version = getSavedNewVersion();
        return version == null ? null : version.apkUrl;
    }

    /**
     * True when the update went to a store or a download started.
     */
    public static boolean doUpdate(VersionInfo version, boolean showToast) {
        if (version == null) {
            return false;
        }
        if (ChannelUtil.isGooglePlayChannel()) {
            UpdateUtils.openMarket(AppInfo.getPackageName());
            return true;
        }
        if (ChannelUtil.isCafeBazaarChannel()) {
            UpdateUtils.openAlternateStore();
            return true;
        }
        if (TextUtils.isEmpty(version.apkUrl)) {
            return false;
        }
        long id = UpdateUtils.enqueueDownload(version, R.string.app_name, version.versionName);
        if (id != -1 && showToast) {
            ToastUtil.show(AppStrings.recapp_download_tip);
        }
        return id != -1;
    }

    private SharedPreferences getPrefs() {
        return AppContext.getInstance().getContext().getSharedPreferences("pref_name_update", Context.MODE_PRIVATE);
    }
}
