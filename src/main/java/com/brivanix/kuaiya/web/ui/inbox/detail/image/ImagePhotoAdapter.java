/*
 * Photo grid adapter for InboxImageFragment that passes user actions back to the fragment. A check
 * toggle updates the fragment's item and the selection mode, a finished open animation shows the
 * preview at that position, and a long press opens the item menu.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail.image;

import android.content.Context;

import com.brivanix.kuaiya.web.ui.base.photo.BasePhotoView;
import common.framework.app.core.business.stats.EventTracker;

import java.io.File;

class ImagePhotoAdapter extends BasePhotoView {

    final InboxImageFragment fragment;

    ImagePhotoAdapter(InboxImageFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void onItemChecked(int position, File file, boolean selected) {
        fragment.onItemUpdated(position, file);
        updateSelectionMode(selected);
    }

    @Override
    public void onItemAnimationEnd(int position, boolean isEditMode) {
        fragment.showPreview(position);
        EventTracker.track("inboxdetail_view_type", "image");
    }

    @Override
    protected void onItemLongClick(int position, File file) {
        fragment.showMenu(position);
    }

    /**
     * Returns true unconditionally, so grid items can always be checked, with or without edit
     * mode.
     */
    @Override
    public boolean isSelectionMode() {
        return true;
    }

    @Override
    public boolean isTagVisible() {
        return true;
    }
}
