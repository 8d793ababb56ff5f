/*
 * Lists videos for sending in one of four modes read from the launching activity's intent: one
 * folder, all videos, the other-folder group, or the default list. initPreViews stores the mode
 * flags, and the title, left title and title visibility are derived from them. initViewModel then
 * passes the folder path, the other flag, the recorded paths and the sort type to an
 * activity-scoped SendVideoViewModel. VideoListObserver pushes each emitted file list back into
 * the fragment.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.video;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.text.TextUtils;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.send.media.file.SendFileFragment;

import java.io.File;

public class SendVideoFragment extends SendFileFragment {
    private String folderPath;
    private boolean hasFolderPath;
    private boolean showAll;
    private boolean showOther;

    @Override
    protected void onEmptyViewInflated() {
        setEmptyView(R.drawable.h7, String.format(getString(R.string.em), getString(R.string.i1)), String.format(getString(R.string.uj), getString(R.string.i1)));
    }

    @Override
    protected String getBottomDeleteTip() {
        return getString(R.string.i1);
    }

    @Override
    protected String getTitle() {
        // The folder path wins over the other flags. For example, an intent carrying both a path
        // and show_all titles the page with the folder's last path segment.
        if (hasFolderPath) {
            return new File(folderPath).getName();
        } else if (showAll) {
            return getString(R.string.bq);
        } else if (showOther) {
            return getString(R.string.es);
        } else {
            return getString(R.string.i1);
        }
    }

    @Override
    protected String getTitleLeft() {
        // Folder and other-folder views label the left side with the video title; the all-videos
        // view uses its own label.
        if (hasFolderPath || showOther) {
            return getString(R.string.i1);
        } else if (showAll) {
            return getString(R.string.ce);
        } else {
            return super.getTitleLeft();
        }
    }

    @Override
    protected boolean shouldShowTitle() {
        // The title is hidden only in the all-videos mode.
        return !showAll;
    }

    @Override
    protected void initViewModel() {
        VideoSendInfo info = new VideoSendInfo();
        info.app = getActivity().getApplication();
        info.maxCacheSize = 500;
        // These come from initPreViews. If it has not run, videoPath is null and isChecked is
        // false.
        info.selectedPaths = recordMediaList;
        info.videoPath = folderPath;
        info.isChecked = showOther;
        info.selectedIndex = sortType;
        // The factory is used only when the activity holds no SendVideoViewModel yet, so a later
        // intent's settings do not reach an existing one.
        SendVideoViewModel viewModel = ViewModelProviders.of(getActivity(), new SendVideoViewModelFactory(this, info)).get(SendVideoViewModel.class);
        this.viewModel = viewModel;
        viewModel.getLiveData().observe(this, new VideoListObserver(this));
    }

    @Override
    public void initPreViews() {
        super.initPreViews();
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                folderPath = intent.getStringExtra("intent_data_video_folder_path");
                // An empty path counts as no folder, so a blank extra falls through to the other
                // modes.
                hasFolderPath = !TextUtils.isEmpty(folderPath);
                showAll = intent.getBooleanExtra("intent_data_video_show_all", false);
                showOther = intent.getBooleanExtra("intent_data_video_show_other", false);
            }
        }
    }

    @Override
    protected int getListFooterType() {
        return 4;
    }
}
