package com.brivanix.kuaiya.web.ui.view.admob.send.factory;

import android.content.Context;

import com.brivanix.kuaiya.web.ui.view.admob.send.SendMixAdWrapperView;

/**
 * Makes the send ad view when the app starts and keeps it until the app releases its ads.
 */
public class SendAdViewFactory {

    private static SendAdViewFactory instance;
    private SendMixAdWrapperView adView;

    public static SendAdViewFactory getInstance() {
        if (instance == null) {
            synchronized (SendAdViewFactory.class) {
                if (instance == null) {
                    instance = new SendAdViewFactory();
                }
            }
        }
        return instance;
    }

    public SendMixAdWrapperView createView(Context context) {
        adView = new SendMixAdWrapperView(context);
        return adView;
    }

    public void release() {
        adView = null;
    }
}
