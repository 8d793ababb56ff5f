/*
 * Photo grid adapter for CameraFragment that always reports selection mode and forwards item
 * events to the fragment. A check change updates that row and the selection mode, and a long press
 * opens the item menu. The end of the open animation shows the preview and records an event.
 */
package com.brivanix.kuaiya.web.ui.camera;

import android.content.Context;

import com.brivanix.kuaiya.web.ui.base.photo.BasePhotoView;
import common.framework.app.core.business.stats.EventTracker;

import java.io.File;

class CameraPhotoAdapter extends BasePhotoView {
    final CameraFragment fragment;

    CameraPhotoAdapter(CameraFragment cameraFragment, Context context) {
        super(context);
        this.fragment = cameraFragment;
    }

    @Override
    public boolean isSelectionMode() {
        return true;
    }

    @Override
    protected void onItemChecked(int i, File file, boolean z) {
        this.fragment.onItemUpdated(i, file);
        updateSelectionMode(z);
    }

    @Override
    protected void onItemLongClick(int i, File file) {
        this.fragment.showMenu(i);
    }

    @Override
    public void onItemAnimationEnd(int position, boolean isEditMode) {
        this.fragment.showPreview(position);
        EventTracker.track("webphoto_open");
    }
}
