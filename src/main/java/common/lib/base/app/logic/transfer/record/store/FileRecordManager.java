package common.lib.base.app.logic.transfer.record.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;

import lib.common.android.kit.biz.transfer.record.model.RecordItem;

import app.events.refresh.RefreshSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the send records as a JSON array in the "DmSendRecordPref" preferences, newest first, and
 * follows deletes and renames of the files they name.
 */
public class FileRecordManager {

    private static FileRecordManager instance;

    private final String recordsKey = "key_send_records";

    private final SharedPreferences prefs;

    private FileRecordManager() {
        prefs = ActivityTracker.getApplication().getSharedPreferences("DmSendRecordPref", Context.MODE_PRIVATE);
    }

    public static FileRecordManager getInstance() {
        if (instance == null) {
            synchronized (FileRecordManager.class) {
                if (instance == null) {
                    instance = new FileRecordManager();
                }
            }
        }
        return instance;
    }

    public synchronized ArrayList<RecordItem> getRecords() {
        ArrayList<RecordItem> records = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs.getString(recordsKey, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                RecordItem item = new RecordItem(object.optString("title"), object.optInt("type"),
                        object.optInt("category"), object.optString("path"), null,
                        object.optLong("time"), object.optInt("state"));
                item.pathsJson = object.optString("paths", "[]");
                records.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return records;
    }

    public synchronized void saveRecords(List<RecordItem> records) {
        JSONArray array = new JSONArray();
        try {
            for (RecordItem item : records) {
                JSONObject object = new JSONObject();
                object.put("title", item.title);
                object.put("type", item.type);
                object.put("category", item.category);
                object.put("path", item.path);
                object.put("paths", item.pathsJson);
                object.put("time", item.time);
                object.put("state", item.state);
                array.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        prefs.edit().putString(recordsKey, array.toString()).apply();
        // The send record screen reloads on this.
        RefreshSource.getInstance().refresh();
    }

    public void onFileDeleted(File file) {
        ArrayList<File> files = new ArrayList<>(1);
        files.add(file);
        onFilesDeleted(files);
    }

    /**
     * Drops the single-file and folder records of the deleted paths.
     */
    public synchronized void onFilesDeleted(List<File> files) {
        ArrayList<RecordItem> records = getRecords();
        boolean changed = false;
        for (File file : files) {
            String path = file.getAbsolutePath();
            for (int i = records.size() - 1; i >= 0; i--) {
                RecordItem item = records.get(i);
                if (item.type != 1 && item.category != 5 && path.equals(item.path)) {
                    records.remove(i);
                    changed = true;
                }
            }
        }
        if (changed) {
            saveRecords(records);
        }
    }

    public synchronized void onFileRenamed(String oldPath, File newFile) {
        ArrayList<RecordItem> records = getRecords();
        boolean changed = false;
        for (RecordItem item : records) {
            if (item.category != 5 && oldPath.equals(item.path)) {
                item.path = newFile.getAbsolutePath();
                item.title = newFile.getName();
                changed = true;
            }
        }
        if (changed) {
            saveRecords(records);
        }
    }
}
