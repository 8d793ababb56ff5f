/*
 * Collects WeChat media from the MicroMsg folder under the Tencent directory: files in WeiXin and
 * Download, plus supported files in a video folder inside a 32-character-named subdirectory.
 * refreshPaths must run before getFiles, which getInstance ensures, because that is the step that
 * discovers videoPath through WeixinDirFilter.
 */
package app.media.scan;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.TreeSet;

public class WeixinMedia implements MediaSource {

    public static WeixinMedia getInstance() {
        if (instance == null) {
            synchronized (WeixinMedia.class) {
                if (instance == null) {
                    instance = new WeixinMedia();
                }
            }
        }
        instance.refreshPaths();
        return instance;
    }

    private WeixinMedia() {
    }

    private static WeixinMedia instance;
    private String weixinPath = "";
    String videoPath = "";
    private String downloadPath = "";
    private TreeSet<File> files;
    private File microMsgDir = null;


    public void refreshPaths() {
        String storage = Environment.getExternalStorageDirectory().getAbsolutePath();
        String tencent = storage + File.separator + "Tencent";
        String tencentLowercase = storage + File.separator + "tencent";
        if (!new File(tencent).exists()) {
            tencent = tencentLowercase;
        }
        weixinPath = tencent + "/MicroMsg/WeiXin";
        microMsgDir = new File(tencent + "/MicroMsg");
        // Lists MicroMsg only so the filter sets videoPath. If MicroMsg is missing the listing
        // finds nothing, and videoPath keeps its earlier value, empty on first use.
        microMsgDir.listFiles(new WeixinDirFilter(this));
        downloadPath = tencent + "/MicroMsg/Download";
    }

    public boolean hasFiles() {
        return (getFiles().size() > 0);
    }

    public ArrayList<File> getFiles() {
        TreeSet<File> tree = FileScanner.listFiles(weixinPath);
        // listMatchingFiles returns video files in natural File order, but adding them to tree
        // re-sorts them newest first with the rest.
        tree.addAll(new TreeSet(FileScanner.listMatchingFiles(videoPath)));
        tree.addAll(FileScanner.listFiles(downloadPath));
        files = tree;
        return new ArrayList<File>(files);
    }

}
