/*
 * Serves directory and category listings to the web share client as JSON, and creates folders on
 * request. listCategoryFiles, listStorageRoots and addDirectoryEntry all write entries of the same
 * shape, with root, path and list keys, and buildFileList supplies the per-file objects (path,
 * type, name, size, date) for the directory views. Results go out through JsonResponses.writeJson,
 * and failures are reported only through the HTTP status code. Folder creation checks
 * SdCardAuthorizer first; when that check says authorization is needed, it answers 500 and opens
 * the StorageSource singleton instead of touching the disk.
 */
package app.share.web.handler;

import android.os.Environment;
import android.text.TextUtils;

import app.base.file.FileUtils;
import app.base.storage.StorageManager;
import app.base.storage.StorageVolume;
import app.file.scan.FileScanner;
import app.file.storage.SdCardAuthorizer;
import app.media.scan.QqMedia;
import app.media.scan.WeiboMedia;
import app.media.scan.WeixinMedia;
import app.settings.privacy.PrivacySettings;
import app.events.storage.StorageSource;
import app.http.response.JsonResponses;

import com.brivanix.kuaiya.ws.base.documentfile.DocumentFileFactory;

import cz.msebera.android.httpclient.HttpResponse;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileListHandler {

    // =======================
    // 分类文件列表
    // =======================

    public static void listCategoryFiles(int category, HttpResponse response){
        // Each category code from 1 to 7 selects one scanner or media source. Any other code
        // leaves files null, so the client still gets a well-formed response with an empty list.
        try {
            ArrayList<File> files = null;
            switch (category) {
                case 1:
                    files = FileScanner.getApkFiles();
                    break;
                case 2:
                    files = FileScanner.getLargeFiles();
                    break;
                case 3:
                    files = FileScanner.getZipFiles();
                    break;
                case 4:
                    files = FileScanner.getDocumentFiles(6);
                    break;
                case 5:
                    files = QqMedia.getInstance().getFiles();
                    break;
                case 6:
                    files = WeixinMedia.getInstance().getFiles();
                    break;
                case 7:
                    files = WeiboMedia.getInstance().getFiles();
                    break;
            }

            // Entries that no longer exist on disk are skipped, so a stale scanner or media result
            // never reaches the client.
            JSONArray arrayList = new JSONArray();
            if (files != null) {
                for (File file : files) {
                    if (!file.exists()) continue;
                    JSONObject object = new JSONObject();
                    object.put("path", file.getAbsolutePath());
                    object.put("type", FileUtils.getFileType(file));
                    object.put("name", file.getName());
                    object.put("size", file.length());
                    object.put("date", file.lastModified());
                    arrayList.put(object);
                }
            }

            // The list is wrapped in a one-element array whose root is the data directory and
            // whose path is empty, matching the shape that listStorageRoots returns.
            JSONArray array = new JSONArray();
            JSONObject obj = new JSONObject();
            obj.put("root", Environment.getDataDirectory().getAbsolutePath());
            obj.put("path", "");
            obj.put("list", arrayList);
            array.put(obj);
            JsonResponses.writeJson(response, array);
        } catch (Exception e) {
            // Any exception, including a JSON error, ends with status 500 and no body.
            response.setStatusCode(500);
        }
    }

    // =======================
    // 存储根目录
    // =======================

    public static void listStorageRoots(String path, HttpResponse response){
        JSONArray list = new JSONArray();
        // An empty or null path lists every storage volume as a root entry; otherwise only the
        // requested directory is listed.
        if (TextUtils.isEmpty(path)) {
            // 所有存储根目录
            for (StorageVolume volume : StorageManager.getInstance().getVolumes()) {
                String root = volume.path;
                addDirectoryEntry(root, root, true, list);
            }
        } else {
            // 当前路径列表
            String root = "";
            // root ends up as the last volume whose path appears anywhere in the request path. For
            // example, "/storage/emulated/0/DCIM" with a volume "/storage/emulated/0" gives that
            // volume as root. When no volume matches, root stays "".
            for (StorageVolume volume : StorageManager.getInstance().getVolumes()) {
                if (!path.contains(volume.path)) continue;
                root = volume.path;
            }
            addDirectoryEntry(path, root, false, list);
        }
        // The list is empty when no requested directory exists, and the client then gets 500
        // instead of an empty array.
        if (list.length() > 0) {
            JsonResponses.writeJson(response, list);
        } else {
            response.setStatusCode(500);
        }
    }

    /**
     * A path that does not exist adds nothing to the list. Root entries report an empty path, and
     * a JSON error is logged and drops only this entry.
     */
    private static void addDirectoryEntry(String path, String root, boolean isRoot, JSONArray list) {
        File dir = new File(path);
        if (!dir.exists()) return;
        try {
            JSONObject object = new JSONObject();
            object.put("root", root);
            object.put("path", isRoot ? "" : path);
            JSONArray fileList = buildFileList(path);
            object.put("list", fileList);
            list.put(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // =======================
    // 目录列表
    // =======================

    public static JSONArray buildFileList(String path) {
        JSONArray arrayList = new JSONArray();

        // The privacy setting picks the filter passed to FileUtils.getFiles: 0 when hidden files
        // are shown, 8 otherwise.
        boolean showHidden = PrivacySettings.getInstance().isShowHiddenFile();
        File[] files = FileUtils.getFiles(new File(path),
                showHidden ? 0 : 8);

        for (File file : files) {
            // The try sits inside the loop, so one entry that throws is logged and skipped without
            // losing the rest of the listing.
            try {
                if (!file.exists()) continue;
                JSONObject object = new JSONObject();
                object.put("path", file.getAbsolutePath());
                object.put("type", FileUtils.getFileType(file));
                object.put("name", file.getName());
                object.put("size", file.length());
                object.put("date", file.lastModified());
                arrayList.put(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    // =======================
    // 新建目录
    // =======================

    public static void createDirectory(String path, String name, HttpResponse response){
        // Both the parent path and the new name are required; if either is missing the answer is
        // 400.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(name)) {
            response.setStatusCode(400);
            return;
        }

        File file = DocumentFileFactory.fromPath(path, name);
        // An existing target answers 403. Otherwise the answer is 500 when SdCardAuthorizer needs
        // authorization, or else the result of mkdirs as 200 or 500.
        if (!file.exists()) {
            if (SdCardAuthorizer.needsAuth(file)) {
                response.setStatusCode(500);
                final StorageSource weServer = StorageSource.getInstance();
                weServer.open();
            } else {
                boolean flag = file.mkdirs();
                response.setStatusCode(flag ? 200 : 500);
            }
        } else {
            response.setStatusCode(403);
        }
    }
}
