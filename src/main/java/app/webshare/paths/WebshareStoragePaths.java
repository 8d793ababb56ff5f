package app.webshare.paths;

import android.os.Environment;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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
        installPage(root, "index.html", R.raw.webshare_index);
        installPage(root, "index_phone.html", R.raw.webshare_index);
        installPage(root, "verify.html", R.raw.webshare_verify);
        return root.getAbsolutePath();
    }

    // Copies a bundled page into the root once
    private static void installPage(File root, String name, int rawId) {
        File page = new File(root, name);
        if (page.exists()) {
            return;
        }
        try (InputStream in = ActivityTracker.getApplication().getResources().openRawResource(rawId);
             OutputStream out = new FileOutputStream(page)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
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
