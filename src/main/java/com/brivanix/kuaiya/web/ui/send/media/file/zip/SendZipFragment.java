/*
 * Lists zip archives as the left tab of SendZipTabFragment and handles a file passed in through an
 * ACTION_VIEW intent. initPreViews records that intent's path. initData then unzips the file if it
 * exists, and updateViewStates scrolls the list to it only once. File lists arrive from
 * SendZipViewModel through SendZipFilesObserver. A successful unzip is reported to the parent tab
 * fragment, which switches to the unzip tab.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.zip;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseInfo;
import com.brivanix.kuaiya.web.ui.send.media.file.zip.base.SendZipBaseFragment;

import java.io.File;

import app.base.file.FileUtils;
import app.core.FileOpener;

public class SendZipFragment extends SendZipBaseFragment {

    /**
     * Set once the pending file has been scrolled to, so later updateViewStates calls leave the
     * list position alone.
     */
    private boolean filePathSelected;
    /**
     * Path taken from an ACTION_VIEW intent in initPreViews; it stays null or empty for other
     * launches, which turns selectPendingFile and openPendingFile into no-ops.
     */
    private String pendingFilePath2;

    private void selectPendingFile() {
        try {
            // If getPosition or setCurrentPosition throws, filePathSelected stays false and the
            // next updateViewStates tries again.
            if (!TextUtils.isEmpty(pendingFilePath2) && !filePathSelected) {
                pendingScroll = true;
                int position = dataAdapter.getPosition(new File(pendingFilePath2));
                setCurrentPosition(position);
                filePathSelected = true;
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    private void openPendingFile() {
        if (!TextUtils.isEmpty(pendingFilePath2)) {
            File file = new File(pendingFilePath2);
            // A path that no longer exists is skipped silently; only an existing file reaches
            // unzipFile.
            if (file.exists()) {
                unzipFile(file);
            }
        }
    }

    @Override
    public void initPreViews() {
        super.initPreViews();
        try {
            Activity activity = getActivity();
            if (activity != null) {
                Intent intent = activity.getIntent();
                // Only ACTION_VIEW intents supply a path; the path is resolved from the intent's
                // data URI.
                if (FileOpener.isAction(intent, Intent.ACTION_VIEW)) {
                    pendingFilePath2 = FileUtils.getPathFromUri(intent.getData());
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void inflateTitleTabView() {
        super.inflateTitleTabView();
        titleTabView.selectLeftButton();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        titleTabView.selectLeftButton();
    }

    @Override
    protected void onEmptyViewInflated() {
        setEmptyView(R.drawable.h_, String.format(getString(R.string.em), getString(R.string.c5)),
                String.format(getString(R.string.uj), getString(R.string.c5)));
    }

    @Override
    protected void initViewModel() {
        // The cache cap of 500, the recorded selection and the sort type reach the view model
        // through the factory.
        SendBaseInfo config = new SendBaseInfo();
        config.maxCacheSize = 500;
        config.selectedPaths = recordMediaList;
        config.selectedIndex = sortType;
        viewModel = ViewModelProviders.of(this, new SendZipViewModelFactory(this, config)).get(SendZipViewModel.class);
        ((SendZipViewModel) viewModel).getLiveData().observe(this, new SendZipFilesObserver(this));
    }

    @Override
    protected void onUnzipped(boolean isDefaultDir, File unzipFile, String path) {
        // With no parent fragment the result is dropped; the parent is expected to be
        // SendZipTabFragment, which moves to the unzip tab.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            ((SendZipTabFragment) parentFragment).onUnzipSuccess(path);
        }
    }

    @Override
    protected int getListFooterType() {
        return 7;
    }

    @Override
    public void updateViewStates(boolean hasSelectableItems, boolean selectAllVisible) {
        // The pending file is selected before the base class updates the views, so the chosen
        // position is already set when super runs.
        selectPendingFile();
        super.updateViewStates(hasSelectableItems, selectAllVisible);
    }

    @Override
    protected String getBottomDeleteTip() {
        return getString(R.string.c5);
    }

    @Override
    public void initData() {
        super.initData();
        // Unzipping the intent's file starts only after the base data setup has run.
        openPendingFile();
    }
}
