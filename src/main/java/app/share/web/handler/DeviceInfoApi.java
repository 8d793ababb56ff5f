/*
 * Builds the device description the web client reads: model, Android release and API level,
 * storage volumes, a language code, screen size and app name in one JSON object, plus the app icon
 * as PNG and the storage list on its own. writeDeviceInfo and writeStorageInfo share
 * buildStorageList, which walks the StorageManager volumes in order and turns each into a name
 * with used and total gigabytes. A caught exception sets status 500.
 */
package app.share.web.handler;

import android.os.Build;

import app.base.image.BitmapUtils;
import app.layout.DensityUtil;
import app.base.layout.LanguageChecker;
import app.base.storage.StorageManager;
import app.base.storage.StorageVolume;
import app.core.AppStrings;
import app.core.webshare.AppContextHolder;
import app.http.response.JsonResponses;
import app.http.response.StreamResponses;

import com.brivanix.kuaiya.ws.base.app.AppInfo;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.protocol.HttpContext;
import cz.msebera.android.httpclient.HttpRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoApi {

    public static void writeDeviceInfo(final HttpRequest request,final HttpResponse response,
                                       final HttpContext context) {
        JSONObject result = new JSONObject();
        try {
            result.put("model", android.os.Build.MODEL);
            // The release is appended with no space, so release 13 gives "Android13".
            result.put("version", "Android" + android.os.Build.VERSION.RELEASE);
            result.put("androidApiLevel",Build.VERSION.SDK_INT);
            result.put("storage", buildStorageList());
            putLanguage(result);
            result.put("width", DensityUtil.getInstance().screenWidth);
            result.put("height", DensityUtil.getInstance().screenHeight);
            result.put("supportnotification",0);
            result.put("appname", AppInfo.getAppName());
            JsonResponses.writeJson(response, result);
        } catch (Exception e) {
            response.setStatusCode(500);
        }
    }

    /**
     * Declared synchronized, so concurrent icon requests are served one at a time on the class
     * lock.
     */
    public synchronized static void writeDeviceIcon(final HttpRequest request,final HttpResponse response,
                                                   final HttpContext context) {
        try {
            // The icon is turned into bytes, passed through BitmapUtils.compress with 100, and
            // streamed as png from an in-memory stream.
            StreamResponses.writeStream(response,
                    new java.io.ByteArrayInputStream(BitmapUtils.compress(BitmapUtils.toBytes(AppContextHolder.getInstance().getAppIcon()), 100)), "png");
        } catch (Exception e) {
            e.printStackTrace();
            response.setStatusCode(500);
        }
    }

    public static void writeStorageInfo(final HttpRequest request,final HttpResponse response,
                                        final HttpContext context) {
        try {
            JsonResponses.writeJson(response, buildStorageList());
        } catch (JSONException e) {
            e.printStackTrace();
            response.setStatusCode(500);
        }
    }

    private static void putLanguage(JSONObject result) {
        try {
            // lan starts at 1, so when no checker matches the client gets 1; the checks run in
            // order and the first match wins. Any exception or Error is printed and the language
            // key is then left out of the result.
            int lan = 1;
            if (LanguageChecker.isLanguage0()) {
                lan = 0;
            } else if (LanguageChecker.isLanguage1()) {
                lan = 1;
            } else if (LanguageChecker.isLanguage2()) {
                lan = 2;
            } else if (LanguageChecker.isLanguage3()) {
                lan = 3;
            } else if (LanguageChecker.isLanguage4()) {
                lan = 4;
            } else if (LanguageChecker.isLanguage5()) {
                lan = 5;
            } else if (LanguageChecker.isLanguage6()) {
                lan = 6;
            } else if (LanguageChecker.isLanguage7()) {
                lan = 7;
            } else if (LanguageChecker.isLanguage8()) {
                lan = 8;
            }
            result.put("language",lan);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    public static JSONArray buildStorageList() throws JSONException {
        JSONArray result = new JSONArray();
        ArrayList<StorageVolume> volumes = StorageManager.getInstance().getVolumes();
        for (int i = 0; i < volumes.size(); i++) {
            String name;
            final int category;
            // Volume 0 is labelled as inner storage with category 0; every later volume gets the
            // outer label with its index appended, so the second volume shows the outer label
            // followed by 1.
            if (i == 0) {
                name = AppContextHolder
                        .getInstance().getContext()
                        .getString(AppStrings.comm_sdcard_inner);
                category = 0;
            } else {
                name = AppContextHolder
                        .getInstance().getContext()
                        .getString(AppStrings.comm_sdcard_outer) + i;
                category = 1;
            }
            JSONObject o = buildStorageEntry(category, volumes.get(i).path, name);
            // Volumes reporting zero total space yield null and are skipped, so array positions
            // need not match volume indexes.
            if (o != null) {
                result.put(o);
            }
        }
        return result;
    }

    private static JSONObject buildStorageEntry(int category, String path, String name) throws JSONException {
        boolean isInner = true;
        // spar[0] is the total and spar[1] is subtracted from it to give the amount reported as
        // current; a category other than 0 or 1 keeps both at zero and the method returns null.
        long[] spar = new long[]{0,0};
        switch (category) {
            case 0:
                isInner = true;
                spar = StorageManager.getStorageSpace(path);
                break;
            case 1:
                isInner = false;
                spar = StorageManager.getStorageSpace(path);
                break;
        }
        if (spar[0] != 0) {
            JSONObject json = new JSONObject();
            json.put("name", name);
            float totalSpace = spar[0];
            float currentSpace = totalSpace - spar[1];
            // Sizes in GB with two decimals; inner storage counts in 1024, others in 1000
            int d = 1000;
            if (isInner) {
                d = 1024;
            }
            // d * d * d stays within int for both divisors, since 1024³ is 1,073,741,824.
            currentSpace /= d * d * d;
            // Example: 64,000,000,000 total bytes on an inner volume give 64e9 / 1024³ ≈ 59.6046,
            // rounded to two decimals and sent as "59.6" because String.valueOf drops the trailing
            // zero.
            json.put("current", String.valueOf(Math.round(currentSpace * 100f) / 100f));
            totalSpace /= d * d * d;
            json.put("total", String.valueOf(Math.round(totalSpace * 100f) / 100f));
            return json;
        }
        return null;
    }
}
