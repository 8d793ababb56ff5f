/*
 * Serves the photo pages of the web client: the camera folder's photo paths, a list of image
 * folders each with a count and a cover image, the photos of one folder, 150 by 150 thumbnails,
 * and a scaled preview of one photo. The lists are built with FileUtils and ImageQuery and written
 * as JSON; previews load through Glide and block the request thread until the image is ready.
 */
package app.share.web.handler;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import app.base.file.FileUtils;
import app.base.image.BitmapUtils;
import app.core.webshare.AppContextHolder;
import app.http.image.ImageResponses;
import app.http.response.ByteResponses;
import app.http.response.JsonResponses;

import com.brivanix.kuaiya.ws.component.file.media.MediaDirectories;
import com.brivanix.kuaiya.ws.component.file.media.image.ImageQuery;
import com.brivanix.kuaiya.ws.component.glide.GlideHelper;
import com.brivanix.kuaiya.ws.component.glide.GlideRequestBuilder;
import com.brivanix.kuaiya.ws.component.glide.key.FileCacheKeys;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaApi {

    public static void writePhotoFolder(HttpResponse response) {
        try {
            JSONObject result = new JSONObject();
            String folder = MediaDirectories.getCameraDir();
            JSONArray photoList = new JSONArray();
            // With no camera folder, photos is an empty array, and a null folder leaves the folder
            // key out, since org.json's put with a null value removes the mapping.
            if (!TextUtils.isEmpty(folder)) {
                for (File file : FileUtils.listFiles(folder, 1, 1)) {
                    JSONObject o = new JSONObject();
                    o.put("path", file.getAbsoluteFile());
                    photoList.put(o);
                }
            }
            result.put("folder", folder);
            result.put("photos", photoList);
            JsonResponses.writeJson(response, result);
        } catch (JSONException e) {
            e.printStackTrace();
            response.setStatusCode(500);
        }
    }

    public static void writeThumbnail(String path, HttpRequest request, HttpResponse response) {
        ImageResponses.writeImage(path, 150, 150, request, response);
    }

    public static void writeFolderList(HttpResponse response) {
        ArrayList<File> folders = ImageQuery.getFolders(2);
        try {
            JSONArray array = new JSONArray();
            for (File file : folders) {
                File thumb = FileUtils.getFirstFile(file, 1, 1);
                // Folders where getFirstFile returns null are left out, so every listed folder has
                // a photopath to show as its cover.
                if (thumb != null) {
                    JSONObject o = new JSONObject();
                    o.put("name", file.getName());
                    o.put("num", FileUtils.countFiles(file, 1));
                    o.put("path", file.getAbsolutePath());
                    o.put("photopath", thumb.getAbsolutePath());
                    array.put(o);
                }
            }
            JsonResponses.writeJson(response, array);
        } catch (Exception | Error e) {
            e.printStackTrace();
            response.setStatusCode(500);
        }
    }

    public static void writeFolderPhotos(String folder,HttpResponse response) {
        try {
            JSONArray array = new JSONArray();
            for (File file : FileUtils.listFiles(folder, 1, 1)) {
                JSONObject o = new JSONObject();
                o.put("path", file.getAbsoluteFile());
                array.put(o);
            }
            JsonResponses.writeJson(response, array);
        } catch (JSONException e) {
            e.printStackTrace();
            response.setStatusCode(500);
        }
    }

    public static void writePhotoPreview(String path,HttpRequest request,HttpResponse response) {
        // A missing file gets 404 before either branch runs.
        if(!new File(path).exists()) {
            response.setStatusCode(404);
            return;
        }
        // GIFs are sent as the original file with type gif, skipping the decode and re-encode
        // below.
        if (FileUtils.isGif(path)) {
            FileResponder.serveFileWithType(new File(path), response, "gif");
        } else {
            // Scale the photo down before sending it as png
            GlideRequestBuilder<Drawable> builder = GlideHelper.with(AppContextHolder.getInstance().getContext())
                    .loadPath(path);
            // The signature from FileCacheKeys.fromPath becomes part of Glide's cache key for this
            // load.
            builder.signature(FileCacheKeys.fromPath(path));
            // Glide is asked for a result sized to 640 by 720, and get() blocks this request
            // thread until the load finishes or fails; any failure, Errors included, becomes a
            // 500.
            Future<Drawable> target = builder.submit(640, 720);
            try {
                Drawable drawable = target.get();
                ByteResponses.writeBytes(response, BitmapUtils.toBytes(drawable), "png");
            } catch (Exception | Error e) {
                e.printStackTrace();
                response.setStatusCode(500);
            }
        }
    }
}
