package com.brivanix.kuaiya.web.ui.view.admob.send;

import android.content.Context;
import android.util.AttributeSet;

import com.brivanix.kuaiya.ws.component.admob.view.adWrapperView.single.BaseMixAdWrapperView;
import com.brivanix.kuaiya.ws.component.admob.view.adview.nativead.BaseUnifiedAdView;

/**
 * 发送页广告：显示SingleAdCache中0号loader的广告，加载前显示progress或empty ui。
 */
public class SendMixAdWrapperView extends BaseMixAdWrapperView {

    public SendMixAdWrapperView(Context context) {
        super(context);
    }

    public SendMixAdWrapperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAdLoader() {
        initAdLoader(0);
    }

    @Override
    protected BaseUnifiedAdView createUnifiedAdView() {
        return new SendUnifiedAdView(getContext());
    }

    // the loader is shared through SingleAdCache, so leaving the window must not destroy it
    @Override
    protected boolean needStopAdLoader() {
        return false;
    }
}
