/*
 * AdListener subclass adding dispatch, which BannerAdController calls before each request.
 */
package app.ads.base;

import com.google.android.gms.ads.AdListener;

public class PlaceholderAdListener extends AdListener
{
  public void dispatch() {
    throw new NullPointerException();
  }
}
