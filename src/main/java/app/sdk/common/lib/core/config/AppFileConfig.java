package app.sdk.common.lib.core.config;

import android.os.Environment;

import java.io.File;

/**
 * Folders the app writes to, all under one root on the built-in storage. Each getter makes its
 * folder when it is missing.
 */
public class AppFileConfig {

    private static volatile AppFileConfig instance;

    private final String rootPath;

    private AppFileConfig() {
        rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "WebShare";
    }

    public static AppFileConfig getInstance() {
        if (instance == null) {
            synchronized (AppFileConfig.class) {
                if (instance == null) {
                    instance = new AppFileConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Drops the instance; the next getInstance builds a new one.
     */
    public void release() {
        instance = null;
    }

    private String dir(String name) {
        File file = new File(rootPath, name);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public String getRootPath() {
        File file = new File(rootPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return rootPath;
    }

    public String getGifPath() {
        return dir("gif");
    }

    // Pictures taken by the web camera
    public String getCameraPath() {
        return dir("camera");
    }

    // Photos taken to make a GIF
    public String getPhotoPath() {
        return dir("photo");
    }

    public String getScreenRecordPath() {
        return dir("screenrecord");
    }

    // A new recording's file, named by the time it starts
    public String getScreenRecordVideoPath() {
        return getScreenRecordPath() + File.separator + System.currentTimeMillis() + ".mp4";
    }

    public String getUnzipPath() {
        return dir("unzip");
    }

    // File the app's own apk is copied to before it is shared
    public String getApkExportPath() {
        return dir("share") + File.separator + "WebShare.apk";
    }

    public String getCrashPath() {
        return dir("crash");
    }

    // Received files, one folder per type
    public String getImagePath() {
        return dir("image");
    }

    public String getMusicPath() {
        return dir("music");
    }

    public String getVideoPath() {
        return dir("video");
    }

    public String getDocPath() {
        return dir("document");
    }

    public String getApkPath() {
        return dir("apk");
    }

    public String getZipPath() {
        return dir("zip");
    }

    public String getDefaultPath() {
        return dir("other");
    }
}
