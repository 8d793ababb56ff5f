/*
 * Base for AdMob ad controllers. The constructor registers a NetworkListener through a lazily
 * created PreviewEncoder. Each network change that passes canLoad then calls loadWhenConnected,
 * which loads at once, or after loadDelay through DelayedLoad. Subclasses supply load, loadAd and
 * the loading state, take their requests from getAdRequest, and get SDK callbacks from the
 * OwnerAdListener made by createAdListener, which also forwards them to the optional external
 * listener. destroy drops the cached request and listener and calls unregisterAll on the
 * PreviewEncoder.
 */
package app.ads.base;

import android.os.Bundle;

import app.ads.AdFactory;
import app.channel.ChannelUtil;
import app.AppContext;
import app.log2.Logger;
import app.wifi.NetworkUtil;
import app.wifi.PortUtils;
import app.mobile.transfer.ws.base.network.state.NetworkChangeNotifier;
import app.mobile.transfer.ws.common.event.PreviewEncoder;
import app.thread.ThreadUtil;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * 广告控制器
 * <p>
 * 所有广告控制器由该类派生。
 * </p>
 */
public abstract class BaseAdController {
    /**
     * OwnerAdListener sets this to true on onAdOpened and to false on onAdClosed.
     */
    protected boolean opened = false;
    protected PlaceholderAdListener listener;
    /**
     * Package-private so that DelayedLoad can log it. A value of zero or less means
     * loadWhenConnected loads immediately.
     */
    int loadDelay;
    protected final String networkName = "admob";

    private final boolean enabled = true;
    /**
     * The personalization mode the cached adRequest was built for. It starts false, so for a user
     * who needs no npa extra, the first request is built through the null check in getAdRequest.
     */
    private boolean nonPersonalized = false;
    private AdRequest adRequest;
    private PreviewEncoder consentManager;

    /**
     * 是否开启广告
     *
     * @return 开启时返回true，否则返回false
     */
    protected final boolean isEnabled() {
        return enabled;
    }

    /**
     * 是否可以请求广告
     *
     * @return 可以请求时返回true，否则返回false
     */
    public static boolean canLoad() {
        // True when the channel is supported and the network is connected, or when Wi-Fi is
        // connected whatever the channel.
        if ((ChannelUtil.isSupported() && NetworkUtil.isConnected()) ||
                PortUtils.isWifiConnected())
            return true;
        else
            return false;
    }

    private AdRequest buildAdRequest() {
        try {
            AdRequest.Builder builder = new AdRequest.Builder();

            // 注册测试设备
            builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

            String[] deviceIds = AdFactory.testDeviceIds;
            for (String deviceId : deviceIds) {
                builder.addTestDevice(deviceId);
            }

            if (nonPersonalized) {
                // 请求非个性化广告
                Logger.logDebug("admob", "request NPA");

                Bundle npa = new Bundle();
                npa.putString("npa", "1");
                builder.addNetworkExtrasBundle(AdMobAdapter.class, npa);
            } else {
                Logger.logDebug("admob", "request PA");
            }

            return builder.build();
        }

        catch (Exception err) {
            err.printStackTrace();
        }

        // A failure while building returns null. Because the cached request is then null,
        // getAdRequest rebuilds it on the next call.
        return null;
    }

    /**
     * 是否需要请求非个性化广告
     *
     * @return 请求位于合规地区且用户未同意个性化广告时返回true
     */
    private boolean needsNonPersonalized() {
        ConsentInformation consentInfo = ConsentInformation.getInstance(
                AppContext.getInstance().getContext());

        // Consent matters only when the request location is in the EEA or unknown. There, any
        // status other than PERSONALIZED, including UNKNOWN, selects non-personalized ads.
        if (consentInfo.isRequestLocationInEeaOrUnknown()) {
            return consentInfo.getConsentStatus() != ConsentStatus.PERSONALIZED;
        } else {
            return false;
        }
    }

    void loadWhenConnected()
    {
        Logger.logInfo("admob", "onNetworkConnected");
        // Skips a repeated request once the subclass reports that an ad has loaded.
        if (isLoaded()) {
            Logger.logInfo("admob", "hasLoaded, return");
            return;
        }

        if (loadDelay > 0) {
            ThreadUtil.postDelayed(new DelayedLoad(this), loadDelay);
        }

        else {
            loadAd();
        }
    }

    protected BaseAdController() {
        // Runs before any subclass field is assigned, so code reached from initConsent cannot rely
        // on subclass state.
        initConsent();
    }

    protected synchronized PreviewEncoder getConsentManager() {
        if (consentManager == null) {
            consentManager = new PreviewEncoder();
        }

        return consentManager;
    }

    protected void initConsent() {
        try {
            getConsentManager().register(
                    NetworkChangeNotifier.getInstance(),
                    new NetworkListener(this));
        }

        catch (Exception | Error err) {
            err.printStackTrace();
        }
    }

    public abstract boolean isLoading();
    public abstract boolean isLoaded();

    public abstract void load();
    protected abstract void loadAd();

    public void destroy() {
        adRequest = null;
        listener = null;

        try {
            consentManager.unregisterAll();
        }

        catch (Exception | Error err) {
            err.printStackTrace();
        }
    }

    public void setListener(PlaceholderAdListener listener)
    {
        this.listener = listener;
    }

    /**
     * 获取AdRequest
     * 个性化设置未变化时复用已有的请求
     *
     * @return 广告请求
     */
    protected synchronized AdRequest getAdRequest() {
        // For example, if consent changes from personalized to not, npa becomes true and differs
        // from the cached flag, so a new request carrying the npa extra replaces the old one.
        // While the flag stays the same, the cached request is reused.
        boolean npa = needsNonPersonalized();
        if (this.nonPersonalized != npa) {
            Logger.logDebug("admob", "different nap, create AdRequest");

            nonPersonalized = npa;
            adRequest = buildAdRequest();
        }

        else {
            Logger.logDebug("admob", "same nap, reuse AdRequest");
            if (adRequest == null) {
                adRequest = buildAdRequest();
            }
        }

        return adRequest;
    }

    protected AdListener createAdListener()
    {
        return new OwnerAdListener(this);
    }

    /**
     * 设置加载延时
     * @param loadDelay 延时
     */
    public void setLoadDelay(int loadDelay)
    {
        this.loadDelay = loadDelay;
    }
    protected void onLoadFailed(int errorCode) {
    }

    protected void onAdClicked() {
    }

    protected void onAdClosed() {
    }

    protected void onAdImpression() {
    }

    protected void onAdLeftApplication() {
    }

    protected void onAdLoaded() {
    }

    protected void onAdOpened() {
    }
}
