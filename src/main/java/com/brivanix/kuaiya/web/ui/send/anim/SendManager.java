package com.brivanix.kuaiya.web.ui.send.anim;

import android.net.Uri;

import app.base.executor.BackgroundExecutor;
import app.device.lock.SessionManager;
import app.remote.control.RemoteControlSession;
import common.lib.app.core.ui.media.MediaItem;
import common.lib.base.app.logic.transfer.record.store.FileRecordManager;
import lib.common.android.kit.biz.transfer.record.model.RecordItem;

import com.brivanix.kuaiya.ws.base.app.AppInfo;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Queues what the user sends, keeps the send record, and hands the files to the linked browser
 * as one upload message listing each file and the URL it is downloaded from.
 */
public class SendManager {

    private static SendManager instance;

    public static SendManager getInstance() {
        if (instance == null) {
            synchronized (SendManager.class) {
                if (instance == null) {
                    instance = new SendManager();
                }
            }
        }
        return instance;
    }

    /**
     * True when no browser is linked; the link screen is opened and callers stop.
     */
    public static boolean isBusy(BaseActivity activity) {
        if (SessionManager.getInstance().hasClients()) {
            return false;
        }
        new OpenLinkAction(activity).invoke();
        return true;
    }

    /**
     * The FileUtils type code of a send position: 1 image, 2 audio, 3 video, 4 apk, 5 zip, else 0.
     */
    public static int getFileType(int sendPos) {
        switch (sendPos) {
            case 1:
            case 13:
                return 1;
            case 2:
            case 12:
                return 2;
            case 3:
            case 10:
                return 3;
            case 6:
                return 4;
            case 7:
                return 5;
            default:
                return 0;
        }
    }

    public void sendFile(File file, int type) {
        ArrayList<File> files = new ArrayList<>(1);
        files.add(file);
        sendFiles(files, type);
    }

    /**
     * One record for a single file, one listing them all for several.
     */
    public void sendFiles(List<File> files, int type) {
        if (files == null || files.isEmpty()) {
            return;
        }
        final ArrayList<File> list = new ArrayList<>(files);
        File first = list.get(0);
        RecordItem item;
        if (list.size() == 1) {
            item = new RecordItem(first.getName(), 0, type, first.getAbsolutePath(), list, System.currentTimeMillis(), 0);
        } else {
            item = new RecordItem(first.getName(), 1, type, first.getAbsolutePath(), list, System.currentTimeMillis(), 0);
        }
        queue(item, list);
        BackgroundExecutor.getInstance().execute(new UsageRecordTask(this, type, list, list.size()));
    }

    /**
     * Image folders: each folder is handed over with a record of the images it holds.
     */
    public void addFiles(ArrayList<File> folders) {
        final ArrayList<File> list = new ArrayList<>(folders);
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                handOff(list);
                new RecordFilesTask(SendManager.this, list).run();
            }
        });
    }

    public void addFile(File folder) {
        ArrayList<File> folders = new ArrayList<>(1);
        folders.add(folder);
        addFiles(folders);
    }

    public void addItem(MediaItem app) {
        ArrayList<MediaItem> apps = new ArrayList<>(1);
        apps.add(app);
        addItems(apps);
    }

    /**
     * Apps are recorded by package name (category 5) and their APKs are handed over.
     */
    public void addItems(List<MediaItem> apps) {
        if (apps == null || apps.isEmpty()) {
            return;
        }
        ArrayList<File> apks = new ArrayList<>();
        JSONArray packages = new JSONArray();
        for (MediaItem app : apps) {
            apks.add(new File(app.path));
            packages.put(app.packageName);
        }
        MediaItem first = apps.get(0);
        RecordItem item = new RecordItem(first.name, apps.size() == 1 ? 0 : 1, 5, first.packageName, null, System.currentTimeMillis(), 0);
        item.pathsJson = packages.toString();
        queue(item, apks);
        BackgroundExecutor.getInstance().execute(new UsageRecordTask(this, 5, apks, apks.size()));
    }

    /**
     * Sends a record again; it moves to the top of the history.
     */
    public void send(RecordItem item) {
        ArrayList<RecordItem> items = new ArrayList<>(1);
        items.add(item);
        enqueue(items);
    }

    public void enqueue(List<RecordItem> items) {
        for (RecordItem item : items) {
            removeRecord(item);
            item.time = System.currentTimeMillis();
            item.state = 0;
            queue(item, filesOf(item));
        }
    }

    /**
     * Removes the records from the history.
     */
    public void cancel(List<RecordItem> items) {
        for (RecordItem item : items) {
            removeRecord(item);
        }
    }

    public synchronized List<RecordItem> getRecords() {
        return FileRecordManager.getInstance().getRecords();
    }

    public synchronized void addRecord(RecordItem item) {
        ArrayList<RecordItem> records = FileRecordManager.getInstance().getRecords();
        records.add(0, item);
        FileRecordManager.getInstance().saveRecords(records);
    }

    public void release() {
        instance = null;
    }

    private synchronized void removeRecord(RecordItem item) {
        ArrayList<RecordItem> records = FileRecordManager.getInstance().getRecords();
        for (int i = records.size() - 1; i >= 0; i--) {
            RecordItem record = records.get(i);
            if (record.time == item.time && record.type == item.type && record.path.equals(item.path)) {
                records.remove(i);
            }
        }
        FileRecordManager.getInstance().saveRecords(records);
    }

    private ArrayList<File> filesOf(RecordItem item) {
        ArrayList<File> files = new ArrayList<>();
        if (item.type == 0 || item.type == 2) {
            files.add(item.category == 5 ? new File(AppInfo.getApkPath(item.path)) : new File(item.path));
            return files;
        }
        for (String path : item.mediaList()) {
            files.add(item.category == 5 ? new File(AppInfo.getApkPath(path)) : new File(path));
        }
        return files;
    }

    // Records first, then hands off on the background thread; the record turns sent once handed.
    private void queue(final RecordItem item, final ArrayList<File> files) {
        addRecord(item);
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (handOff(files)) {
                    markSent(item);
                }
            }
        });
    }

    private synchronized void markSent(RecordItem item) {
        ArrayList<RecordItem> records = FileRecordManager.getInstance().getRecords();
        for (RecordItem record : records) {
            if (record.time == item.time && record.path.equals(item.path)) {
                record.state = 1;
            }
        }
        FileRecordManager.getInstance().saveRecords(records);
    }

    /**
     * Tells the linked browser which files to download; false when nothing is linked.
     */
    private boolean handOff(List<File> files) {
        if (!SessionManager.getInstance().hasClients()) {
            return false;
        }
        JSONArray array = new JSONArray();
        try {
            for (File file : files) {
                JSONObject object = new JSONObject();
                object.put("name", file.getName());
                object.put("path", file.getAbsolutePath());
                object.put("size", file.length());
                object.put("isDir", file.isDirectory());
                object.put("url", "/v1/mobiles/storages/files?path=" + Uri.encode(file.getAbsolutePath()));
                array.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RemoteControlSession.getInstance().sendUploadMessage(array.toString());
        return true;
    }
}
