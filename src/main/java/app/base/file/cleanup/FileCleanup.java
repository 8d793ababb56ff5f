package app.base.file.cleanup;

import android.media.MediaScannerConnection;

import java.io.File;

import app.AppContext;

/**
 * Tells the media library that a path was written, moved or removed, so galleries and players
 * show the current state.
 */
public class FileCleanup {

    public static void cleanup(String path) {
        if (path == null) {
            return;
        }
        try {
            MediaScannerConnection.scanFile(AppContext.getInstance().getContext(), new String[]{path}, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cleanup(File file) {
        if (file != null) {
            cleanup(file.getAbsolutePath());
        }
    }
}
