/*
 * Serves video listings, thumbnails and video folder summaries to the web share client as JSON.
 * Every method gets its file lists from MediaQuery. buildFileArray turns a list into path, label,
 * size and MIME type objects, while listMediaFolders builds its own entries with a file count and
 * a first file.
 */
package app.share.web.handler;

import app.base.file.FileUtils;
import app.http.image.ImageResponses;
import app.http.response.JsonResponses;

import com.brivanix.kuaiya.ws.component.file.media.video.MediaQuery;

import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpResponse;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaHandler {
    // =======================
    // 媒体文件列表
    // =======================

    public static void listMediaByPath(String depth, HttpResponse response){
        // The depth text is passed to MediaQuery.findVideos together with 1, and the result is
        // serialised unsorted.
        ArrayList<File> files = MediaQuery.findVideos(depth, 1);
        JsonResponses.writeJson(response, buildFileArray(files));
    }

    public static void listAllMedia(HttpResponse response){
        ArrayList<File> files = MediaQuery.videosInDirectories();
        // The combined list is sorted with FileUtils.sortBy mode 1 before it is serialised.
        FileUtils.sortBy(files, 1);
        JsonResponses.writeJson(response, buildFileArray(files));
    }

    private static JSONArray buildFileArray(ArrayList<File> files) {
        JSONArray arrayList = new JSONArray();
        for (File file : files) {
            // Missing files are skipped. An object whose JSON put fails is still added, carrying
            // only the fields set before the error.
            if (!file.exists()) continue;
            JSONObject object = new JSONObject();
            try {
                object.put("path", file.getAbsolutePath());
                object.put("label", file.getName());
                object.put("size", FileUtils.getSize(file));
                object.put("type", FileUtils.getMimeType(file));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            arrayList.put(object);
        }
        return arrayList;
    }

    // =======================
    // 缩略图
    // =======================

    public static void getThumbnail(String path, HttpRequest request, HttpResponse response){
        // Thumbnails are always requested at a fixed 150 by 150 size.
        ImageResponses.writeImage(path, 150, 150, request, response);
    }

    // =======================
    // 文件夹列表
    // =======================

    public static void listMediaFolders(HttpResponse response){
        ArrayList<File> files = MediaQuery.sortedVideos(-1);
        ArrayList<File> folders = MediaQuery.sortedVideoDirs(1);
        // The folder entries are removed from the file list before that list is appended, so the
        // folders come first, followed by the remaining entries, with no folder listed twice.
        files.removeAll(folders);
        folders.addAll(files);

        JSONArray array = new JSONArray();
        for (File file : folders) {
            if (!file.exists()) continue;
            try {
                JSONObject object = new JSONObject();
                object.put("path", file.getAbsolutePath());
                object.put("label", file.getName());
                // Each entry gets a count from FileUtils.countFiles with mode 3 and a first file
                // from FileUtils.getFirstFile with modes 3 and 1.
                int num = FileUtils.countFiles(file, 3);
                object.put("num", num);
                object.put("first", FileUtils.getFirstFile(file, 3, 1));
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JsonResponses.writeJson(response, array);
    }

}
