/*
 * Lists the files in the sina/weibo/weibo folder of external storage, newest first, through one
 * shared instance whose path is recomputed on every getInstance call. Only visible regular files
 * directly in that folder are included.
 */
package app.media.scan;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

public class WeiboMedia implements MediaSource {

    public static WeiboMedia getInstance() {
        if (instance == null) {
            synchronized (WeiboMedia.class) {
                if (instance == null) {
                    instance = new WeiboMedia();
                }
            }
        }
        instance.refreshPaths();
        return instance;
    }

    private WeiboMedia() {
    }

    private static WeiboMedia instance;
    private String weiboPath = "";


    public ArrayList<File> getFiles() {
        return new ArrayList<File>(FileScanner.listFiles(weiboPath));
    }


    public void refreshPaths() {
        String storage = Environment.getExternalStorageDirectory().getAbsolutePath();
        weiboPath = storage + File.separator + "sina/weibo/weibo";
    }

}
