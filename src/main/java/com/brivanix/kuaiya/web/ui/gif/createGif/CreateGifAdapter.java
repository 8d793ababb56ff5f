/*
 * Abstract photo grid adapter for GIF creation whose items are removable and which always reports
 * selection mode.
 */
package com.brivanix.kuaiya.web.ui.gif.createGif;

import android.content.Context;

import com.brivanix.kuaiya.web.ui.base.photo.BasePhotoView;

import java.io.File;
import java.util.ArrayList;

abstract class CreateGifAdapter extends BasePhotoView {


    CreateGifAdapter(Context context) {
        super(context);
    }

    @Override
    protected boolean isRemovable() {
        return true;
    }

    @Override
    protected boolean isSelectionMode() {
        return true;
    }

    // Drops items whose files no longer exist
    public void getImageParams() {
        // Loops over a copy, so removals from the live item and selection lists do not disturb the
        // iteration.
        ArrayList<File> tmpData = new ArrayList<>(getItems());
        for (File file : tmpData) {
            if (!file.exists()) {
                getItems().remove(file);
                getSelectedItems().remove(file);
            }
        }
        tmpData.clear();
        // A single change notification is sent after all removals.
        notifyChanged();
    }

    @Override
    public void setItems(ArrayList<File> data) {
        for (File file : data) {
            if (!getItems().contains(file)) {
                toggleSelect(file);
            }
        }
        super.setItems(data);
    }
}
