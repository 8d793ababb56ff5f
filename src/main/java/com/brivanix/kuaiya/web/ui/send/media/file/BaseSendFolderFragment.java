/*
 * Folder-style variant of the send screen that lists File items. It drops the search bar, tip
 * layout and action bar, and uses a MediaFileAdapter with edit mode off. The title's right button
 * is swapped for a tinted image, which onItemsUpdated shows only when the list has items.
 */
package com.brivanix.kuaiya.web.ui.send.media.file;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.send.media.base.SendMediaFragment;
import app.filter.MultiSelectAdapter;
import app.drawable.DrawableTintUtil;

import java.io.File;

public abstract class BaseSendFolderFragment extends SendMediaFragment<File> {

    @Override
    protected int getSendEffectAnimViewId() {
        return R.id.df;
    }

    @Override
    protected MultiSelectAdapter<File> createAdapter() {
        // The adapter gets sendPos from the parent's intent handling. Edit mode is turned off
        // right after it is created.
        MultiSelectAdapter<File> adapter = new MediaFileAdapter(getActivity(), sendPos);
        adapter.setEditMode(false);
        return adapter;
    }

    @Override
    protected boolean hasTipLayout() {
        return false;
    }

    @Override
    protected boolean hasSearchView() {
        return false;
    }

    @Override
    protected boolean hasActionView() {
        return false;
    }

    @Override
    public void onItemsUpdated() {
        // Does not call super, so the parent's subtitle count and select-button handling never run
        // on this screen.
        if (dataAdapter.isEmpty()) {
            titleView.setRightImageVisible(false);
        } else {
            titleView.setRightImageVisible(true);
        }
    }

    @Override
    protected void findTitleView() {
        // Runs after the parent's title setup and overrides its right controls. The button is
        // hidden and the image shown until onItemsUpdated finds an empty list.
        super.findTitleView();
        titleView.setRightButtonVisible(false);
        titleView.setRightImageView(DrawableTintUtil.getTintedDrawable(R.drawable.g0, R.color.kh));
        titleView.setRightImageVisible(true);
    }
}
