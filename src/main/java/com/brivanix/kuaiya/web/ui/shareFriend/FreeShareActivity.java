/*
 * Screen that starts a local hotspot (access point or Wi-Fi Direct group) and shows how to join
 * it: network name, password, and a URL with QR code for downloading the APK. initData decides
 * which network to start, or reuses one already running, and permission checks gate the
 * access-point path. NetworkChangeNotifier events reach StateChangeListener, which treats a
 * started network as success and calls refreshShareInfo; that loads credentials and the URL on the
 * background executor and renders them on the main thread. Leaving the screen tears down only what
 * this screen started.
 */
package com.brivanix.kuaiya.web.ui.shareFriend;

import android.Manifest;
import android.content.Context;
import android.net.wifi.p2p.WifiP2pManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.events.storage.TimerSource;
import app.layout.AndroidGoUtil;
import app.system.NetworkChecker;
import core.sdk.lib.kit.util.res.ResourcesUtil;
import core.sdk.lib.kit.util.res.ResourcesUtil;
import app.base.executor.BackgroundExecutor;
import app.toast.ToastUtil;
import app.drawable.DrawableTintUtil;
import app.wifi.WifiDirectManager;
import app.mobile.transfer.ws.base.network.state.NetworkChangeNotifier;
import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.application.NativeAdGate;
import com.brivanix.kuaiya.web.ui.view.admob.banner.adWrapperView.BigBannerAdWrapperView;
import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApHelper;
import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApManager;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle;
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog;
import com.brivanix.kuaiya.ws.component.progresswheel.ProgressWheel;
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView;

public class FreeShareActivity extends BaseActivity {
    private TitleView titleView;
    /**
     * Package-private views and flags are written by the helper listeners and consumers in this
     * package.
     */
    TextView ssidView;
    private LinearLayout passwordLayout;
    TextView passwordView;
    private ImageView logoView;
    TextView urlView;
    ImageView qrImageView;
    ProgressWheel progressWheel;
    private BigBannerAdWrapperView bannerAd;
    /**
     * Set true by RecommendListener on a timer tick; once set, back press asks for confirmation
     * instead of exiting directly.
     */
    boolean showExitDialog;
    /**
     * True when an access point or Wi-Fi Direct group already existed at initData; exitActivity
     * then finishes without stopping it.
     */
    private boolean hotspotActive;
    /**
     * True when this screen uses the access-point path or found an access point already running;
     * it selects the access-point stop in stopShare and gates the access-point check in
     * StateChangeListener.
     */
    boolean wifiOpenPending;

    @Override
    public int getLayoutId() {
        return R.layout.a9;
    }

    private void stopShare() {
        // HotspotStartTask stops the access point on the background executor; finish() below does
        // not wait for it.
        if (wifiOpenPending) {
            BackgroundExecutor.getInstance().execute(new HotspotStartTask(this));
        } else {
            // With a null listener the outcome of removing the group is not observed.
            WifiDirectManager.getInstance().removeGroup((WifiP2pManager.ActionListener) null);
        }
        finish();
    }

    final void exitActivity() {
        if (hotspotActive) {// hotspot already started before this page opened
            finish();
        } else {
            // This screen started the network itself, so stopShare tears it down before finishing.
            stopShare();
        }
    }

    private void checkPermissionAndStart() {
        // Three access-point start paths: an Android 8 mode that needs coarse location, a root
        // mode that starts directly, and the default mode that needs the settings-write
        // permission.
        if (WifiApManager.INSTANCE.isAndroid8Mode()) {
            if (hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                loadWifiState();
            } else {
                requestSinglePermission(Manifest.permission.ACCESS_COARSE_LOCATION, ResourcesUtil.getString(R.string.rg), new LocationPermissionCallback(this));
            }
        } else if (WifiApManager.INSTANCE.isRootMode()) {
            // Root mode starts the access point right here and only shows a toast; the share info
            // is refreshed only when StateChangeListener sees the access point started.
            WifiApManager.INSTANCE.start(this);
            ToastUtil.show(R.string.jx);
        } else if (hasPermission(Manifest.permission.WRITE_SETTINGS)) {
            loadWifiState();
        } else {
            requestPermission(Manifest.permission.WRITE_SETTINGS, ResourcesUtil.getString(R.string.rl), new FreePermissionCallback(this));
        }
    }

