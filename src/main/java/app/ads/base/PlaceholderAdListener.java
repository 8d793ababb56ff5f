package app.ads.base;

import com.google.android.gms.ads.AdListener;

/**
 * AdListener subtype held by controllers as their outward listener.
 */
public class PlaceholderAdListener extends AdListener
{
  // called right before a request goes out; subclasses show their loading state here
  public void dispatch() {
  }
}
