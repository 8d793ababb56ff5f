/*
 * Turns storage-source callbacks into analytics events for file operations: uploads, downloads,
 * deletes, renames, folder downloads and multi-downloads. Many events are sent twice, once plain
 * and once split by phone or pc, or tagged with the device type. Folder events count the files in
 * the given directory with FileUtils.countFiles; the image-folder helper passes 1 and the
 * video-folder helper passes 3. Each helper catches and prints its own exceptions, so a failing
 * path in onKeysAdded or onKeysUpdated does not stop the loop over the remaining keys.
 */
package com.brivanix.kuaiya.web.application;

import app.base.file.FileUtils;
import app.common.handler.HandlerUtils;
import common.framework.app.core.business.stats.EventTracker;
import app.base.file.FileUtils;
import app.events.storage.StorageSource;
import app.device.lock.SessionManager;

import java.io.File;

/**
 * 处理文件操作相关逻辑（操作次数、类型）
 */
class WebFileEventHandler extends StorageSource.StorageListener {

    final AppController appController;

    WebFileEventHandler(AppController appController) {
        this.appController = appController;
    }

    @Override
    public void onOpened() {
        // Tracks nothing directly. It posts a FileManageSettingRunner through HandlerUtils, which
        // receives this handler.
        HandlerUtils.post(new FileManageSettingRunner(this));
    }

    /**
     * Each key is treated as an image folder path. A null or empty array sends nothing.
     */
    @Override
    public void onKeysAdded(String[] keys) {
        try {
            if (keys != null && keys.length > 0) {
                for (String k : keys) {
                    handleImageFolderEvent(k);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFileWritten(File file) {
        EventTracker.track("handler_upload");
        EventTracker.track("handler_upload_device", SessionManager.getInstance().getDeviceType());
        String type = FileUtils.getTypeName(file.getAbsolutePath());
        EventTracker.track("handler_upload_file", type);
        EventTracker.track(SessionManager.getInstance().isPhone() ? "handler_upload_file_phone" : "handler_upload_file_pc", type);
    }

    /**
     * Folder flags take precedence over the file type, with the image folder checked first. For
     * example, if both flags are true the type is imagefolder, and FileUtils.getTypeName on the
     * key is used only when both are false.
     */
    @Override
    public void onFlagSet(String key, boolean isImageFolder, boolean isVideoFolder) {
        EventTracker.track("handler_file_delete");
        String type;
        if (isImageFolder) {
            type = "imagefolder";
        } else if (isVideoFolder) {
            type = "videofolder";
        } else {
            type = FileUtils.getTypeName(key);
        }
        EventTracker.track("handler_file_delete_type", type);
    }

    @Override
    public void onValueRemoved(String value) {
        handleDownloadEvent(value);
    }

    @Override
    public void onSynced() {
        EventTracker.track(SessionManager.getInstance().isPhone() ? "handler_video_play_phone" : "handler_video_play_pc");
    }

    @Override
    public void onFlushed() {
        EventTracker.track("handler_file_detail");
    }

    @Override
    public void onCleared() {
        EventTracker.track("handler_multidownload");
        EventTracker.track("handler_multidownload_device", SessionManager.getInstance().getDeviceType());
    }

    /**
     * Sends the same image-folder report that onKeysAdded sends for one element.
     */
    @Override
    public void onValueAdded(String value) {
        handleImageFolderEvent(value);
    }

    @Override
    public void onReset() {
        EventTracker.track("handler_file_rename");
    }

    /**
     * The count is sent once for the whole batch, then type events are sent once per key. For
     * example, three keys give two count events of 3 and six type events. Here the try wraps the
     * loop, so an exception skips the remaining keys.
     */
    @Override
    public void onKeysRemoved(String[] keys) {
        try {
            if (keys != null && keys.length > 0) {
                EventTracker.track("handler_multidownload_file", keys.length);
                EventTracker.track(SessionManager.getInstance().isPhone() ? "handler_multidownload_file_phone" : "handler_multidownload_file_pc", keys.length);
                String type;
                for (String k : keys) {
                    type = FileUtils.getTypeName(k);
                    EventTracker.track("handler_multidownload_type", type);
                    EventTracker.track(SessionManager.getInstance().isPhone() ? "handler_multidownload_type_phone" : "handler_multidownload_type_pc", type);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onValueUpdated(String value) {
        // Sends the same video-folder report that onKeysUpdated sends for one element.
        handleVideoFolderEvent(value);
    }

    @Override
    public void onKeysUpdated(String[] keys) {
        try {
            if (keys != null && keys.length > 0) {
                for (String k : keys) {
                    handleVideoFolderEvent(k);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClosed() {
        EventTracker.track("handler_file_new_folder");
    }

    /**
     * Download report for one path: two events without the type, then two with the type from
     * FileUtils.getTypeName.
     */
    private void handleDownloadEvent(String value) {
        try {
            EventTracker.track("handler_download");
            EventTracker.track("handler_download_device", SessionManager.getInstance().getDeviceType());
            String type = FileUtils.getTypeName(value);
            EventTracker.track("handler_download_file", type);
            EventTracker.track(SessionManager.getInstance().isPhone() ? "handler_download_file_phone" : "handler_download_file_pc", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the folder event, the device event and then the file count, both plain and split by
     * phone or pc. If counting fails, the first two events have already been sent.
     */
    private void handleImageFolderEvent(String value) {
        try {
            EventTracker.track("handler_download_imagefolder");
            EventTracker.track("handler_download_imagefolder_device", SessionManager.getInstance().getDeviceType());
            int num = FileUtils.countFiles(new File(value), 1);
            EventTracker.track("handler_download_imagefolder_num", num);
            EventTracker.track(SessionManager.getInstance().isPhone() ? "handler_download_imagefolder_num_phone" : "handler_download_imagefolder_num_pc", num);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors handleImageFolderEvent, with videofolder event names and 3 passed to countFiles.
     */
    private void handleVideoFolderEvent(String value) {
        try {
            EventTracker.track("handler_download_videofolder");
            EventTracker.track("handler_download_videofolder_device", SessionManager.getInstance().getDeviceType());
            int num = FileUtils.countFiles(new File(value), 3);
            EventTracker.track("handler_download_videofolder_num", num);
            EventTracker.track(SessionManager.getInstance().isPhone() ? "handler_download_videofolder_num_phone" : "handler_download_videofolder_num_pc", num);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
