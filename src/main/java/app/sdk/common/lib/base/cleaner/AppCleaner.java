package app.sdk.common.lib.base.cleaner;

import java.io.File;

import app.sdk.common.lib.core.config.AppFileConfig;

/**
 * Removes what a run leaves behind when the app stops: the copy of the app's own APK made for
 * sharing it.
 */
public class AppCleaner {

    public static void clean() {
        try {
            File apkCopy = new File(AppFileConfig.getInstance().getApkExportPath());
            if (apkCopy.exists()) {
                apkCopy.delete();
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
