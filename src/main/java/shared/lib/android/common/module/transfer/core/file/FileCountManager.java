package shared.lib.android.common.module.transfer.core.file;

import java.io.File;

import app.sdk.common.lib.core.config.AppFileConfig;

/**
 * Counts the received files under the app's folder by the record's type code (FileTypeUtil).
 */
public class FileCountManager {

    private static FileCountManager instance;

    public static FileCountManager getInstance() {
        if (instance == null) {
            synchronized (FileCountManager.class) {
                if (instance == null) {
                    instance = new FileCountManager();
                }
            }
        }
        return instance;
    }

    public int getCount(int type) {
        return count(new File(AppFileConfig.getInstance().getRootPath()), type);
    }

    // walks the folder tree; the folders themselves are not counted
    private int count(File dir, int type) {
        File[] children = dir.listFiles();
        if (children == null) {
            return 0;
        }
        int count = 0;
        for (File child : children) {
            if (child.isDirectory()) {
                count += count(child, type);
            } else if (FileTypeUtil.getFileType(child) == type) {
                count++;
            }
        }
        return count;
    }
}
