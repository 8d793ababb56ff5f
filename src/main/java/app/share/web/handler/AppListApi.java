/*
 * Answers two web requests about apps: a JSON array with one object per item from the media
 * repository query, and an icon image read from a package's apk path. Both write straight into the
 * given HttpResponse and return nothing.
 */
package app.share.web.handler;

import android.text.TextUtils;

import common.lib.app.core.ui.media.MediaItem;
import app.core.media.MediaRepository;
import app.http.image.ImageResponses;
import app.http.response.JsonResponses;

import com.brivanix.kuaiya.ws.base.app.AppInfo;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListApi {

    public static void writeAppList(HttpResponse response) {
        JSONArray array = new JSONArray();
        // Each item becomes one object; if a put throws, the remaining keys for that item are
        // skipped but the partly filled object is still appended.
        for (MediaItem item : MediaRepository.getInstance().queryItems(true, true)) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("path", item.path);
                jo.put("pkg", item.packageName);
                jo.put("label", item.name);
                jo.put("size", item.size);
                jo.put("version", item.version);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(jo);
        }
        JsonResponses.writeJson(response, array);
    }

    public static void writeAppIcon(String pkg, HttpRequest request, HttpResponse response) {
        if (!TextUtils.isEmpty(pkg)) {
            ImageResponses.writeImage(AppInfo.getApkPath(pkg), 150, 150, request, response);
        } else {
            // An empty or null package name gets status 400 with no image.
            response.setStatusCode(400);
        }
    }
}
