// Stand-in for the Google Mobile Ads SDK, which no registry serves: a plain FrameLayout banner whose loads end in no-fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable noFill = new Runnable() {
        @Override
        public void run() {
            loading = false;
            if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        }
    };
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean loading;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * No ad is served: the listener hears onAdFailedToLoad(ERROR_CODE_NO_FILL) on the main thread,
     * and isLoading() is true until then.
     */
    public void loadAd(AdRequest request) {
        loading = true;
        mainHandler.post(noFill);
    }

    public boolean isLoading() {
        return loading;
    }

    public void destroy() {
        mainHandler.removeCallbacks(noFill);
        loading = false;
        adListener = null;
    }
}
