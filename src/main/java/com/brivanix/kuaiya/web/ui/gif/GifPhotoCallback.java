/*
 * The GIF grid's adapter, built on BasePhotoView, which reports item events to GifFragment. A
 * check change goes to onItemUpdated. A finished item animation opens the preview and records
 * "webgif_open". A long press opens that item's menu.
 */
package com.brivanix.kuaiya.web.ui.gif;

import android.content.Context;

import java.io.File;

import com.brivanix.kuaiya.web.ui.base.photo.BasePhotoView;

import common.framework.app.core.business.stats.EventTracker;

class GifPhotoCallback extends BasePhotoView {
    final GifFragment fragment;

    GifPhotoCallback(GifFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void onItemChecked(int position, File file, boolean isChecked) {
        fragment.onItemUpdated(position, file);
    }

    @Override
    public void onItemAnimationEnd(int position, boolean isEditMode) {
        // The preview opens after the item animation ends, in edit mode or not.
        fragment.showPreview(position);
        EventTracker.track("webgif_open");
    }

    @Override
    protected void onItemLongClick(int position, File file) {
        fragment.showMenu(position);
    }
}
