package com.brivanix.kuaiya.web.ui.view.admob.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.brivanix.kuaiya.web.ui.view.admob.banner.adWrapperView.BaseBannerAdWrapperView;
import com.brivanix.kuaiya.ws.component.admob.view.adview.nativead.BaseUnifiedAdView;

/**
 * Shows the loaded native ad in a dialog, with an exit button under it.
 */
public class DialogAdWrapperView extends BaseBannerAdWrapperView {

    private int exitTextResId;
    private OnClickListener exitListener;

    public DialogAdWrapperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Kept until the ad view is made, which happens when the ad is shown.
     */
    public void setExitButton(int textResId, OnClickListener listener) {
        exitTextResId = textResId;
        exitListener = listener;
    }

    @Override
    protected BaseUnifiedAdView createUnifiedAdView() {
        DialogUnifiedAdView adView = new DialogUnifiedAdView(getContext());
        Button exitButton = adView.getExitButton();
        if (exitTextResId != 0) {
            exitButton.setText(exitTextResId);
        }
        exitButton.setOnClickListener(exitListener);
        return adView;
    }
}
