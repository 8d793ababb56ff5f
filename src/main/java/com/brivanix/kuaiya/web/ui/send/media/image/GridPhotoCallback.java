package com.brivanix.kuaiya.web.ui.send.media.image;

import android.content.Context;

import com.brivanix.kuaiya.web.ui.base.photo.PhotoGridAdapter;

import java.io.File;

/**
 * Grid adapter that forwards load, animation and click events to the fragment. It is always in
 * selection mode and always shows tags.
 */
class GridPhotoCallback extends PhotoGridAdapter {
    final SendImageGridFragment fragment;

    GridPhotoCallback(SendImageGridFragment sendImageGridFragment, Context context) {
        super(context);
        this.fragment = sendImageGridFragment;
    }

    @Override
    protected void onItemLoaded(int pos, File file, boolean check) {
        fragment.onItemUpdated(pos, file);
        // The check state is applied after the fragment has updated the item.
        updateCheckState(check);
    }


    @Override
    public void onItemAnimationEnd(int position, boolean first) {
        fragment.onItemAnimationEnd(position);
    }


    @Override
    protected void onItemClick(int pos, File file) {
        fragment.onItemClick(pos);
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
