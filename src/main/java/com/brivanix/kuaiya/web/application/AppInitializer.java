/*
 * Starts the app's services when the application is created and tears them down in layers on
 * release. init runs three steps in order. initCore sets up the context, a crash handler when
 * AppContext.debug is set, receivers, telephony, the web share service and shake-to-link.
 * initAnalytics sets up analytics, AppController, ads when memory allows, background jobs and UI
 * defaults. initLanguage runs last. release runs releaseUi, releaseAds and releaseCore in that
 * order inside one try. The adListener field is shared with DiscoverAdLoadListener, which removes
 * it from the loader once a pending ad is present.
 */
package com.brivanix.kuaiya.web.application;

import android.content.Intent;

import app.AppContext;
import app.sdk.common.lib.base.cleaner.AppCleaner;
import app.sdk.common.lib.base.crash.CrashHandler;
import app.base.executor.BackgroundExecutor;
import app.log2.Logger;
import core.sdk.lib.kit.util.res.ResourcesUtil;
import app.wifi.WifiDirectManager;
import app.wifi.TelephonyMonitor;
import app.core.IndexHolder;
import app.ads.LayoutConfig;
import app.ad.cache.NativeAdCache;
import app.ad.cache.SingleAdCache;
import app.ad.load.AdLoadListener;
import app.ad.refresh.TimerAdLoader;
import app.sdk.common.lib.core.config.AppFileConfig;
import app.job.JobManager;
import app.recommend.RecAppManager;
import app.log.RunLogger;
import app.sdk.common.lib.core.stat.AnalyticsManager;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.link.MediaPlayerHolder;
import com.brivanix.kuaiya.web.ui.link.shake.ShakeToLink;
import com.brivanix.kuaiya.web.ui.setting.SettingPreferences;
import com.brivanix.kuaiya.web.ui.message.clipboard.ClipboardMessageStore;
import com.brivanix.kuaiya.web.ui.multiLanguage.LanguageManager;
import com.brivanix.kuaiya.web.ui.send.anim.SendManager;
import com.brivanix.kuaiya.web.ui.useRecord.count.UseRecordManager;
import com.brivanix.kuaiya.web.ui.view.admob.send.SendMixAdWrapperView;
import com.brivanix.kuaiya.web.ui.view.admob.send.factory.SendAdViewFactory;
import com.brivanix.kuaiya.ws.base.receiver.WsReceiverRegistry;
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;
import com.brivanix.kuaiya.ws.component.webshareSdk.service.http.WebShareService;
import com.brivanix.kuaiya.ws.component.activity.ui.BaseUiActivity;
import com.brivanix.kuaiya.ws.component.file.media.audio.DmAudio;
import com.brivanix.kuaiya.ws.component.gdpr.GdprHelper;
import com.google.android.gms.ads.MobileAds;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class AppInitializer {

    protected final String tag = AppInitializer.class.getSimpleName();
    /**
     * Set in initAds to the DiscoverAdLoadListener attached to loader 0. It is kept here so that
     * listener can remove itself by this reference.
     */
    AdLoadListener adListener;

    /**
     * Uses two independent try blocks, so a failure while configuring MobileAds and layout 0 still
     * lets the loader listeners and the consent request run. Error is caught as well as Exception,
     * so linkage errors from the ad libraries are printed and swallowed instead of stopping
     * startup.
     */
    private void initAds() {
        try {
            MobileAds.initialize(ActivityTracker.getApplication(), ResourcesUtil.getString(R.string.am));
            LayoutConfig.Builder builder = new LayoutConfig.Builder(0, 0);
            builder.setAlign(2);
            builder.setTags(new String[]{
                    ResourcesUtil.getString(R.string.at),
                    ResourcesUtil.getString(R.string.av),
                    ResourcesUtil.getString(R.string.aw),
                    ResourcesUtil.getString(R.string.au),
                    ResourcesUtil.getString(R.string.as)
            });
            LayoutConfig.register(0, builder.build());
        } catch (Exception | Error e) {
            e.printStackTrace();
        }

        try {
            TimerAdLoader adp = SingleAdCache.getInstance().get(0);
            // The visibility check given to the loader reports true only for a HomeActivity with
            // back-to-exit enabled.
            adp.setViewListener(new HomeVisibilityChecker(this));
            adListener = new DiscoverAdLoadListener(this, adp);
            adp.setListener(adListener);
            SendMixAdWrapperView adView = SendAdViewFactory.getInstance().createView(ActivityTracker.getApplication());
            String[] mails = {ResourcesUtil.getString(R.string.az)};
            // The ad view is not loaded here. GdprConsentListener calls loadAd on it when the
            // consent update reports back.
            GdprHelper.INSTANCE.requestConsentUpdate(ActivityTracker.getApplication(), false, mails, new GdprConsentListener(this, adView));
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns Logger off right after AppContext init. The crash handler is installed only when
     * AppContext.debug is true, and on a crash its StopCallback runs release.
     */
    private void initCore() {
        AppContext.getInstance().init(ActivityTracker.getApplication(), false);
        Logger.enabled = false;

        if (AppContext.debug) {
            try {
                Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(ActivityTracker.getApplication(),
                        false,
                        AppFileConfig.getInstance().getCrashPath(),
                        true,
                        new StopCallback(this)));
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }

        // Receiver and Wi-Fi Direct setup is queued on the executor and not waited for, so the
        // steps below may run before it finishes.
        BackgroundExecutor.getInstance().execute(new ReceiverInitTask(this));

        TelephonyMonitor.getInstance().init(ActivityTracker.getApplication());

        // The web share server runs while the app runs
        ActivityTracker.getApplication().startService(new Intent(ActivityTracker.getApplication(), WebShareService.class));

        // Shake to link follows its setting from the start
        if (SettingPreferences.getInstance().isLinkShakeToLink()) {
            ShakeToLink.INSTANCE.startListening();
        } else {
            ShakeToLink.INSTANCE.stopListening();
        }
    }

    /**
     * Besides analytics, this starts AppController, which queues registration of the event
     * handlers. The ads block is skipped when NativeAdGate reports low memory, and releaseAds
     * checks the same gate before clearing ad caches.
     */
    private void initAnalytics() {
        try {
            MobclickAgent.setScenarioType(ActivityTracker.getApplication(), MobclickAgent.EScenarioType.E_UM_NORMAL);
            UMConfigure.init(ActivityTracker.getApplication(), UMConfigure.DEVICE_TYPE_PHONE, "");
        } catch (Exception | Error e) {
            e.printStackTrace();
        }

        AppController.getInstance().start();
        AnalyticsManager.getInstance().init();

        if (NativeAdGate.INSTANCE.isNotLowMemory()) {
            initAds();
        }
        // The recommended-apps request is made with no callback.
        RecAppManager.getInstance().requestRecApp((RecAppManager.RecAppListener)null);

        JobManager.INSTANCE.startBackground();

        RunLogger.INSTANCE.report("Start", tag);

        BaseUiActivity.defaultStatusBarColor = R.color.ec;
        BaseUiActivity.defaultStatusBarDark = false;

        IndexHolder.setIndex(3);
    }

    private void initLanguage() {
        LanguageManager.getInstance().updateLocale();
        LanguageManager.isLanguageChanged();
    }

    /**
     * Runs last in release and reverses initCore. It stops the executor, the receivers, telephony
     * listening and the web share service, then disconnects Wi-Fi Direct and runs AppCleaner.
     */
    private static void releaseCore() {
        BackgroundExecutor.getInstance().shutdown();
        WsReceiverRegistry.getInstance().unregisterReceivers();
        TelephonyMonitor.getInstance().stopListening();
        // releaseUi has cleared the tracker's application by now
        AppContext.getInstance().getApplication().stopService(new Intent(AppContext.getInstance().getApplication(), WebShareService.class));
        WifiDirectManager.getInstance().disconnect();
        AppCleaner.clean();
    }

    /**
     * Unregisters all AppController handlers before the analytics manager and the ad caches are
     * released. The cache clearing sits behind the same low-memory gate that initAds ran under.
     */
    private void releaseAds() {
        AppController.getInstance().shutdown();
        AnalyticsManager.getInstance().release();

        if (NativeAdGate.INSTANCE.isNotLowMemory()) {
            SendAdViewFactory.getInstance().release();
            SingleAdCache.getInstance().clear();
            NativeAdCache.getInstance().clear();
        }

        DmAudio.release();

        RunLogger.INSTANCE.report("Stop", tag);
    }

    /**
     * Runs first in release and ends by clearing ActivityTracker, so no later release step may
     * rely on the tracker's application.
     */
    private static void releaseUi() {
        MediaPlayerHolder.release();
        ShakeToLink.INSTANCE.stop();
        SendManager.getInstance().release();
        ClipboardMessageStore.getInstance().unregisterListener();
        UseRecordManager.getInstance().pause();
        AppFileConfig.getInstance().release();
        ActivityTracker.clear();
    }

    /**
     * Expects ActivityTracker to already hold the application, because every step reads it.
     * DmApplication.onCreate sets it just before calling this.
     */
    public void init() {
        initCore();
        initAnalytics();
        initLanguage();

    }

    /**
     * All three steps share one try, so an exception in releaseUi or releaseAds is printed and the
     * remaining steps are skipped. This is also reached from StopCallback when the debug crash
     * handler is installed.
     */
    public void release() {
        try {
            releaseUi();
            releaseAds();
            releaseCore();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

}
