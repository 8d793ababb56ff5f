/*
 * Serves the audio list for a category as JSON and scaled audio thumbnails for the web client. The
 * list keeps only entries whose path still exists on disk, so query results for files deleted
 * since indexing are dropped.
 */
package app.share.web.handler;

import android.text.TextUtils;

import app.base.file.FileUtils;
import app.core.AppStrings;
import app.core.webshare.AppContextHolder;
import app.http.image.ImageResponses;
import app.http.response.JsonResponses;

import com.brivanix.kuaiya.ws.component.file.media.audio.AudioQuery;
import com.brivanix.kuaiya.ws.component.file.media.audio.DmAudio;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpRequest;

import java.io.File;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioListApi {

    public static void writeAudioList(int category, HttpResponse response) {
        JSONArray result = new JSONArray();
        Iterator<DmAudio> iter = AudioQuery.queryAudios(category).iterator();
        while (iter.hasNext()) {
            DmAudio data = iter.next();
            File file = new File(data.mPath);
            if (file.exists()) {
                JSONObject item = new JSONObject();
                try {
                    item.put("path", data.mPath);
                    item.put("title", data.mTitle);
                    item.put("duration", data.mDuration);
                    item.put("type", FileUtils.getFileType(data.mPath));
                    // Size goes out as a formatted string from FileUtils, while duration and
                    // albumId are the raw values from the query.
                    item.put("size", FileUtils.formatSize(data.mSize));
                    String artist = data.mArtist;
                    // An empty or null artist is replaced by the localized unknown-artist string
                    // so the client gets a readable name instead of an empty field.
                    if (TextUtils.isEmpty(artist)) {
                        artist = AppContextHolder.getInstance().getContext().getString(AppStrings.handler_audios_unknow_artist);
                    }
                    item.put("artist", artist);
                    item.put("albumId", data.mAlbumId);
                    item.put("album", data.mAlbum);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                result.put(item);
            }
        }
        JsonResponses.writeJson(response, result);
    }

    public static void writeAudioThumbnail(String path, HttpRequest request, HttpResponse response) {
        // The requested path goes to ImageResponses as given, with a 160 by 160 target, the same
        // helper the app icon and photo thumbnail endpoints call at 150 by 150.
        ImageResponses.writeImage(path, 160, 160, request, response);
    }

}
