/*
 * Shows document folders on top of the shared folder fragment base, with loading, the empty view,
 * scroll updates and the enter view all turned off. initViewModel gets an activity-scoped view
 * model through the folder factory with a cache size of 500, and the adapter redraws on each
 * live-data emission. Row clicks go to DocumentFolderItemListener, and showing the bottom view
 * opens the full document list.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.document.folder;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.send.media.SendMediaActivity;
import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseInfo;
import com.brivanix.kuaiya.web.ui.send.media.file.BaseSendFolderFragment;
import com.brivanix.kuaiya.web.ui.send.media.file.MediaFileAdapter;

import app.filter.MultiSelectAdapter;
import common.framework.app.core.business.stats.EventTracker;

import java.io.File;

public class SendDocumentFolderFragment extends BaseSendFolderFragment {
    @Override
    protected MultiSelectAdapter<File> createAdapter() {
        // The cast assumes the base class builds a MediaFileAdapter. The click listener is then
        // added to that same adapter.
        MediaFileAdapter adapter = (MediaFileAdapter) super.createAdapter();
        adapter.setOnItemChildClickListener(new DocumentFolderItemListener(this));
        return adapter;
    }

    @Override
    public void onBottomViewShown() {
        Intent intent = new Intent(getActivity(), SendMediaActivity.class);
        intent.putExtra("intent_data_send_pos", 4);
        // The show_all flag replaces the folder index used by row clicks. Request code 12 also
        // differs from the 11 used for a row launch.
        intent.putExtra("intent_data_document_show_all", true);
        startActivityWithAnim(intent, 12);
        EventTracker.track("upload_document_see_all");
    }

    @Override
    protected String getTitle() {
        return getString(R.string.d0);
    }

    @Override
    protected void initViewModel() {
        SendBaseInfo info = new SendBaseInfo();
        info.maxCacheSize = 500;
        // Activity scope means the factory runs only if the activity has no such view model yet;
        // otherwise the existing one and its cache size are reused.
        SendDocumentFolderViewModel viewModel = ViewModelProviders.of(getActivity(), new DocumentFolderViewModelFactory(this, info)).get(SendDocumentFolderViewModel.class);
        this.viewModel = viewModel;
        viewModel.getLiveData().observe(this, new DocumentFolderRefreshObserver(this));
    }

    @Override
    protected boolean isLoadingEnabled() {
        return false;
    }

    @Override
    protected boolean shouldShowEmptyView() {
        return false;
    }

    @Override
    public boolean isScrollUpdateEnabled() {
        return false;
    }

    @Override
    protected boolean isEnterViewEnabled() {
        return false;
    }
}
