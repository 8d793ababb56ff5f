/*
 * Wires the app's event sources to their handlers through one shared PreviewEncoder and later
 * removes those registrations. start runs on the caller's thread: it sets the inbox folder
 * listener, initialises the context holder with the tracked application, and then hands initialize
 * to the BackgroundExecutor as an AppInitTask. shutdown unregisters everything on the encoder and
 * releases the context holder. Every handler receives this controller in its constructor.
 */
package com.brivanix.kuaiya.web.application;

import app.base.executor.BackgroundExecutor;
import app.core.webshare.AppContextHolder;
import app.webshare.camera.capture.CameraSnapshotHelper;
import app.share.qr.QrShareReport;
import app.events.storage.KeySource;
import app.events.storage.ReadySource;
import app.events.storage.ReloadSource;
import app.events.storage.ScopeSource;
import app.events.storage.SettingsSource;
import app.events.storage.StorageSource;
import app.events.sync.SyncSource;
import app.events.visibility.VisibilitySource;
import app.webshare.paths.WebshareStoragePaths;
import app.mobile.transfer.ws.common.event.PreviewEncoder;

import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog;

import java.lang.ref.WeakReference;

/**
 * Process-wide singleton reached through getInstance. AppInitializer calls start during startup
 * and shutdown during release.
 */
public class AppController {

    private static AppController instance;
    WeakReference<MessageDialog> messageDialogRef;
    /**
     * The encoder that every registration goes through. It is null until initialize runs. It is
     * volatile so that the instance written on the executor's task is visible to shutdown on
     * whichever thread calls it.
     */
    private volatile PreviewEncoder manager;

    /**
     * The encoder is created first because each init method below dereferences manager.
     */
    final void initialize() {
        manager = new PreviewEncoder();
        initLinkListener();
        initDeviceListener();
        initDownloadListener();
        initDialogListener();
        initFileListener();
        initUninstallListener();
        initCameraEventListener();
        initCameraListeners();
        initQrListener();
    }

    private void initDeviceListener() {
        manager.register(VisibilitySource.getInstance(), new LinkStateCallback(this));
    }

    private void initQrListener() {
        manager.register(QrShareReport.INSTANCE, new QrShareHandler(this));
    }

    private void initCameraListeners() {
        manager.register(SettingsSource.getInstance(), new CameraEventHandler(this));

        /**
         * 给webshare SDK拍照存储路径赋值
         */
        CameraSnapshotHelper.setPathProvider(new WebCameraPathProvider(this));
    }

    private void initLinkListener() {
        manager.register(SyncSource.getInstance(), new MessageDialogCallback(this));
    }

    private void initUninstallListener() {
        manager.register(KeySource.getInstance(), new UninstallEventHandler(this));
    }

    private void initDownloadListener() {
        manager.register(ReadySource.getInstance(), new WebExitListener(this));
    }

    private void initFileListener() {
        manager.register(StorageSource.getInstance(), new WebFileEventHandler(this));
    }

    private void initDialogListener() {
        manager.register(ReloadSource.getInstance(), new ImagePreviewListener(this));
    }


    private void initCameraEventListener() {
        manager.register(ScopeSource.getInstance(), new ClipboardSendHandler(this));
    }

    /**
     * This is not part of initialize. start calls it directly, so this listener is set before the
     * background task runs.
     */
    private void initFileOperationListener() {
        WebshareStoragePaths.getInstance().setInboxFolderListener2(new KeyValueResolver(this));
    }

    /**
     * The field is copied to a local so the null check and the call use the same instance. If
     * initialize has not run yet, only the context holder is released.
     */
    public void shutdown() {
        PreviewEncoder current = manager;
        if (current != null) {
            current.unregisterAll();
        }
        AppContextHolder.getInstance().release();
    }

    /**
     * The tracked application must already be set before this runs. DmApplication.onCreate stores
     * it before AppInitializer reaches this call.
     */
    public void start() {

        initFileOperationListener();

        AppContextHolder.getInstance().init(ActivityTracker.getApplication());

        BackgroundExecutor.getInstance().execute(new AppInitTask(this));
    }

    /**
     * Creates the instance lazily, with a second check inside the class lock so that concurrent
     * first callers create only one.
     */
    public static AppController getInstance() {
        if (instance == null) {
            synchronized (AppController.class) {
                if (instance == null) {
                    instance = new AppController();
                }
            }
        }
        return instance;
    }

}
