/*
 * Handles taps on the empty view. If BaseAdController.canLoad allows it, the tap retries through
 * the wrapper's loadAd; otherwise it shows a toast.
 */
package com.brivanix.kuaiya.ws.component.admob.view.adWrapperView.base;

import android.view.View;

import app.toast.ToastUtil;
import app.core.AppStrings;
import app.ads.base.BaseAdController;
import app.channel.ChannelUtil;

class RetryClickListener implements View.OnClickListener {
    final BaseAdWrapperView wrapper;

    RetryClickListener(BaseAdWrapperView wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View view) {
        if (BaseAdController.canLoad()) {
            wrapper.loadAd();
        } else {
            // The toast string is chosen by ChannelUtil.isChina: the network-error text for true,
            // the ad-load-error text for false.
            if (ChannelUtil.isChina()){
                ToastUtil.show(AppStrings.comm_network_error);
            }else {
                ToastUtil.show(AppStrings.admob_load_error_china);
            }

        }
    }
}
