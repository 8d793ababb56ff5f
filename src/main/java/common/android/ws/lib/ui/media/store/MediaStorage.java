package common.android.ws.lib.ui.media.store;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * The folders that hold the media library's images (1), audio (2) or videos (3).
 */
public class MediaStorage {

    /**
     * One entry per folder, in the order MediaStore lists their first file; rows whose file is
     * gone are skipped, and any other type gives an empty list.
     */
    public static ArrayList<File> getMediaFilesByType(int type) {
        ArrayList<File> folders = new ArrayList<>();
        Uri uri = contentUri(type);
        if (uri == null) {
            return folders;
        }
        LinkedHashSet<String> paths = new LinkedHashSet<>();
        Cursor cursor = null;
        try {
            cursor = AppContext.getInstance().getContext().getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path == null) {
                        continue;
                    }
                    File file = new File(path);
                    if (file.isFile() && file.getParentFile() != null) {
                        paths.add(file.getParent());
                    }
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        for (String path : paths) {
            folders.add(new File(path));
        }
        return folders;
    }

    private static Uri contentUri(int type) {
        switch (type) {
            case 1:
                return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            case 2:
                return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            case 3:
                return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            default:
                return null;
        }
    }
}
