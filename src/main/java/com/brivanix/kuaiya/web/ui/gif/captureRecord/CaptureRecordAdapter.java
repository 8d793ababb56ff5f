/*
 * Photo grid adapter for the capture history screen that always reports selection mode and
 * forwards item events to its fragment.
 */
package com.brivanix.kuaiya.web.ui.gif.captureRecord;

import android.content.Context;

import com.brivanix.kuaiya.web.ui.base.photo.BasePhotoView;

import java.io.File;

class CaptureRecordAdapter extends BasePhotoView {
    final CaptureRecordFragment fragment;

    CaptureRecordAdapter(CaptureRecordFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onItemChecked(int position, File file, boolean selected) {
        fragment.onItemUpdated(position, file);
        updateSelectionMode(selected);
        fragment.titleView.setSubTitle(String.format(fragment.subtitleFormat, fragment.dataAdapter.getSelectedCount()));
    }

    @Override
    public void onItemAnimationEnd(int position, boolean isEditMode) {
        fragment.showPreview(position);
    }

    @Override
    public boolean isSelectionMode() {
        return true;
    }
}
