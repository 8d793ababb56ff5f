/*
 * Callback that receives each native ad a loader has just delivered.
 */
package app.ad.load;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public interface AdLoadListener {

    void onAdLoaded(UnifiedNativeAd nativeAd);

}
