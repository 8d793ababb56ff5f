/*
 * Keeps per-category counts of sent files (image, audio, video, document, app, apk, archive,
 * folder) plus a new-added counter in a private preferences file. register runs a one-time
 * backfill over SendManager's send records, turning each valid record into addCount calls by
 * category. It then stores a flag so the backfill does not run again for that preferences file.
 * getCount and getTotalCount read the counters back, getCategory maps a file to a category through
 * FileUtils.getFileType, and getColor gives each category a display color. No listener is attached
 * here, so counts rise only through addCount, whether called by calculate or by other callers.
 */
package com.brivanix.kuaiya.web.ui.useRecord.count;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.send.anim.SendManager;
import com.brivanix.kuaiya.ws.base.app.AppInfo;
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;
import app.base.file.FileUtils;
import core.sdk.lib.kit.util.res.ResourcesUtil;
import core.sdk.lib.kit.util.pref.PrefUtils;
import lib.common.android.kit.biz.transfer.record.model.RecordItem;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SendUsageRecord {
    private final String prefName = "pref_name_send";
    private final String folderKey = "pref_key_num_folder";
    private final String imageKey = "pref_key_num_image";
    private final String audioKey = "pref_key_num_audio";
    private final String videoKey = "pref_key_num_video";
    private final String documentKey = "pref_key_num_document";
    private final String appKey = "pref_key_num_app";
    private final String apkKey = "pref_key_num_apk";
    private final String zipKey = "pref_key_num_zip";
    private final String newAddedKey = "pref_key_send_new_added_num";
    private final String calculatedKey = "pref_key_has_calculate_num";

    /**
     * Lazily built singleton; the inner null check under the class lock keeps two racing threads
     * from creating two instances.
     */
    private static SendUsageRecord instance;

    /**
     * Weak so the preferences object can be dropped; getPrefs fetches it again from the
     * application when the reference is empty.
     */
    private WeakReference<SharedPreferences> prefs;

    public static SendUsageRecord getInstance() {
        if (null == instance) {
            synchronized (SendUsageRecord.class) {
                if (null == instance) {
                    instance = new SendUsageRecord();
                }
            }
        }
        return instance;
    }

    /**
     * Raised once per addCount call, not once per file.
     */
    private void incrementNewAdded() {
        int impressionNum = getNewAddedNum();
        PrefUtils.put(getPrefs(), newAddedKey, impressionNum + 1);
    }

    private boolean isCalculated() {
        return getPrefs().getBoolean(calculatedKey, false);
    }

    private SharedPreferences getPrefs() {
        if(prefs == null || prefs.get() == null){
            SharedPreferences p = ActivityTracker.getApplication().getSharedPreferences(prefName, Context.MODE_PRIVATE);
            prefs = new WeakReference<SharedPreferences>(p);
        }
        return prefs.get();
    }

    private void calculate() {
        // Only the stored flag guards this method, so every call made before a scan has completed,
        // such as a repeat after an exception, scans all records again.
        if (isCalculated()) {
            return;
        }

        List<RecordItem> recordItemList;
        recordItemList = SendManager.getInstance().getRecords();
        for(RecordItem recordItem : recordItemList) {
            // A record that reports itself invalid contributes nothing.
            if (!recordItem.isValid()) {
                continue;
            }
            int type = recordItem.type;
            // record type 0: single file, 2: folder, 1: several files; category 5 marks apps
            if (type == 0) {
                // A single file marked as an app is counted as one app with no file lookup;
                // otherwise the file type of its path picks the category.
                if (recordItem.category == 5) {
                    addCount(CATEGORY_APP, 1);
                } else {
                    File file = new File(recordItem.path);
                    int recordCategory = getCategory(file);
                    addCount(recordCategory, 1);
                }
            } else if(type == 2) {
                int count = FileUtils.countFiles(new File(recordItem.path), 1);
                addCount(CATEGORY_IMAGE, count);
            } else if (type == 1) {
                // A multi-file record keeps its paths as a JSON array of strings; for app records
                // each entry is first turned into an APK path through AppInfo.getApkPath.
                try {
                    ArrayList<File> files = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(recordItem.pathsJson);
                    for(int i = 0; i < jsonArray.length(); i++) {
                        String filePath = jsonArray.getString(i);
                        if (recordItem.category == 5) {
                            String path = AppInfo.getApkPath(filePath);
                            files.add(new File(path));
                        } else {
                            files.add(new File(filePath));
                        }
                    }
                    // There are three ways to count. App records add all their files as apps. A
                    // record with any other nonzero category gives every file the category of its
                    // first file, so three paths whose first maps to video add 3 to video. A
                    // record with category 0 classifies each file on its own.
                    boolean isApp = recordItem.category == 5;
                    int count = files.size();
                    if (isApp) {
                        addCount(CATEGORY_APP, count);
                    } else if (recordItem.category != 0) {
                        int recordCategory = getCategory(files.get(0));
                        addCount(recordCategory, count);
                    } else {
                        for(File file : files) {
                            int recordCategory = getCategory(file);
                            addCount(recordCategory, 1);
                        }
                    }
                } catch (JSONException e) {
                    // If the JSON cannot be parsed or read, the exception is printed and that
                    // record adds nothing, because every add comes after the parsing loop; the
                    // scan then moves on to the next record.
                    e.printStackTrace();
                }
            }
        }
        // This is reached once every record has been looked at; invalid ones are skipped.
        markCalculated();
    }

    private void markCalculated() {
        PrefUtils.put(getPrefs(), calculatedKey, true);
    }

    /**
     * Category codes used as the type for addCount, getCount, keyFor and getColor; getCategory
     * returns only these values.
     */
    public static final int CATEGORY_IMAGE = 0;
    public static final int CATEGORY_AUDIO = 1;
    public static final int CATEGORY_VIDEO = 2;
    public static final int CATEGORY_DOC = 3;
    public static final int CATEGORY_APP = 4;
    public static final int CATEGORY_APK = 5;
    public static final int CATEGORY_ZIP = 6;
    public static final int CATEGORY_FOLDER = 7;

    /**
     * A category that was never stored reads as 0.
     */
    public int getCount(int type) {
        String key = keyFor(type);
        return getCountForKey(key);
    }
    /**
     * 获取总个数
     */
    public int getTotalCount() {
        // Sums all eight categories, for example 2 images plus 1 APK and nothing else gives 3.
        int totalCount = 0;
        totalCount += getCount(CATEGORY_IMAGE);
        totalCount += getCount(CATEGORY_AUDIO);
        totalCount += getCount(CATEGORY_VIDEO);
        totalCount += getCount(CATEGORY_DOC);
        totalCount += getCount(CATEGORY_APP);
        totalCount += getCount(CATEGORY_APK);
        totalCount += getCount(CATEGORY_ZIP);
        totalCount += getCount(CATEGORY_FOLDER);
        return totalCount;
    }

    public int getNewAddedNum() {
        SharedPreferences preferences = getPrefs();
        return preferences.getInt(newAddedKey, 0);
    }

    public void ensureCalculated() {
        calculate();
    }

    public void register() {
        ensureCalculated();
    }

    private int getCountForKey(String key) {
        SharedPreferences preferences = getPrefs();
        return preferences.getInt(key, 0);
    }

    /**
     * The category total grows by nums while new-added grows by one, so addCount(CATEGORY_APP, 4)
     * on a stored 1 leaves 5 and adds 1 to new-added.
     */
    public void addCount(int type, int nums) {
        String key = keyFor(type);
        int count = getCountForKey(key);
        PrefUtils.put(getPrefs(), key, count + nums);

        incrementNewAdded();
    }

    public static int getCategory(File file) {
        boolean isApk = false;
        // Starts as document, so any file type code without a case, such as 6, ends as
        // CATEGORY_DOC.
        int category = CATEGORY_DOC;
        int fileType = FileUtils.getFileType(file);
        switch (fileType) {
            case 1:
                category = CATEGORY_IMAGE;
                break;
            case 2:
                category = CATEGORY_AUDIO;
                break;
            case 3:
                category = CATEGORY_VIDEO;
                break;
            case 4:
                isApk = true;
                break;
            case 5:
                category = CATEGORY_ZIP;
                break;
            case 7:
                category = CATEGORY_FOLDER;
                break;
        }
        // File type code 4 becomes CATEGORY_APK here, after the switch, through the isApk flag.
        if (isApk) {
            category = CATEGORY_APK;
        }
        return category;
    }

    public void resetNewAdded() {
        PrefUtils.put(getPrefs(), newAddedKey, 0);
    }

    public int getColor(int type){
        // The starting resource covers CATEGORY_DOC, which has no case of its own, and any unknown
        // type.
        int colorRes = R.color.he;
        switch (type){
            case CATEGORY_IMAGE:
                colorRes = R.color.hg;
                break;
            case CATEGORY_AUDIO:
                colorRes = R.color.ha;
                break;
            case CATEGORY_VIDEO:
                colorRes = R.color.hp;
                break;
            case CATEGORY_APP:
                colorRes = R.color.h_;
                break;
            case CATEGORY_APK:
                colorRes = R.color.h9;
                break;
            case CATEGORY_ZIP:
                colorRes = R.color.hq;
                break;
            case CATEGORY_FOLDER:
                colorRes = R.color.hf;
                break;
        }
        return ResourcesUtil.getColor(colorRes);
    }

    private String keyFor(int type) {
        String key;
        switch (type) {
            case CATEGORY_IMAGE:
                key = imageKey;
                break;
            case CATEGORY_AUDIO:
                key = audioKey;
                break;
            case CATEGORY_VIDEO:
                key = videoKey;
                break;
            case CATEGORY_DOC:
                key = documentKey;
                break;
            case CATEGORY_APP:
                key = appKey;
                break;
            case CATEGORY_APK:
                key = apkKey;
                break;
            case CATEGORY_ZIP:
                key = zipKey;
                break;
            // The default covers CATEGORY_FOLDER and every unknown code, so keyFor(9) reads and
            // writes the folder counter.
            default:
                key = folderKey;
                break;
        }
        return key;
    }

}
