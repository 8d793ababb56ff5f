package app.webshare.paths;

import android.os.Environment;

import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;

import java.io.File;

/**
 * Where the web share server keeps its pages and its copy of the app package, and where an
 * upload lands (the folder for its file type, given by the listener the app sets).
 */
public class WebshareStoragePaths {

    private static WebshareStoragePaths instance;

    private InboxFolderListener inboxFolderListener;

    public static WebshareStoragePaths getInstance() {
        if (instance == null) {
            synchronized (WebshareStoragePaths.class) {
                if (instance == null) {
                    instance = new WebshareStoragePaths();
                }
            }
        }
        return instance;
    }

    // The pages the routes serve (index.html, index_phone.html, verify.html)
    public static String getWebshareRootPath() {
        File root = new File(ActivityTracker.getApplication().getFilesDir(), "webshare");
        if (!root.exists()) {
            root.mkdirs();
        }
        return root.getAbsolutePath();
    }

    // The copy of the installed package that /apk serves
    public static String getDefaultImagePath() {
        return getWebshareRootPath() + "/WebShare.apk";
    }

    public void setInboxFolderListener2(InboxFolderListener listener) {
        inboxFolderListener = listener;
    }

    // With no listener set, uploads go to the public download folder
    public String getInboxPath2(String name) {
        String path = inboxFolderListener != null ? inboxFolderListener.resolveInboxPath(name) : null;
        if (path == null) {
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        }
        new File(path).mkdirs();
        return path;
    }

    public interface InboxFolderListener {
        String resolveInboxPath(String name);
    }
}
