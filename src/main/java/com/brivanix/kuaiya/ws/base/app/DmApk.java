package com.brivanix.kuaiya.ws.base.app;

import android.content.pm.PackageInfo;

import java.io.File;

/**
 * An APK file with the version it carries and how it stands against the installed package:
 * state 0 the same version is installed, 1 an older version than the installed one, 2 not
 * installed, 3 not a readable package, 4 a newer version than the installed one.
 */
public class DmApk extends File {
    public String mVersionName = "";
    public int mVersionCode;
    public int mApkState = 3;

    private DmApk(String path) {
        super(path);
        PackageInfo info = AppInfo.getArchiveInfo(path);
        if (info == null) {
            return;
        }
        mVersionName = info.versionName != null ? info.versionName : "";
        mVersionCode = info.versionCode;
        int installed = AppInfo.getInstalledVersion(info.packageName);
        if (installed < 0) {
            mApkState = 2;
        } else if (installed == mVersionCode) {
            mApkState = 0;
        } else {
            mApkState = mVersionCode < installed ? 1 : 4;
        }
    }

    public static DmApk fromPath(String path) {
        return new DmApk(path);
    }

    public static DmApk fromFile(File file) {
        return file == null ? null : new DmApk(file.getAbsolutePath());
    }
}
