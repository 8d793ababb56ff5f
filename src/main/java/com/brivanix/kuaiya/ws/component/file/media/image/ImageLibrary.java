package com.brivanix.kuaiya.ws.component.file.media.image;

import android.database.Cursor;
import android.provider.MediaStore;

import app.AppContext;
import app.base.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * The image folders MediaStore knows.
 */
public class ImageLibrary {

    // The folders holding images, in FileUtils.sortBy order
    public static ArrayList<File> getFolders(int sort) {
        LinkedHashSet<String> paths = new LinkedHashSet<>();
        Cursor cursor = null;
        try {
            cursor = AppContext.getInstance().getApplication().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path != null) {
                        String parent = new File(path).getParent();
                        if (parent != null) {
                            paths.add(parent);
                        }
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
        ArrayList<File> folders = new ArrayList<>();
        for (String path : paths) {
            folders.add(new File(path));
        }
        return FileUtils.sortBy(FileUtils.existingDirs(folders), sort);
    }
}
