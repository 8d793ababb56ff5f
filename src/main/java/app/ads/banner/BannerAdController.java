/*
 * Drives one AdMob banner view. load checks that ads are enabled, that a view exists and that
 * nothing has loaded yet; requestAd then starts a request when canLoad allows it, or reports error
 * code -1 to the listener when it does not. The base class's network listener can also reach
 * loadAd later. onAdLoaded sets the loaded flag, so further load calls do nothing.
 */
package app.ads.banner;

import app.ads.base.BaseAdController;
import app.ads.base.PlaceholderAdListener;

import com.google.android.gms.ads.AdView;

/**
 * 广告样式：BANNER
 */
public class BannerAdController extends BaseAdController
{
  private AdView adView;
  private boolean loaded;
  
  public BannerAdController(AdView adView)
  {
    this.adView = adView;
    // Routes the view's SDK callbacks through the base class, so the onAdLoaded and onLoadFailed
    // overrides here are invoked.
    this.adView.setAdListener(createAdListener());
  }
  
  private void requestAd()
  {
    // Uses the view's own loading flag to skip overlapping requests.
    if (isLoading()) {
      return;
    }

    boolean hasConnected = canLoad();
    if (hasConnected) {
      PlaceholderAdListener listener = this.listener;
      if (listener != null) {
        listener.dispatch();
      }
      this.adView.loadAd(getAdRequest());

      if (canShowAd()) {
        resetAd();
      }
    }

    else {
      // 无法请求时触发错误
      if (listener != null) {
        listener.onAdFailedToLoad(-1);
      }
    }
  }

  @Override
  protected void onLoadFailed(int errorCode)
  {
    if (canShowAd()) {
      resetAd();
    }
  }

  @Override
  public boolean isLoaded()
  {
    return loaded;
  }

  @Override
  public boolean isLoading()
  {
    return adView.isLoading();
  }

  @Override
  public void load()
  {
    try {
      // 未开启广告
      if (!isEnabled()) {
        return;
      }

      if (adView == null) {
        return;
      }

      // 保证只加载一次
      if (isLoaded()) {
        return;
      }

      requestAd();
    }

    catch (Exception | Error err) {
      err.printStackTrace();
    }
  }

  @Override
  protected void loadAd()
  {
    requestAd();
  }

  @Override
  protected void onAdLoaded()
  {
    if (canShowAd()) {
      resetAd();
    }

    loaded = true;
  }

  @Override
  public void destroy()
  {
    super.destroy();
    if (adView != null) {
      adView.destroy();
    }
  }

  private boolean canShowAd()
  {
      return false;
  }

  private void resetAd()
  {
  }
}
