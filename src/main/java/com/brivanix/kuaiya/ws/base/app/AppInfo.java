package com.brivanix.kuaiya.ws.base.app;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import app.AppContext;
import app.layout.AndroidGoUtil;

import com.brivanix.kuaiya.ws.base.fileprovider.FileProviderUtils;

import java.io.File;

/**
 * This app's own identity (name, version, product) and the installed or archived packages it
 * works with: labels, versions, icons, install, uninstall and launch.
 */
public class AppInfo {
    // the product id the web API knows this app by (sent as productId / X-PID)
    private static final int PRODUCT_ID = 1;

    public static Context getContext() {
        return AppContext.getInstance().getContext();
    }

    private static PackageManager getPackageManager() {
        return getContext().getPackageManager();
    }

    private static PackageInfo getOwnPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static String getAppName() {
        return getContext().getApplicationInfo().loadLabel(getPackageManager()).toString();
    }

    public static String getVersionName() {
        PackageInfo info = getOwnPackageInfo();
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static int getVersionCode() {
        PackageInfo info = getOwnPackageInfo();
        return info != null ? info.versionCode : 0;
    }

    public static int getAppId() {
        return PRODUCT_ID;
    }

    // this build is the WebShare product; AirPush is the sister product
    public static boolean isWebShare() {
        return true;
    }

    public static boolean isAirPush() {
        return false;
    }

    // the Android Go build is the reduced one
    public static boolean isFullVersion() {
        return !AndroidGoUtil.isAndroidGo();
    }

    public static boolean isSecretMode() {
        return false;
    }

    // debug builds list every version change, release builds only the recent ones
    public static boolean shouldShowAllVersionChanges() {
        return AppContext.debug;
    }

    // ---- installed packages ----

    public static boolean isInstalled(String pkgName) {
        return getInstalledVersion(pkgName) >= 0;
    }

    /**
     * The installed version code of the package, -1 when it is not installed.
     */
    public static int getInstalledVersion(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return -1;
        }
        try {
            return getPackageManager().getPackageInfo(pkgName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * Path of the installed package's APK, or null when it is not installed.
     */
    public static String getApkPath(String pkgName) {
        try {
            return getPackageManager().getApplicationInfo(pkgName, 0).sourceDir;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Label of an installed package; the package name when it has none. Labels are cached.
     */
    public static String getAppLabel(String pkgName) {
        String label = AppLabelCache.INSTANCE.getLabel(pkgName);
        if (label != null) {
            return label;
        }
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(pkgName, 0);
            label = info.loadLabel(getPackageManager()).toString();
            AppLabelCache.INSTANCE.putLabel(pkgName, label);
            return label;
        } catch (Exception e) {
            return pkgName;
        }
    }

    public static void openApp(String pkgName) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(pkgName);
        if (intent != null) {
            start(intent);
        }
    }

    public static void uninstall(String pkgName) {
        start(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + pkgName)));
    }

    // ---- APK files ----

    static PackageInfo getArchiveInfo(String apkPath) {
        if (TextUtils.isEmpty(apkPath) || !new File(apkPath).isFile()) {
            return null;
        }
        try {
            PackageInfo info = getPackageManager().getPackageArchiveInfo(apkPath, 0);
            if (info != null && info.applicationInfo != null) {
                // the archive's resources are read from its own path
                info.applicationInfo.sourceDir = apkPath;
                info.applicationInfo.publicSourceDir = apkPath;
            }
            return info;
        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isPackage(File file) {
        return file != null && getArchiveInfo(file.getAbsolutePath()) != null;
    }

    public static String getPackageName(File apk) {
        PackageInfo info = apk == null ? null : getArchiveInfo(apk.getAbsolutePath());
        return info != null ? info.packageName : "";
    }

    public static int getVersionCode(File apk) {
        PackageInfo info = apk == null ? null : getArchiveInfo(apk.getAbsolutePath());
        return info != null ? info.versionCode : 0;
    }

    /**
     * Label the APK carries; the file name without .apk when it can't be read.
     */
    public static String getAppLabel(File apk) {
        PackageInfo info = getArchiveInfo(apk.getAbsolutePath());
        if (info != null && info.applicationInfo != null) {
            CharSequence label = info.applicationInfo.loadLabel(getPackageManager());
            if (!TextUtils.isEmpty(label)) {
                return label.toString();
            }
        }
        String name = apk.getName();
        return name.toLowerCase().endsWith(".apk") ? name.substring(0, name.length() - 4) : name;
    }

    /**
     * The icon of the APK at apkPath, or null when it can't be read.
     */
    public static Bitmap getApkIcon(String apkPath) {
        PackageInfo info = getArchiveInfo(apkPath);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        Drawable drawable = info.applicationInfo.loadIcon(getPackageManager());
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    // opens the installed app the APK belongs to
    public static void openApp(File apk) {
        openApp(getPackageName(apk));
    }

    public static void installPackage(File apk) {
        if (apk == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProviderUtils.Companion.getUri(getContext(), apk),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent);
    }

    // the system's page of the app the APK at apkPath belongs to
    public static void viewApk(String apkPath) {
        PackageInfo info = getArchiveInfo(apkPath);
        if (info == null) {
            return;
        }
        start(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", info.packageName, null)));
    }

    private static void start(Intent intent) {
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
