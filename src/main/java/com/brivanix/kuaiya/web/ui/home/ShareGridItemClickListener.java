/*
 * Handles share-grid taps the same way as the send grid: the tapped integer item becomes the send
 * position, with the rf string as permission tips.
 */
package com.brivanix.kuaiya.web.ui.home;

import android.view.View;

import app.ui.listener.OnItemClickListener;

import core.sdk.lib.kit.util.res.ResourcesUtil;

import com.brivanix.kuaiya.filez.R;

class ShareGridItemClickListener implements OnItemClickListener<Integer> {
    final HomeActivity activity;

    ShareGridItemClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, Integer item) {
        HomeActivity.requestSendMedia(activity, item, ResourcesUtil.getString(R.string.rf));
    }
}
