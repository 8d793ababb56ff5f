/*
 * Lays out a native app-install ad inside this view. init inflates the layout, takes the
 * app-install ad view, and registers its children as the media, image, icon, headline, store,
 * price, star rating and call-to-action slots. It also keeps a separate rating text view in an
 * inherited field. setMediaViewSize gives the media view the screen width less 12dp on each side.
 * Its height comes from the aspect ratio, or is 180dp when the ratio is not positive.
 */
package com.brivanix.kuaiya.web.ui.view.admob.send;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.layout.DensityUtil;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.component.admob.view.adview.nativead.BaseAppAdView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

public class SendAppAdView extends BaseAppAdView {
    protected final String TAG = SendAppAdView.class.getSimpleName();
    public SendAppAdView(Context context) {
        super(context);
    }

    public SendAppAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SendAppAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void init(Context context) {
        inflate(context, R.layout.b6, this);
        mAdView= (NativeAppInstallAdView) findViewById(R.id.ha);

        // Looked up in the whole inflated tree, not just within mAdView.
        mAdTagImageView = (ImageView) findViewById(R.id.cz);

        // Set the media view.
        mAdView.setMediaView((MediaView) mAdView.findViewById(R.id.h6));

        // Set other ad assets.
        mAdView.setImageView(mAdView.findViewById(R.id.d0));

        mAdView.setIconView(mAdView.findViewById(R.id.d2));
        mAdView.setHeadlineView(mAdView.findViewById(R.id.k0));
        mAdView.setStoreView(mAdView.findViewById(R.id.jz));
        mAdView.setPriceView(mAdView.findViewById(R.id.k1));
        mAdView.setStarRatingView(mAdView.findViewById(R.id.hy));
        // Kept in an inherited field and not registered with the ad view as an asset.
        mRatingTextView = (TextView) mAdView.findViewById(R.id.k2);

        mAdView.setCallToActionView(mAdView.findViewById(com.brivanix.kuaiya.filez.R.id.ak));
    }


    @Override
    protected int getAdTagVectorId() {
        return R.drawable.f8;
    }

    @Override
    protected boolean needDestroyNativeAppInstallAd() {
        return false;
    }

    @Override
    protected void setMediaViewSize(final float aspectRatio, View mediaView) {
        // The cast holds only while the media view's parent is a FrameLayout; any other parent
        // throws ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mediaView.getLayoutParams();

        params.width = DensityUtil.getInstance().screenWidth - 2 * DensityUtil.dpToPx(12);
        if (aspectRatio > 0) {
            params.height = (int) (params.width / aspectRatio);
        } else {
            params.height = DensityUtil.dpToPx(180);
        }
        mediaView.setLayoutParams(params);
    }

}
