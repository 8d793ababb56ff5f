package app.update;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import org.json.JSONObject;

import app.AppContext;
import app.base.common.core.sdk.api.ApiResponse;
import app.base.common.core.sdk.api.HttpSession;
import core.sdk.lib.kit.util.res.ResourcesUtil;

import com.brivanix.kuaiya.ws.base.app.AppInfo;

/**
 * Asks for version answers, downloads APKs through the system download manager and opens the
 * app stores.
 */
public class UpdateUtils {

    /**
     * Null on any failure or when the answer holds no version.
     */
    public static VersionInfo fetchVersionInfo(String url) {
        try {
            ApiResponse response = HttpSession.get(url, new ArrayMap<String, String>());
            if (response.code == 200 && !TextUtils.isEmpty(response.body)) {
                return VersionInfo.fromJson(new JSONObject(response.body));
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Hands the APK to the download manager, then tells DownloadEventBus the id it got.
     */
    public static long enqueueDownload(VersionInfo info, int titleRes, String desc) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(info.apkUrl));
            request.setTitle(ResourcesUtil.getString(titleRes));
            request.setDescription(desc);
            request.setMimeType("application/vnd.android.package-archive");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, info.updatePkgName + ".apk");
            long id = getDownloadManager().enqueue(request);
            DownloadEventBus.getInstance().notifyEnqueued(info, id);
            return id;
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The local path of a finished download, or null.
     */
    public static String getDownloadedFilePath(long downloadId) {
        Cursor cursor = getDownloadManager().query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                return uri == null ? null : Uri.parse(uri).getPath();
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    public static String getGooglePlayUrl(String pkgName) {
        return "https://play.google.com/store/apps/details?id=" + pkgName;
    }

    public static String getCafeBazaarUrl(String pkgName) {
        return "https://cafebazaar.ir/app/" + pkgName;
    }

    /**
     * The market app when one is installed, else the Google Play page in the browser.
     */
    public static void openMarket(String pkgName) {
        if (!startView("market://details?id=" + pkgName, null)) {
            startView(getGooglePlayUrl(pkgName), null);
        }
    }

    public static void openAlternateStore() {
        String pkgName = AppInfo.getPackageName();
        if (!startView("bazaar://details?id=" + pkgName, "com.farsitel.bazaar")) {
            startView(getCafeBazaarUrl(pkgName), null);
        }
    }

    public static void openWebPage() {
        startView(getGooglePlayUrl(AppInfo.getPackageName()), null);
    }

    private static boolean startView(String url, String pkg) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (pkg != null) {
                intent.setPackage(pkg);
            }
            Context context = AppContext.getInstance().getContext();
            if (context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return false;
    }

    private static DownloadManager getDownloadManager() {
        return (DownloadManager) AppContext.getInstance().getContext().getSystemService(Context.DOWNLOAD_SERVICE);
    }
}
