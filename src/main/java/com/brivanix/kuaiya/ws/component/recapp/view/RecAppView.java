/*
 * Shows one recommended app card plus a refresh fab. Construction inflates the layout, wires the
 * click listeners, requests a recommendation and registers network and package listeners. Results
 * come back through small listener classes that post messages to RecAppHandler, which applies them
 * to the view. The current app lives in recApp, and a matching downloaded apk, if any, lives in
 * apkFile, which CheckApkTask fills in the background. The detached flag is set once the view
 * leaves the window, and late callbacks and tasks check it so they stop before touching the view.
 */
package com.brivanix.kuaiya.ws.component.recapp.view;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;

import app.mobile.transfer.ws.base.network.CellularUtils;
import app.wifi.PortUtils;
import app.mobile.transfer.ws.base.network.state.NetworkChangeNotifier;
import app.message.handler.FragmentWeakHandler;
import app.base.task.AsyncLoadTask;
import app.base.executor.BackgroundExecutor;
import app.toast.ToastUtil;
import app.core.AppStrings;
import app.core.DialogButtonColorResources;
import app.core.DialogLayoutResources;
import app.core.DialogViewIds;
import app.core.DrawableIds;
import app.drawable.DrawableTintUtil;
import app.core.v.StateListEntry;
import app.ws.shared.lib.core.media.MediaEventSource;
import app.recommend.MiniShareDownloader;
import app.recommend.RecAppDownloadTracker;
import app.recommend.RecAppManager;
import app.ws.shared.lib.core.recommend.model.RecApp;
import app.ws.shared.lib.core.recommend.model.RecAppPromo;
import app.file.scan.FileScanner;
import app.channel.ChannelUtil;
import common.framework.app.core.business.stats.EventTracker;
import app.update.UpdateUtils;
import app.update.VersionInfo;
import app.mobile.transfer.ws.common.event.PreviewEncoder;

import com.brivanix.kuaiya.ws.base.app.AppInfo;
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle;
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog;
import com.brivanix.kuaiya.ws.component.install.InstallHelper;
import com.brivanix.kuaiya.ws.component.view.fab.Fab;
import com.brivanix.kuaiya.ws.component.view.tipview.TipView;

import java.io.File;

/**
 * 推荐分享应用。
 */
public class RecAppView extends ConstraintLayout {
    private final String tag = RecAppView.class.getSimpleName();
    private TipView tipView;
    private RecommendView recommendView;
    /**
     * Package-visible so FabStateUpdater and RefreshClickListener can show, hide or rotate it.
     */
    Fab refreshFab;

    /**
     * Downloaded apk matching recApp, or null. updateViews resets it and CheckApkTask sets it, and
     * onActionClick installs it instead of downloading when it is present.
     */
    private File apkFile;
    /**
     * App currently shown; null until a load succeeds. The refresh fab and reloadRecApp replace it
     * with the manager's next app.
     */
    RecApp recApp;
    /**
     * Optional. It is notified on every setVisibility call and when a load returns no app.
     */
    RecAppViewListener listener;
    /**
     * Set by NetworkChangeListener and cleared on detach.
     */
    RecAppManager.RecAppListener appChangeListener;
    /**
     * Recreated on each getRecApp call and cleared on detach.
     */
    private RecAppManager.RecAppListener appLoadListener;
    /**
     * Carries background results back to the view as HANDLER_WHAT_UPDATE_VIEW or
     * HANDLER_WHAT_REFRESH_STATE messages.
     */
    RecAppHandler handler;
    boolean detached; // view是否已从窗口移除
    private PreviewEncoder receiverManager; // 监听网络、app变化。

    public RecAppView(Context context) {
        this(context, null);
    }

