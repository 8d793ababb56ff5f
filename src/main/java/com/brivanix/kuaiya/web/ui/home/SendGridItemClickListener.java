/*
 * Handles send-grid taps by passing the tapped item's integer value as the send position, with the
 * rf string as permission tips, into the home activity's permission-checked send flow.
 */
package com.brivanix.kuaiya.web.ui.home;

import android.view.View;

import app.ui.listener.OnItemClickListener;

import core.sdk.lib.kit.util.res.ResourcesUtil;

import com.brivanix.kuaiya.filez.R;

class SendGridItemClickListener implements OnItemClickListener<Integer> {
    final HomeActivity activity;

    SendGridItemClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, Integer item) {
        HomeActivity.requestSendMedia(activity, item, ResourcesUtil.getString(R.string.rf));
    }
}
