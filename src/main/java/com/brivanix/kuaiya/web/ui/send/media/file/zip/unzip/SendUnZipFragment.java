/*
 * Browses the folders produced by unzipping, as the right tab of SendZipTabFragment, and extracts
 * further archives from there. The view model holds the current folder and its depth.
 * rootFolderPath holds the parent of the first folder entered, so the top bar shows the path
 * relative to it, with "/" at depth 0. Scroll positions are saved per depth and restored by
 * RestoreScrollRunnable after view updates. Extractions go through the view model's zipInfo with
 * an UnzipResultListener, which tags the result path in the adapter and refreshes the list.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.zip.unzip;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.archive.ZipRequest;
import app.filter.MultiSelectAdapter;
import common.framework.app.core.business.stats.EventTracker;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.send.media.file.MediaFileAdapter;
import com.brivanix.kuaiya.web.ui.send.media.file.zip.base.SendZipBaseFragment;
import com.brivanix.kuaiya.ws.component.popupwindow.DmPopupItem;

import java.io.File;
import java.util.ArrayList;

import app.base.file.FileUtils;
import common.ui.base.core.util.text.TextViewUtils;

public class SendUnZipFragment extends SendZipBaseFragment {

    /**
     * Parent of the first folder opened from depth 0, or null at the root. Folder labels are the
     * current path with this prefix cut off.
     */
    private String rootFolderPath = null;
    private TextView folderPathView;

    /**
     * Set by setUnzipSuccess so that the next updateViewStates resets the path label to "/" once.
     */
    private boolean unzipJustSucceeded;

    // First visible item and its top offset, saved per folder depth
    final SparseIntArray scrollPositions = new SparseIntArray();
    final SparseIntArray scrollOffsets = new SparseIntArray();

    @Override
    protected boolean hasTopLayout() {
        return true;
    }

    @Override
    protected boolean hideTopLayoutWhenEmpty() {
        return false;
    }

    @Override
    protected boolean shouldShowEmptyView() {
        // The empty view is offered only at depth 0; updateViewStates hides it inside folders.
        return getPathDeep() == 0;
    }

    @Override
    protected boolean isBackHandledByChild() {
        // Back inside a folder is consumed and handed to navigateToRoot; at depth 0 the base class
        // decides.
        if (getPathDeep() > 0) {
            navigateToRoot();
            return true;
        }
        return super.isBackHandledByChild();
    }

    final void navigateToRoot() {
        getViewModel().goToRoot();
        if (isSearchMode()) {
            searchView.cancelSearch();
        }
        // Depth is read again after goToRoot. At 0 the root prefix is cleared and "/" is shown.
        // Otherwise the prefix is cut from the current path: root /sd/out and folder /sd/out/a/b
        // give "/a/b".
        if (getPathDeep() == 0) {
            rootFolderPath = null;
            folderPathView.setText("/");
        } else {
            folderPathView.setText(getCurrentFolderPath().substring(rootFolderPath.length()));
            ellipsizeFolderPath();
        }
    }

    @Override
    protected void onEmptyViewInflated() {
        setEmptyView(R.drawable.h2, String.format(getString(R.string.em), getString(R.string.d_)), getString(R.string.hg));
    }

    @Override
    protected ArrayList<DmPopupItem> getSortItemList() {
        // Removes the entry at index 2 from the inherited sort options, so the base list must hold
        // at least three items.
        ArrayList<DmPopupItem> items = super.getSortItemList();
        items.remove(2);
        return items;
    }

    @Override
    protected ArrayList<Integer> getMoreActionList() {
        ArrayList<Integer> actions = new ArrayList<>();
        actions.add(2);
        actions.add(5);
        actions.add(3);
        return actions;
    }

    @Override
    protected void onMenuAction5() {
        // Extracts every selected archive as one batch; isSingle false makes UnzipResultListener
        // clear the selection on success.
        startUnzip(new ArrayList<File>(dataAdapter.getSelectedItems()), false);
        EventTracker.track("upload_unzip_multi_zip");
    }

    @Override
    protected MultiSelectAdapter<File> createAdapter() {
        // The adapter gets pendingFilePath as its filter keyword when it is created.
        MediaFileAdapter adapter = (MediaFileAdapter) super.createAdapter();
        adapter.setFilterKeyword(pendingFilePath);
        return adapter;
    }

    @Override
    protected String getMenuUnzipDestPath() {
        // At depth 0 the base destination is used; inside a folder, menu extractions go into that
        // folder.
        if (getPathDeep() == 0) {
            return super.getMenuUnzipDestPath();
        }
        return getCurrentFolderPath();
    }

    @Override
    protected int getShareFileType() {
        return 0;
    }

    @Override
    protected int getSendPosForSend() {
        return 0;
    }

    @Override
    protected void onZip(Object unzipFile) {
        // Wraps the one archive in a list; isSingle true leaves any selection untouched on
        // success.
        ArrayList<File> list = new ArrayList<>(1);
        list.add((File) unzipFile);
        startUnzip(list, true);
        EventTracker.track("upload_unzip_single_zip");
    }

    @Override
    protected void runMenuAction(int actionId, File itemData) {
        try {
            // With items selected, every action goes to the base class. Otherwise actionId is used
            // as an adapter position. A directory with entries is opened in place. Files, empty
            // folders and unreadable folders (list() returns null) get the base action.
            if (dataAdapter.getSelectedCount() > 0) {
                super.runMenuAction(actionId, itemData);
            } else {
                File file = (File) dataAdapter.getItem(actionId);
                if (file.isDirectory()) {
                    String[] files = file.list();
                    if (files != null && files.length > 0) {
                        enterFolder(file);
                        return;
                    }
                    super.runMenuAction(actionId, itemData);
                    return;
                }
                super.runMenuAction(actionId, itemData);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateViewStates(boolean scrollToPosition, boolean needsContentChange) {
        super.updateViewStates(scrollToPosition, needsContentChange);
        // Saved scroll is restored only when no selection is pending, after the base update has
        // run.
        if (!hasPendingSelection) {
            recyclerView.post(new RestoreScrollRunnable(this));
        }
        // Inside a folder the search box and top bar stay visible and the empty view is hidden. At
        // depth 0 with scrollToPosition true and no search running, both are hidden; otherwise the
        // top bar is shown.
        if (getPathDeep() != 0) {
            searchView.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.VISIBLE);
            hideEmptyView();
        } else if (scrollToPosition) {
            if (!isSearchMode()) {
                searchView.setVisibility(View.GONE);
                topLayout.setVisibility(View.GONE);
            }
        } else {
            topLayout.setVisibility(View.VISIBLE);
        }
        if (unzipJustSucceeded) {
            unzipJustSucceeded = false;
            this.folderPathView.setText("/");
        }
    }

    private void enterFolder(File folder) {
        // Does nothing while refreshing is set. This call sets it, so repeated taps before it is
        // cleared open only one folder.
        if (!refreshing) {
            refreshing = true;
            // The prefix is fixed only when leaving depth 0, so nested folders keep the first
            // parent as the label prefix.
            if (getPathDeep() == 0) {
                rootFolderPath = folder.getParentFile().getAbsolutePath();
            }
            // Scroll is saved under the old depth before openFolder changes it.
            saveScrollPosition();
            getViewModel().openFolder(folder.getAbsolutePath());
            folderPathView.setText(getCurrentFolderPath().substring(rootFolderPath.length()));
            ellipsizeFolderPath();
            if (isSearchMode()) {
                searchView.cancelSearch();
            }
        }
    }

    /**
     * Stores the first visible position for the current depth. The top offset is stored only when
     * a child view exists, so an empty list keeps any older offset for that depth.
     */
    private void saveScrollPosition() {
        try {
            int depth = getPathDeep();
            scrollPositions.put(depth, getLinearLayoutManager().findFirstVisibleItemPosition());
            View child = recyclerView.getChildAt(0);
            if (child != null) {
                scrollOffsets.put(depth, child.getTop());
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    private void ellipsizeFolderPath() {
        TextViewUtils.ellipsize(folderPathView, 3, TextUtils.TruncateAt.END);
    }

    private String getCurrentFolderPath() {
        return getViewModel().getFolderPath();
    }

    /**
     * Returns 0 if the view model is null or getDepth throws, so callers then treat the screen as
     * depth 0.
     */
    final int getPathDeep() {
        int deep = 0;
        try {
            return getViewModel().getDepth();
        } catch (Exception | Error e) {
            e.printStackTrace();
            return deep;
        }
    }

    private SendUnzipViewModel getViewModel() {
        return (SendUnzipViewModel) viewModel;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Position is saved under the current depth on pause, and again before the base onResume
        // runs.
        saveScrollPosition();
    }

    @Override
    public void onResume() {
        saveScrollPosition();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scrollPositions != null) {
            scrollPositions.clear();
        }
        if (scrollOffsets != null) {
            scrollOffsets.clear();
        }
    }

    @Override
    protected void inflateTitleTabView() {
        super.inflateTitleTabView();
        // titleTabView may be null here, so the right button is selected only when it exists;
        // onHiddenChanged does the same.
        if (titleTabView != null) {
            titleTabView.selectRightButton();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (titleTabView != null) {
            titleTabView.selectRightButton();
        }
    }

    @Override
    protected void inflateTopLayout() {
        super.inflateTopLayout();
        // The path label is inflated into topLayout; the whole top layout, not just the label,
        // calls navigateToRoot on click.
        FrameLayout folderPathRoot = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.ca, topLayout, false);
        folderPathView = (TextView) folderPathRoot.findViewById(R.id.l8);
        topLayout.addView(folderPathRoot);
        topLayout.setOnClickListener(new FolderPathClickListener(this));
    }

    @Override
    protected void onSharedPath(String calucatePath) {
        pendingFilePath = calucatePath;
        setAdapterTagFile(calucatePath);
    }

    private void startUnzip(final ArrayList<File> files, final boolean isSingle) {
        // getFolderPath may return null, and the name and destination are chosen from that. One
        // archive takes its own base name. Several take the current folder's name, or the first
        // archive's base name when the path is null. Output goes to the current folder, or else to
        // the first archive's parent. An empty list throws at files.get(0), the catch prints it,
        // and nothing starts.
        String currentFolderPath = this.getCurrentFolderPath();
        try {
            String zipName = files != null && files.size() == 1?FileUtils.getBaseName(files.get(0)):(currentFolderPath != null?(new File(currentFolderPath)).getName():FileUtils.getBaseName(files.get(0)));
            String dest = currentFolderPath == null?files.get(0).getParent():currentFolderPath;
            ZipRequest request = new ZipRequest();
            request.sourceFiles = files;
            request.outputPath = dest;
            request.zipName = zipName;
            this.viewModel.zipInfo(this.getActivity(), request, new UnzipResultListener(this, isSingle));
        } catch (Error | Exception e) {
            e.printStackTrace();
        }
    }

    public void setUnzipSuccess(final String showId) {
        // Called by SendZipTabFragment after the zip tab finishes unzipping. It clears the root
        // prefix and tags the new path. The refresh is skipped while the view model is not yet
        // created.
        unzipJustSucceeded = true;
        pendingFilePath = showId;
        rootFolderPath = null;
        setAdapterTagFile(pendingFilePath);
        if (viewModel != null) {
            getViewModel().refresh();
        }
    }

    @Override
    protected void onUnzipped(boolean isDefaultDir, File unzipFile, String unzipId) {
        // Unlike setUnzipSuccess, this keeps rootFolderPath and the current label.
        pendingFilePath = unzipId;
        setAdapterTagFile(unzipId);
        viewModel.refresh();
    }

    @Override
    protected void initViewModel() {
        // The cache cap is 300 and the current sort type is used. fileName is copied from the
        // unzipPath field of this fresh config.
        UnzipSendInfo config = new UnzipSendInfo();
        config.maxCacheSize = 300;
        config.selectedIndex = sortType;
        config.state = 0;
        config.fileName = config.unzipPath;
        viewModel = ViewModelProviders.of(this, new SendUnzipViewModelFactory(this, config)).get(SendUnzipViewModel.class);
        getViewModel().getLiveData().observe(this, new SendUnzipFilesObserver(this));
    }

    @Override
    public void initPreViews() {
        super.initPreViews();
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = activity.getIntent();
            // When present, the intent_data_unziped_path extra becomes pendingFilePath, which
            // createAdapter passes to the adapter as its filter keyword.
            if (intent != null && intent.hasExtra("intent_data_unziped_path")) {
                pendingFilePath = intent.getStringExtra("intent_data_unziped_path");
            }
        }
    }
}