    /**
     * Pairs WifiStateEmitter, which starts the AP, with LoadingConsumer and
     * ToastOnFailureConsumer. It runs once the needed permission is held.
     */
    final void loadWifiState() {
        // The emitter starts the access point on the background executor; the second subscribeOn
        // puts doOnSubscribe, and so the loading dialog, on the main thread, and observeOn
        // delivers the boolean result there for the failure toast.
        io.reactivex.Observable.create(new WifiStateEmitter(this)).subscribeOn(io.reactivex.schedulers.Schedulers.from(BackgroundExecutor.getInstance().getExecutor())).doOnSubscribe(new LoadingConsumer(this)).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ToastOnFailureConsumer(this));
    }

    private void startHotspot() {
        showProgressDialog(R.string.ia, true);
        // If Wi-Fi Direct is already connecting, the dialog stays up and no second group request
        // is made.
        if (WifiDirectManager.getInstance().isConnecting()) {
            return;
        }
        WifiDirectManager.getInstance().requestGroup(null, false);
    }

    private void loadCredentials() {
        // The access-point path reads credentials off the main thread through CredentialsEmitter;
        // the Wi-Fi Direct getters are called directly on the current thread.
        if (WifiApManager.INSTANCE.isStarted()) {
            io.reactivex.Observable.create(new CredentialsEmitter(this)).subscribeOn(io.reactivex.schedulers.Schedulers.from(BackgroundExecutor.getInstance().getExecutor())).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new CredentialsConsumer(this));
        } else {
            ssidView.setText(WifiDirectManager.getInstance().getNetworkName());
            setPassword(WifiDirectManager.getInstance().getPassphrase());
        }
    }

    final void setPassword(String password) {
        // Null or empty hides the whole password row, which also removes the copy action attached
        // to it.
        if (!TextUtils.isEmpty(password)) {
            passwordLayout.setVisibility(View.VISIBLE);
            passwordView.setText(password);
        } else {
            passwordLayout.setVisibility(View.GONE);
        }
    }

    private void loadShareUrl() {
        io.reactivex.Observable.create(new ShareUrlEmitter(this)).subscribeOn(io.reactivex.schedulers.Schedulers.from(BackgroundExecutor.getInstance().getExecutor())).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new QrCodeConsumer(this));
    }

    private void initBanner() {
        bannerAd = new BigBannerAdWrapperView(this);
        bannerAd.mAnimFromBottom = true;
        // add ad view
        LinearLayout bottomPart = (LinearLayout) findViewById(R.id.fu);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = ResourcesUtil.getDimensionPixelSize(R.dimen.cm);
        bottomPart.addView(bannerAd, layoutParams);
    }

    final void refreshShareInfo() {
        // Both loads are asynchronous and independent; neither waits for the other.
        loadCredentials();
        loadShareUrl();
    }

    final void showLoading() {
        showProgressDialog(R.string.i7, true);
    }

    @Override
    protected void refreshOnResume() {
        super.refreshOnResume();
        // Network changes drive the success refresh, and timer ticks turn on the exit
        // confirmation.
        getEventListenerProxy().register(NetworkChangeNotifier.getInstance(), new StateChangeListener(this));
        getEventListenerProxy().register(TimerSource.getInstance(), new RecommendListener(this));
    }

    protected void initTitleView() {
        titleView = (TitleView) findViewById(R.id.md);
        titleView.setOnTitleViewListener(new TitleBackListener(this));
    }

    @Override
    public void onBackPressed() {
        // Until RecommendListener has fired, back goes straight to exitActivity; afterwards a
        // dialog asks first, and only its right button exits through BackClickListener.
        if (showExitDialog) {
            MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
            builder.setTitleRes(R.string.hb);
            builder.messageRes(R.string.jw);
            // The left button has no listener, so it runs no exit logic.
            builder.setLeftButton(R.string.i2, null);
            builder.setRightButton(R.string.dw, DialogButtonStyle.BLUE, new BackClickListener(this));
            builder.show();
        } else {
            exitActivity();
        }
    }

    @Override
    public void initData() {
        super.initData();

        // Snapshot of what is already running before this screen does anything; it drives
        // hotspotActive and which teardown stopShare would use.
        boolean apStartedB4 = WifiApManager.INSTANCE.isStarted();
        boolean wfdStartedB4 = WifiDirectManager.getInstance().isGroupOwner();
        if (apStartedB4 || wfdStartedB4) {
            if (apStartedB4) {
                // Only a running access point sets wifiOpenPending here, so an existing Wi-Fi
                // Direct group is handled by the group-owner checks instead.
                wifiOpenPending = true;
            }
            hotspotActive = true;
            // Nothing needs starting, so the share info is loaded immediately instead of waiting
            // for a network change.
            refreshShareInfo();
        } else {
            // Decision table: Android Go with Wi-Fi connected uses Wi-Fi Direct; Android Go
            // without Wi-Fi, or other devices with access-point support, use the access point
            // behind permission checks; the rest fall back to Wi-Fi Direct.
            if (AndroidGoUtil.isAndroidGo()) {
                if (NetworkChecker.isWifiConnected(this)) {
                    startHotspot();
                } else {
                    wifiOpenPending = true;
                    checkPermissionAndStart();
                }
            } else if (WifiApHelper.isSupported()) {
                wifiOpenPending = true;
                checkPermissionAndStart();
            } else {
                startHotspot();
            }
        }
    }

    @Override
    public void initViews() {
        initTitleView();
        ssidView = (TextView) findViewById(R.id.l2);
        passwordLayout = (LinearLayout) findViewById(R.id.gc);
        passwordView = (TextView) findViewById(R.id.l7);
        logoView = (ImageView) findViewById(R.id.dr);
        logoView.setImageDrawable(DrawableTintUtil.getTintedDrawable(R.drawable.g5, R.color.av));

        passwordLayout.setOnClickListener(new CopyPasswordListener(this));

        urlView = (TextView) findViewById(R.id.lz);
        qrImageView = (ImageView) findViewById(R.id.ds);
        progressWheel = (ProgressWheel) findViewById(R.id.ht);

        if (NativeAdGate.INSTANCE.isNotLowMemory()) {
            initBanner();
        }
    }

    /**
     * Mirrors initData's branching without side effects: false when an access point or group
     * already runs, on Android Go true only without a Wi-Fi connection, otherwise whether the
     * access point is supported. For example, a non-Go device without access-point support returns
     * false even though initData would start Wi-Fi Direct for it.
     */
    public static boolean shouldShowFreeShare(Context context) {
        if (WifiApManager.INSTANCE.isStarted() || WifiDirectManager.getInstance().isGroupOwner()) {// already start hotspot
            return false;
        }
        if (AndroidGoUtil.isAndroidGo()) {
            return !NetworkChecker.isWifiConnected(context);
        }
        return WifiApHelper.isSupported();
    }
}
