/*
 * Photo-grid adapter that sends user actions back to the owning SendImageGridFragment. It always
 * reports selection mode with tags visible; a finished tap animation goes to the fragment's
 * onItemAnimationEnd and a long press opens the menu.
 */
package com.brivanix.kuaiya.web.ui.send.media.image;

import android.content.Context;

import com.brivanix.kuaiya.web.ui.base.photo.BasePhotoView;

import java.io.File;

class GridPhotoCallback extends BasePhotoView {
    final SendImageGridFragment fragment;

    GridPhotoCallback(SendImageGridFragment sendImageGridFragment, Context context) {
        super(context);
        this.fragment = sendImageGridFragment;
    }

    @Override
    protected void onItemChecked(int pos, File file, boolean check) {
        fragment.onItemUpdated(pos, file);
        // The fragment is updated first, then the adapter's own selection mode follows the new
        // checked state.
        updateSelectionMode(check);
    }


    @Override
    public void onItemAnimationEnd(int position, boolean isEditMode) {
        fragment.onItemAnimationEnd(position);
    }


    @Override
    protected void onItemLongClick(int pos, File file) {
        fragment.showMenu(pos);
    }

    @Override
    public boolean isSelectionMode() {
        return true;
    }

    @Override
    public boolean isTagVisible() {
        return true;
    }
}
