/*
 * Finds video files in two ways: from the platform media index, through queryVideos with an order
 * taken from sortOrder, and by listing the video directories on disk after filtering them to
 * existing ones. sortedVideos and sortedVideoDirs sort in memory instead of asking the index for
 * an order.
 */
package com.brivanix.kuaiya.ws.component.file.media.video;

import android.database.Cursor;
import android.provider.MediaStore;

import app.AppContext;
import app.base.file.FileUtils;
import common.android.ws.lib.base.file.filter.FileNameFilters;
import common.android.ws.lib.ui.media.store.MediaStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MediaQuery {

    /**
     * Reads only the path column, drops rows whose file is no longer on disk, and returns the rest
     * in cursor order; a null sort leaves the ordering to the provider.
     */
    private static ArrayList<File> queryVideos(String sort) {
        ArrayList<File> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = AppContext.getInstance().getApplication().getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Video.Media.DATA
                    }, null, null, sort);
            if (cursor != null) {
                int index = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(index);
                    File f = new File(path);
                    if (f.exists()) {
                        list.add(f);
                    }
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        } finally
        {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public static ArrayList<File> sortedVideos(int type) {
        // Passing -1 makes sortOrder return null, so the query comes back unordered and all
        // ordering happens below: type 1 uses FileTimeComparator, and every other type goes to
        // FileUtils.sortBy.
        ArrayList<File> videos = MediaQuery.getVideos(-1);
        if (type == 1) {
            return FileUtils.sort(videos, new FileTimeComparator());
        } else {
            return FileUtils.sortBy(videos, type);
        }
    }

    private static ArrayList<File> videoDirectories() {
        return MediaStorage.getMediaFilesByType(3);
    }

    public static ArrayList<File> getVideos(int type) {
        return queryVideos(sortOrder(type));
    }

    public static int countVideoFiles() {
        ArrayList<File> dirs = FileUtils.existingDirs(videoDirectories());
        int count = 0;
        for (File dir : dirs) {
            if (dir == null || !dir.isDirectory()) {
                continue;
            }
            try {
                // Counts the names accepted by the type-3 filter directly inside each directory,
                // without descending into subdirectories; a null listing or a failure adds 0 for
                // that directory.
                String[] files = dir.list(
                        FileNameFilters.forType(3));
                count += files == null ? 0 : files.length;
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    public static ArrayList<File> videosInDirectories() {
        ArrayList<File> dirs = FileUtils.existingDirs(videoDirectories());
        ArrayList<File> allItems = new ArrayList<>();
        for (File dir : dirs) {
            // Results are appended directory by directory, so the list keeps the order of
            // videoDirectories; null or empty arrays add nothing.
            File[] items = FileUtils.getFiles(dir, 3);
            if (items != null && items.length > 0) {
                Collections.addAll(allItems, items);
            }
        }
        return allItems;
    }

    public static ArrayList<File> findVideos(String query, int fileType) {
        return FileUtils.listFiles(query, 3, fileType);
    }

    public static ArrayList<File> sortedVideoDirs(int sort_type) {
        // Type 1 brings in FileTimeComparator's camera-first rule for these directories.
        if (sort_type == 1) {
            return FileUtils.sort(videoDirectories(), new FileTimeComparator());
        } else {
            return FileUtils.sortBy(videoDirectories(), sort_type);
        }
    }

    // 0: title, 1: modification time, 2: size; any other type gives no sort order
    private static String sortOrder(int type) {
        // A null is handed straight to the query and means no ORDER BY clause, as for the -1 that
        // sortedVideos passes.
        String sort = null;
        switch (type) {
            case 0:
                sort = MediaStore.Video.Media.TITLE + " ASC";
                break;

            case 1:
                sort = MediaStore.Video.Media.DATE_MODIFIED + " DESC";
                break;

            case 2:
                sort = MediaStore.Video.Media.SIZE + " DESC";
                break;
        }
        return sort;
    }
}
