package com.brivanix.kuaiya.ws.component.file.media.image;

import android.database.Cursor;
import android.provider.MediaStore;

import app.AppContext;
import app.base.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * The images of the media library whose files still exist.
 */
public class ImageQuery {

    public static int getCount() {
        return getImages().size();
    }

    /**
     * Newest first, by the library's modification date.
     */
    public static ArrayList<File> getImages() {
        ArrayList<File> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = AppContext.getInstance().getContext().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path != null && new File(path).isFile()) {
                        list.add(new File(path));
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
        return list;
    }

    // The folders holding images, in FileUtils.sortBy order
    public static ArrayList<File> getFolders(int sort) {
        LinkedHashSet<File> folders = new LinkedHashSet<>();
        for (File image : getImages()) {
            folders.add(image.getParentFile());
        }
        return FileUtils.sortBy(FileUtils.existingDirs(new ArrayList<>(folders)), sort);
    }
}
