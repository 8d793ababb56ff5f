package app.base.storage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;

import app.AppContext;

/**
 * Storage roots of the device. The first volume is the built-in storage, the others are
 * removable sdcards.
 */
public class StorageManager {

    private static volatile StorageManager instance;

    public static StorageManager getInstance() {
        if (instance == null) {
            synchronized (StorageManager.class) {
                if (instance == null) {
                    instance = new StorageManager();
                }
            }
        }
        return instance;
    }

    /**
     * Read on every call, so a card that is put in or taken out shows up at once.
     */
    public ArrayList<StorageVolume> getVolumes() {
        ArrayList<StorageVolume> volumes = new ArrayList<>();
        volumes.add(new StorageVolume(getInternalPath()));
        for (String path : getSdcardPaths()) {
            volumes.add(new StorageVolume(path));
        }
        return volumes;
    }

    public String getInternalPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Roots of the removable cards, taken from the app's external files dirs
     * ("<root>/Android/data/<package>/files").
     */
    public ArrayList<String> getSdcardPaths() {
        ArrayList<String> paths = new ArrayList<>();
        Context context = AppContext.getInstance().getContext();
        File[] dirs = context.getExternalFilesDirs(null);
        String internal = getInternalPath();
        if (dirs == null) {
            return paths;
        }
        for (File dir : dirs) {
            if (dir == null) {
                continue;
            }
            String path = dir.getAbsolutePath();
            int index = path.indexOf("/Android/data");
            if (index <= 0) {
                continue;
            }
            String root = path.substring(0, index);
            if (!root.equals(internal) && !paths.contains(root)) {
                paths.add(root);
            }
        }
        return paths;
    }

    public boolean hasExternalSdcard() {
        return !getSdcardPaths().isEmpty();
    }

    /**
     * Returns {total, free} in bytes; {0, 0} when the path cannot be read.
     */
    public static long[] getStorageSpace(String path) {
        try {
            StatFs stat = new StatFs(path);
            return new long[]{stat.getTotalBytes(), stat.getAvailableBytes()};
        } catch (Exception e) {
            e.printStackTrace();
            return new long[]{0, 0};
        }
    }
}