    public RecAppView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecAppView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The handler is created before getRecApp because AppLoadListener posts to it. Receivers are
     * registered last so that receiverManager exists for unregisterAll on detach.
     */
    private void init(Context context, AttributeSet attrs) {
        inflate(context, DialogLayoutResources.view_recapp, this);
        tipView = (TipView) findViewById(DialogViewIds.tipview);
        recommendView = (RecommendView) findViewById(DialogViewIds.recommendview);
        recommendView.setActionImageViewBg(DrawableIds.recommendview_button_recapp_bg);
        recommendView.setProgressWheelColor(DialogButtonColorResources.recapp_color_500);
        recommendView.setActionImageViewClickListener(new MiniShareClickListener(this));
        refreshFab = (Fab) findViewById(DialogViewIds.fab_refresh);
        refreshFab.setIcon(DrawableTintUtil.getTintedDrawable(DrawableIds.vc_comm_refresh_2, DialogButtonColorResources.recapp_color_500));
        refreshFab.setOnClickListener(new RefreshClickListener(this));
        handler = new RecAppHandler(this);

        // Released again in onDetachedFromWindow.
        RecAppDownloadTracker.getInstance().register();

        getRecApp();

        registerReceivers();
    }

    /**
     * Called from init, from NetworkChangeListener when nothing is loaded yet, and from
     * refreshState when recApp is null.
     */
    final void getRecApp() {
        appLoadListener = new AppLoadListener(this);

        RecAppManager.getInstance().requestRecApp(appLoadListener);
    }

