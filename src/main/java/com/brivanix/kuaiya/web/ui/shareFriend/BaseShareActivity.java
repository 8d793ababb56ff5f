/*
 * Base screen for sharing the app: initData picks a share URL by distribution channel and sets
 * linkReady, and share() then either offers a two-item popup (APK or link) or, with no link, goes
 * straight to APK sharing. APK sharing runs through exportApk, which hands a file path to an
 * ApkExportCallback either at once or after a background copy. Subclasses place the popup and
 * supply the event ids tracked after each kind of share.
 */
package com.brivanix.kuaiya.web.ui.shareFriend;

import android.text.TextUtils;

import app.channel.ChannelUtil;
import common.framework.app.core.business.stats.EventTracker;
import app.lib.common.util.base.clipboard.ClipboardUtil;
import app.sdk.common.lib.core.config.AppFileConfig;
import app.core.FileOpener;
import app.base.file.FileUtils;
import app.base.task.AsyncLoadTask;
import core.sdk.lib.kit.util.res.ResourcesUtil;
import app.base.executor.BackgroundExecutor;
import app.update.UpdateManager;
import app.update.UpdateUtils;
import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.base.app.AppInfo;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.popupwindow.DmListPopupWindow;
import com.brivanix.kuaiya.ws.component.popupwindow.DmPopupItem;

import java.io.File;
import java.util.ArrayList;

public abstract class BaseShareActivity extends BaseActivity {
    /**
     * Set by loadShareUrl and read by shareLink and by subclasses such as ShareActivity for its QR
     * code; cleared in onDestroy.
     */
    protected String shareUrl;
    /**
     * True once shareUrl holds something usable: the two store-channel branches set it
     * unconditionally, the update branch only for a non-empty URL.
     */
    protected boolean linkReady;
    /**
     * Built lazily on the first showSharePopup call and reused afterwards.
     */
    private DmListPopupWindow sharePopup;

    protected abstract void showPopupWindow(DmListPopupWindow pop);

    protected abstract String getUmengEventIdForShareLink();

    protected abstract String getUmengEventIdForShareApk();

    private void loadShareUrl() {
        if (ChannelUtil.isGooglePlayChannel()) {
            shareUrl = UpdateUtils.getGooglePlayUrl(AppInfo.getPackageName());
            linkReady = true;
        } else if (ChannelUtil.isCafeBazaarChannel()) {
            shareUrl = UpdateUtils.getCafeBazaarUrl(AppInfo.getPackageName());
            linkReady = true;
        } else {
            // Other channels use the update manager's new-version APK URL; a null or empty result
            // leaves linkReady false, so share() falls back to sending the APK file.
            shareUrl = UpdateManager.getInstance().getNewVersionApkUrl();
            if (!TextUtils.isEmpty(shareUrl)) {
                linkReady = true;
            }
        }
    }

    void shareApk() {
        exportApk(new ApkShareCallback(this));
    }

    void shareLink() {
        // The shared text is a string-resource prefix followed by shareUrl; the same text is both
        // copied to the clipboard and offered to the system text share.
        String fileLink = ResourcesUtil.getString(R.string.vv).concat(shareUrl);
        ClipboardUtil.copy(fileLink, R.string.vu);
        FileOpener.shareText(fileLink);
        EventTracker.track(getUmengEventIdForShareLink());
    }

    private void showSharePopup() {
        try {
            // A second tap while the popup is already open does nothing, so it is never shown
            // twice.
            if (sharePopup != null && sharePopup.isShowing()) {
                return;
            }
            if (sharePopup == null) {
                sharePopup = new DmListPopupWindow(this);
                // Item order matters: SharePopupListener maps position 0 to shareApk and position
                // 1 to shareLink.
                ArrayList<DmPopupItem> mPopupList = new ArrayList<>(2);
                DmPopupItem shareApk = new DmPopupItem(R.drawable.i9, R.color.e7, R.string.vn);
                mPopupList.add(shareApk);
                DmPopupItem shareLink = new DmPopupItem(R.drawable.i_, R.color.e7, R.string.vt);
                mPopupList.add(shareLink);

                sharePopup.setContent(ResourcesUtil.getString(R.string.vw), mPopupList, -1, new SharePopupListener(this));
            }
            showPopupWindow(sharePopup);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        // Must run before share() is used, because share() only reads linkReady and never loads
        // the URL itself.
        loadShareUrl();
    }

    public void share() {
        if (linkReady) {
            showSharePopup();
        } else {
            shareApk();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        shareUrl = null;
    }

    // uses the installed apk directly, or copies it to the export path in the background when it is missing
    protected void exportApk(ApkExportCallback callback) {
        // getPackageResourcePath gives the installed APK's path; when that file exists the
        // callback receives it synchronously on the calling thread.
        String path = getPackageResourcePath();
        File f = new File(path);
        if (f.exists()) {
            if (callback != null) {
                callback.onFileReady(path);
            }
        } else {
            try {
                // Otherwise the copy runs on the shared background executor; an exception or error
                // while starting the task is only printed, and the callback is then not called.
                new ApkExportTask(callback).executeOnExecutor(BackgroundExecutor.getInstance().getExecutor());
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }

    }

    public interface ApkExportCallback {
        void onFileReady(String path);
    }

    /**
     * Copies the APK to the configured export path off the main thread, then reports destPath to
     * the callback held as AsyncLoadTask's target.
     */
    private static class ApkExportTask extends AsyncLoadTask<ApkExportCallback, Void, Void, Void> {
        private final String destPath;

        private ApkExportTask(ApkExportCallback callback) {
            super(callback);
            // Resolved once at construction, so doInBackground and onResult use the same path.
            destPath = AppFileConfig.getInstance().getApkExportPath();
        }

        @Override
        protected Void doInBackground(Void... params) {
            ApkExportCallback callbackWeak = getTarget();
            // With no target there is no one to notify, so the copy is skipped.
            if (callbackWeak == null) {
                return null;
            }
            FileUtils.copyApk(AppInfo.getContext(), destPath);
            return null;
        }

        @Override
        protected void onResult(Void result) {
            // copyApk's outcome is not checked here; the callback receives destPath either way.
            getTarget().onFileReady(destPath);
        }
    }
}
