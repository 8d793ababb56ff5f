/*
 * Collects files from three QQ folders under a Tencent directory on external storage (images,
 * short videos and received files) into one newest-first list. getInstance keeps one shared
 * instance and re-resolves the folder paths every time it is called.
 */
package app.media.scan;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.TreeSet;

public class QqMedia implements MediaSource {

    public static QqMedia getInstance() {
        if (instance == null) {
            synchronized (QqMedia.class) {
                if (instance == null) {
                    instance = new QqMedia();
                }
            }
        }
        instance.refreshPaths();
        return instance;
    }

    private QqMedia() {
    }

    private static QqMedia instance;
    private String imagesPath = "";
    private String shortVideoPath = "";
    private String receivedPath = "";


    public ArrayList<File> getFiles() {
        // Before refreshPaths runs, the paths are empty strings, for which FileScanner returns
        // empty sets.
        TreeSet<File> tree = FileScanner.listFiles(imagesPath);
        tree.addAll(FileScanner.listFiles(shortVideoPath));
        tree.addAll(FileScanner.listFiles(receivedPath));
        return new ArrayList<File>(tree);
    }


    public void refreshPaths() {
        String storage = Environment.getExternalStorageDirectory().getAbsolutePath();
        String tencent = storage + File.separator + "Tencent";
        String tencentLowercase = storage + File.separator + "tencent";
        // Prefers the capitalized Tencent folder. If it is absent, the lowercase name is used
        // whether or not that one exists, and a missing folder simply yields no files later.
        if (!new File(tencent).exists()) {
            tencent = tencentLowercase;
        }
        imagesPath = tencent + "/QQ_Images";
        shortVideoPath = tencent + "/MobileQQ/shortvideo";
        receivedPath = tencent + "/QQfile_recv";
    }

}