    /**
     * detached is set first so in-flight callbacks and CheckApkTask bail out. After that, pending
     * handler messages are dropped, receivers are unregistered, and the downloader and tracker are
     * released.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        detached = true;
        appLoadListener = null;
        appChangeListener = null;
        // A failing release is printed instead of escaping from detach.
        try {
            handler.removeMessages(HANDLER_WHAT_UPDATE_VIEW);
            handler.removeMessages(HANDLER_WHAT_REFRESH_STATE);
            receiverManager.unregisterAll();

            MiniShareDownloader.getInstance().release();
            RecAppDownloadTracker.getInstance().release();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    public void setOnRecAppViewListener(RecAppViewListener listener) {
        this.listener = listener;
    }

    /**
     * Every visibility change is reported to the listener, including GONE from reloadRecApp and
     * VISIBLE from handler updates; INVISIBLE counts as hide.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (listener != null) {
            if (visibility == View.VISIBLE) {
                listener.onShow();
            } else {
                listener.onHide();
            }
        }
    }

    /**
     * 点击操作按钮：打开、安装或下载应用
     */
    final void onActionClick() {
        try {
            // Nothing happens while no app is loaded. Otherwise it opens an installed app,
            // installs a found apk, or falls through to the network path, and the click event is
            // tracked in all three cases.
            if (recApp != null) {
                if (AppInfo.isInstalled(recApp.packageName)) {
                    // 打开应用
                    AppInfo.openApp(recApp.packageName);
                    EventTracker.track("recommend_minishare_open");
                } else {
                    if (apkFile != null) {
                        // 安装应用
                        InstallHelper.installApk(apkFile, ActivityTracker.getBaseActivity());
                        EventTracker.track("recommend_minishare_install");
                    } else {
                        // apk不存在，去下载
                        handleNetworkAction();
                    }
                }
                EventTracker.track("recommend_minishare_click");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听下载状态。
     *
     * @see DownloadStateListener
     */
    private void registerDownloadListener() {
        // Passing the callback to startDownload both registers it and starts the download;
        // progress appears only once the callback reports success.
        MiniShareDownloader.getInstance().startDownload(new DownloadStateListener(this));
    }

    /**
     * 跳转应用市场，或根据网络状态下载
     */
    private void handleNetworkAction() {
        // On the store channels the market page opens instead of a download. Otherwise Wi-Fi
        // downloads at once, cellular asks first through a dialog, and no network shows an error
        // toast.
        if (ChannelUtil.isGooglePlayChannel() || ChannelUtil.isCafeBazaarChannel()) {
            // 跳转到应用市场
            UpdateUtils.openMarket(recApp.packageName);
            EventTracker.track("recommend_minishare_goto_google_play");
            EventTracker.track("recapp_goto_google_play", recApp.packageName);
        } else {
            if (PortUtils.isWifiConnected()) { // wifi网络，直接下载
                downloadApp();
            } else if (CellularUtils.isAvailable()) {
                showCellularDialog();
            } else {
                ToastUtil.show(AppStrings.comm_network_error);
            }
        }
    }

    /**
     * 下载应用
     */
    final void downloadApp() {
        // Promo apps go through the downloader with a callback. Other apps show progress at once
        // and are queued through UpdateUtils with a notification text formatted from the app name.
        if (recApp instanceof RecAppPromo) {
            registerDownloadListener();
        } else {
            showProgress();
            // Tracking the package lets a later CheckApkTask keep the progress wheel up while no
            // apk is found yet.
            RecAppDownloadTracker.getInstance().trackPackage(recApp.packageName);
            VersionInfo info = new VersionInfo();
            info.apkUrl = recApp.apkUrl;
            info.updatePkgName = recApp.packageName;
            String desc = String.format(getResources().getString(AppStrings.recapp_downloading_notify), recApp.name);
            UpdateUtils.enqueueDownload(info, AppStrings.recapp_download_tip, desc);
        }

        // Both events fire for either branch.
        EventTracker.track("recommend_minishare_download");
        EventTracker.track("recapp_download", recApp.packageName);
    }

    /**
     * 监听网络变化、app安装，来加载app或更新按钮状态
     */
    private void registerReceivers() {
        // Both registrations go through one manager so onDetachedFromWindow can remove them with a
        // single unregisterAll.
        receiverManager = new PreviewEncoder();
        // 监听网络。获取有网状态后获取app信息
        receiverManager.register(NetworkChangeNotifier.getInstance(), new NetworkChangeListener(this));
        // 监听应用安装。
        receiverManager.register(MediaEventSource.getInstance(), new PackageChangeListener(this));
    }

    /**
     * REFRESH_STATE re-checks install and download state; UPDATE_VIEW shows a newly loaded app.
     */
    static final int HANDLER_WHAT_REFRESH_STATE = 1;
    static final int HANDLER_WHAT_UPDATE_VIEW = 2;

    /**
     * Messages are dropped when getTarget returns null.
     */
    static class RecAppHandler extends FragmentWeakHandler<RecAppView> {

        private RecAppHandler(RecAppView activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RecAppView activity = getTarget();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case HANDLER_WHAT_REFRESH_STATE:
                    activity.refreshState();
                    break;
                // For a fresh app, the card is made visible, the action icon is reset to download,
                // the views are filled (which starts the apk check) and the fab is re-evaluated.
                case HANDLER_WHAT_UPDATE_VIEW:
                    activity.setVisibility(View.VISIBLE);
                    activity.showInboxAction();
                    activity.updateViews();
                    activity.updateFabState();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 根据是否有下一个应用显示或隐藏切换按钮。
     *
     * @see RefreshClickListener#onClick(View)
     */
    final void updateFabState() {
        // View.post runs the check on the UI thread after the work already queued.
        post(new FabStateUpdater(this));
    }

    /**
     * 刷新状态
     */
    private void refreshState() {
        try {
            // If the shown app has since been installed, it is replaced by the next one. Otherwise
            // the card is shown again and the apk check re-runs, for example after the app was
            // removed.
            if (recApp == null) {
                // recApp可能为空
                getRecApp();
            } else {
                if (AppInfo.isInstalled(recApp.packageName)) {
                    reloadRecApp();
                } else {
                    setVisibility(View.VISIBLE);
                    updateFabState();
                    updateViews();
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Used when a download starts; CheckApkTask can swap the icon back later.
     */
    final void showProgress() {
        recommendView.showActionImageView(false);
        recommendView.showProgressWheel(true);
    }

    /**
     * 更新视图
     */
    final void updateViews() {
        // Needs a non-null recApp; each caller sets or checks it first.
        recommendView.setTitle(recApp.getTitle());
        recommendView.setDesc(recApp.getDesc());
        if (recApp instanceof RecAppPromo) {
            // 推广连接加载推广图标
            recommendView.setIcon(((RecAppPromo) recApp).promoIcon);
        } else {
            // 普通应用加载小图标
            recommendView.setIcon(recApp.icon);
        }

        try {
            // 获取apk文件，判断是否已经下载
            apkFile = null;
            CheckApkTask task = new CheckApkTask(this);
            task.executeOnExecutor(BackgroundExecutor.getInstance().getExecutor());
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * 耗时任务，判断下载apk是否已经下载、已经下载则显示安装按钮
     *
     * @see #updateViews()
     */
    private static class CheckApkTask extends AsyncLoadTask<RecAppView, Void, Void, Boolean> {

        /**
         * Captured at creation so onResult can tell whether the view has moved on to another app.
         */
        private final RecApp app;
        /**
         * Written on the background thread and read in onResult.
         */
        private File found;

        private CheckApkTask(RecAppView target) {
            super(target);
            app = target.recApp;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            RecAppView view = getTarget();
            // Returns true only when an existing apk whose package equals the captured app's is
            // found. Detach, no match or a scan error all give false.
            boolean tracked = false;
            if (view != null) {
                try {
                    for (File file : FileScanner.getApkFiles()) {
                        if (view.detached) {
                            return false;
                        }
                        if (file.exists() && AppInfo.getPackageName(file).equals(app.packageName)) {
                            found = file;
                            tracked = true;
                            break;
                        }
                    }
                    if (!tracked) {
                        found = null;
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
            return tracked;
        }

        @Override
        protected void onResult(Boolean tracked) {
            RecAppView view = getTarget();
            if (view != null && !view.detached) {
                // A result for an app that was replaced while the scan ran, for example by the
                // refresh fab, is ignored.
                if (view.recApp != app) {
                    return;
                }
                view.apkFile = found;
                RecommendView recommendView = view.recommendView;
                // A found apk shows the install icon. With no apk, a tracked download shows the
                // progress wheel, and otherwise the download icon appears.
                if (tracked) {
                    view.showApkAction();
                } else {
                    if (RecAppDownloadTracker.getInstance().isTracked(view.recApp.packageName)) {
                        recommendView.showActionImageView(false);
                        recommendView.showProgressWheel(true);
                    } else {
                        view.showInboxAction();
                    }
                }
            }
        }
    }

    /**
     * Two-state tint: white while pressed, accent colour otherwise. The pressed entry comes before
     * the empty state set, which matches any state.
     */
    private void showInboxAction() {
        StateListEntry[] entries = new StateListEntry[2];
        entries[0] = new StateListEntry(DrawableIds.vc_comm_inbox, DialogButtonColorResources.white, new int[]{android.R.attr.state_pressed});
        entries[1] = new StateListEntry(DrawableIds.vc_comm_inbox, DialogButtonColorResources.recapp_color_500, new int[0]);
        recommendView.setActionImageView(DrawableTintUtil.stateList(entries));
        recommendView.showActionImageView(true);
        recommendView.showProgressWheel(false);
    }

    /**
     * Same tinting as showInboxAction, with the apk icon that signals install.
     */
    private void showApkAction() {
        StateListEntry[] entries = new StateListEntry[2];
        entries[0] = new StateListEntry(DrawableIds.vc_comm_apk, DialogButtonColorResources.white, new int[]{android.R.attr.state_pressed});
        entries[1] = new StateListEntry(DrawableIds.vc_comm_apk, DialogButtonColorResources.recapp_color_500, new int[0]);
        recommendView.setActionImageView(DrawableTintUtil.stateList(entries));
        recommendView.showActionImageView(true);
        recommendView.showProgressWheel(false);
    }

    /**
     * Runs when the shown app was installed. It advances to the next app, or hides the whole card
     * when the manager has none.
     */
    private void reloadRecApp() {
        RecApp next = RecAppManager.getInstance().nextApp(recApp);
        if (next == null) {
            // 没有更多应用，隐藏
            setVisibility(View.GONE);
        } else {
            // 显示下一个应用
            recApp = next;
            updateViews();
        }
    }

    private void showCellularDialog() {
        // Casts the view's context to Activity. Cancel gets no listener, and confirm calls
        // downloadApp through DownloadClickListener.
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(((Activity) getContext()));
        builder.setTitleRes(AppStrings.comm_tip);
        builder.messageRes(AppStrings.recapp_download_use_celldata);
        builder.setLeftButton(AppStrings.comm_cancel, null);
        builder.setRightButton(AppStrings.comm_sure, DialogButtonStyle.BLUE, new DownloadClickListener(this));
        builder.show();
    }

    /**
     * onHide also fires when a load returns no app.
     */
    public interface RecAppViewListener {
        void onHide();

        void onShow();
    }

    public void scheduleRefresh() {
        // Two refreshes are queued, 1000 and 3000 ms later; both are removed if the view detaches
        // first.
        handler.sendEmptyMessageDelayed(HANDLER_WHAT_REFRESH_STATE, 1000);
        handler.sendEmptyMessageDelayed(HANDLER_WHAT_REFRESH_STATE, 3000);
    }
}
