/*
 * Connects adapter events in the GIF-creation list back to the owning fragment, reaching into its
 * view model, data adapter and refresh flag directly.
 */
package com.brivanix.kuaiya.web.ui.gif.createGif;

import android.content.Context;

import java.io.File;

class GifFileListener extends CreateGifAdapter {

    final CreateGifFragment fragment;

    GifFileListener(CreateGifFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onRemoveClick(int position) {
        // The file is read from the data adapter at this position before removal, so the position
        // must still index that file when the click arrives.
        fragment.viewModel.removeFile((File) fragment.dataAdapter.getItem(position));
        fragment.needRefresh = true;
    }

    @Override
    protected void onItemChecked(int position, File file, boolean loading) {
        fragment.onItemUpdated(position, file);
        // The loading flag passes unchanged to the inherited selection-mode update after the
        // fragment has handled the item.
        updateSelectionMode(loading);
    }

    @Override
    public void onItemAnimationEnd(int position, boolean isEditMode) {
        fragment.showPreview(position);
    }
}
