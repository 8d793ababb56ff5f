/*
 * Drives the download and install of the package with a fixed name. startDownload fetches version
 * info from a config URL in the background, sets its target package name, enqueues the download
 * and tracks it in RecAppDownloadTracker. MiniSharePackageListener then records the download id,
 * and MiniShareDownloadReceiver installs the file when the matching completion broadcast arrives.
 * All three share state through this singleton's downloadId, downloadPending, apkPath and callback
 * fields.
 */
package app.recommend;

import core.sdk.lib.kit.util.res.ResourcesUtil;
import app.base.task.AsyncLoadTask;
import app.toast.ToastUtil;
import app.core.AppStrings;
import app.update.DownloadEventBus;
import app.update.UpdateUtils;
import app.update.VersionInfo;
import app.mobile.transfer.ws.common.event.PreviewEncoder;

import com.brivanix.kuaiya.ws.base.app.AppInfo;
import com.brivanix.kuaiya.ws.base.receiver.ActionDispatcher;

public class MiniShareDownloader {

    private static MiniShareDownloader instance;
    private PreviewEncoder receiverManager;
    /**
     * -1 means no download is recorded; MiniSharePackageListener stores a new id only while the
     * value is -1.
     */
    long downloadId = -1;
    boolean downloadPending;
    String apkPath;
    DownloadCallback callback;

    public static MiniShareDownloader getInstance() {
        if (instance == null) {
            synchronized (MiniShareDownloader.class) {
                if (instance == null)
                    instance = new MiniShareDownloader();
            }
        }
        return instance;
    }

    /**
     * Listeners are attached on the first getInstance call, so no download events are seen before
     * the singleton exists.
     */
    private MiniShareDownloader() {
        registerReceivers();
    }

    private void registerReceivers() {
        receiverManager = new PreviewEncoder();
        receiverManager.register(DownloadEventBus.getInstance(), new MiniSharePackageListener(this));
        receiverManager.register(ActionDispatcher.getInstance(), new MiniShareDownloadReceiver(this));
    }

    /**
     * Drops the stored file path once the fixed-name package is reported as installed.
     */
    public void clearIfInstalled() {
        try {
            if (AppInfo.isInstalled("com.omniashare.minishare"))
                apkPath = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        try {
            receiverManager.unregisterAll();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    public void startDownload(DownloadCallback callback) {
        try {
            // Stored before the fetch so that the install step can call check() when the download
            // finishes.
            this.callback = callback;
            ConfigFetchTask task = new ConfigFetchTask(callback);
            task.execute();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    public interface DownloadCallback {
        boolean check(String path);
        void onFinished(boolean enqueued);
    }

    private static class ConfigFetchTask extends AsyncLoadTask<DownloadCallback, Void, Void, VersionInfo> {

        private ConfigFetchTask(DownloadCallback callback) {
            super(callback);
        }

        private VersionInfo loadConfig() {
            return UpdateUtils.fetchVersionInfo(getConfigUrl());
        }

        @Override
        protected VersionInfo doInBackground(Void... params) {
            // With no callback left to report to, the fetch is skipped and null is returned.
            if (getTarget() == null) return null;

            return loadConfig();
        }

        @Override
        protected void onResult(VersionInfo result) {
            DownloadCallback callback = getTarget();
            if (result != null) {
                // Replaces whatever package name the config gives, so that the enqueue event
                // matches the name MiniSharePackageListener and the tracker look for.
                result.updatePkgName = "com.omniashare.minishare";
                UpdateUtils.enqueueDownload(result, AppStrings.recapp_download_tip,
                        ResourcesUtil.getString(AppStrings.recapp_minishare_downloading_notify));
                RecAppDownloadTracker.getInstance().trackPackage("com.omniashare.minishare");
            } else {
                ToastUtil.show(AppStrings.recapp_minishare_download_error);
            }
            // Reports true only when version info was fetched and the download was enqueued.
            callback.onFinished(result != null);
        }

        private String getConfigUrl() {
            return "http://files.example/share/share_zh.xml";
        }

    }

}
