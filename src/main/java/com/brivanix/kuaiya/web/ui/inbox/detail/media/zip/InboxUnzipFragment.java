/*
 * Shows the extracted-files tab, where the user can browse into subfolders, unzip archives and zip
 * files or folders. Folder navigation lives in viewModel2, which holds the current path and its
 * depth; this fragment keeps only rootPath, to turn that path into the label in the top bar.
 * Before the depth changes or the list reloads, the first visible row is saved under the current
 * depth, and ScrollPositionRestorer, posted from updateViewStates, scrolls back to it. Zip and
 * unzip requests go through viewModel2. Their result listeners set pendingPath and the adapter tag
 * path, then refresh the list, which reaches setData through FileListObserver.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail.media.zip;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.base.file.FileUtils;
import core.sdk.lib.kit.util.res.ResourcesUtil;
import common.ui.base.core.util.text.TextViewUtils;
import common.framework.app.core.business.stats.EventTracker;
import app.archive.ZipRequest;
import app.filter.MultiSelectAdapter;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.inbox.detail.media.MediaFileAdapter;

import java.io.File;
import java.util.ArrayList;

public class InboxUnzipFragment extends InboxZipBaseFragment {
    /**
     * Absolute path of the parent of the first folder entered from depth 0, and null at depth 0.
     * The label is getPath() with rootPath's length cut from the front: with rootPath "/s/u" (4
     * chars) and getPath() "/s/u/a/b", the label reads "/a/b".
     */
    private String rootPath = null;
    private TextView pathView;

    /**
     * The same object is also assigned to the inherited viewModel in initViewModel, so base-class
     * calls and this class drive one model.
     */
    InboxUnzipViewModel viewModel2;
    /**
     * Keyed by path depth. It holds the first visible adapter position saved when that depth was
     * left, and scrollOffsets holds that row's top in pixels. The restorer deletes both entries
     * once it has used them.
     */
    SparseIntArray scrollPositions = new SparseIntArray();
    SparseIntArray scrollOffsets = new SparseIntArray();

    private String getPath() {
        return viewModel2.getCurrentPath();
    }

    final int getPathDeep() {
        return viewModel2.getPathDepth();
    }

    /**
     * Reached from the back key through isBackHandledByChild and from a tap on the top bar through
     * UnzipClickListener.
     */
    final void goUp() {
        if (isSearchMode()) {
            searchView.cancelSearch();
        }
        // Search is cancelled before the pop so the parent folder is listed unfiltered.
        viewModel2.popPath();
        if (getPathDeep() == 0) {
            // Clearing rootPath here lets the next folder entered from the root set it again.
            rootPath = null;
            pathView.setText("/");
        } else {
            pathView.setText(getPath().substring(rootPath.length()));
            ellipsizePathView();
        }
    }

    /**
     * Called before the depth changes, so the position is stored under the depth being left and
     * restored when the user comes back to it. A failure only loses the saved position, because it
     * is caught and printed.
     */
    private void saveScrollPosition() {
        try {
            scrollPositions.put(getPathDeep(), getLinearLayoutManager().findFirstVisibleItemPosition());
            //noinspection ConstantConditions
            View firstView = (recyclerView.getChildAt(0));
            // An empty list has no child, so only the position is stored. The restorer then skips
            // it because the position reads -1.
            if (firstView != null) {
                scrollOffsets.put(getPathDeep(), firstView.getTop());
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    private void ellipsizePathView() {
        TextViewUtils.ellipsize(pathView, 3, TextUtils.TruncateAt.END);
    }

    @Override
    protected void onMenuAction5() {
        // The selection is copied into a new list for the request. Passing false makes
        // ZipResultListener cancel edit mode when the zip succeeds.
        zipFiles(new ArrayList<File>(dataAdapter.getSelectedItems()), false);
        EventTracker.track("inboxdetail_unzip_multizip");
    }

    @Override
    protected MultiSelectAdapter<File> createAdapter() {
        MediaFileAdapter adapter = (MediaFileAdapter) super.createAdapter();
        // The adapter is given the current pendingPath as its filter text when it is created.
        adapter.setFilterText(pendingPath);
        return adapter;
    }

    @Override
    protected boolean shouldShowEmptyView() {
        // The empty view is shown only at the unzip root.
        return getPathDeep() == 0;
    }

    @Override
    protected boolean ensureEnterViewFactory() {
        return false;
    }

    @Override
    protected boolean isBackHandledByChild() {
        // Inside a subfolder, back climbs one level and consumes the event. Only at the root does
        // back reach the base behaviour.
        if (getPathDeep() > 0) {
            goUp();
            return true;
        }
        return super.isBackHandledByChild();
    }

    @Override
    protected int getUpdateThrottle() {
        return 200;
    }

    @Override
    protected void onActionViewInflated() {
        super.onActionViewInflated();
        ArrayList<Integer> moreActionList = new ArrayList<>();
        moreActionList.add(2);
        moreActionList.add(5);
        moreActionList.add(3);
        actionView.setMoreActionList(moreActionList);
    }

    @Override
    protected void onEmptyViewInflated() {
        setHeader(R.drawable.h2, String.format(ResourcesUtil.getString(R.string.em), (getString(R.string.d_))), getString(R.string.hg));
    }

    @Override
    protected void reload() {
        // Also rereads the listing through the view model, not just the base state.
        super.reload();
        viewModel2.refresh();
    }

    @Override
    protected String getUnzipDestFolderPath() {
        // At the root the base class picks the destination. Inside a folder, archives are
        // extracted into the folder being viewed.
        if (getPathDeep() == 0) {
            return super.getUnzipDestFolderPath();
        } else {
            return getPath();
        }
    }

    @Override
    protected ArrayList<String> getFileActions(File file) {
        ArrayList<String> fileActions = super.getFileActions(file);
        if (file != null && file.isDirectory()) {
            // Places "zip" right after "share" for folders. If "share" is missing, indexOf gives
            // -1, so the index is 0 and "zip" goes first.
            int index = fileActions.indexOf("share") + 1;
            fileActions.add(index, "zip");
        }
        return fileActions;
    }

    @Override
    protected boolean isAdFree() {
        return false;
    }

    @Override
    protected void unzipFile(File file) {
        // On result code 0, UnzipResultListener calls gotoUnzipFolder with the returned tag path.
        viewModel2.zipFile(getActivity(), file, getUnzipDestFolderPath(), new UnzipResultListener(this));
    }

    @Override
    protected void onZip(Object item) {
        // The item must be a File, or the cast throws.
        zipSingleFile((File) item);
    }

    protected void zipSingleFile(File file) {
        ArrayList<File> files = new ArrayList<>(1);
        files.add(file);
        // Passing true means a successful single-item zip does not cancel edit mode.
        zipFiles(files, true);
        EventTracker.track("inboxdetail_unzip_singlezip");
    }

    @Override
    protected boolean hideTopLayoutWhenEmpty() {
        return true;
    }

    @Override
    protected boolean hasTopLayout() {
        return true;
    }

    @Override
    protected int getListFooterType() {
        return 1;
    }

    @Override
    protected int getShareFileType() {
        return 0;
    }

    @Override
    public int getTitleLeftId() {
        return R.string.hl;
    }

    @Override
    protected void inflateTitleTabView() {
        super.inflateTitleTabView();
        // This fragment is the right tab, so the right button is shown as selected once the tab
        // view exists.
        titleTabView.selectRightButton();
    }

    @Override
    protected void inflateTopLayout() {
        super.inflateTopLayout();
        //noinspection ConstantConditions
        FrameLayout topContainer = (FrameLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.ca, topLayout, false);
        pathView = (TextView) topContainer.findViewById(R.id.l8);
        topLayout.addView(topContainer);
        // Tapping anywhere on the top bar moves up one folder. setContentClickable turns this off
        // during edit mode.
        topLayout.setOnClickListener(new UnzipClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both maps are emptied and dropped when the fragment is destroyed. The null checks keep a
        // repeated call from failing.
        if (scrollPositions != null) {
            scrollPositions.clear();
            scrollPositions = null;
        }
        if (scrollOffsets != null) {
            scrollOffsets.clear();
            scrollOffsets = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reasserts the right-tab selection on every visibility change, if the tab view exists.
        if (titleTabView != null) {
            titleTabView.selectRightButton();
        }
    }

    /**
     * In edit mode the top bar is not clickable and gets a plain colour; otherwise it gets the
     * drawable background back.
     */
    private void setContentClickable(boolean clickable) {
        topLayout.setClickable(clickable);
        if (clickable) {
            topLayout.setBackgroundResource(R.drawable.ad);
        } else {
            topLayout.setBackgroundColor(ResourcesUtil.getColor(R.color.ao));
        }
    }

    @Override
    protected void onSortModeChanged(int mode) {
        super.onSortModeChanged(mode);
        // Maps the sort mode after super has handled it: mode 0 gives view type 0, and any other
        // mode, for example 2, gives 1.
        viewModel2.setViewType(toViewType(sortMode));
    }

    private int toViewType(int sortMode) {
        return sortMode == 0 ? 0 : 1;
    }

    @Override
    protected void openDiscoverOrAdDialog() {
        // Saves the scroll position before refreshing, so the restorer can return to the same row
        // after the reload.
        saveScrollPosition();
        viewModel2.refresh();
    }

    @Override
    protected void onShareFinished(String sharePath) {
        pendingPath = sharePath;
        setAdapterTagPath(sharePath);
    }

    @Override
    protected ArrayList getMenuItems(Object o) {
        ArrayList<String> fileActions = getFileActions((File) o);
        return fileActions;
    }

    @Override
    public void onSearch(String keyword) {
        super.onSearch(keyword);
        viewModel2.search(keyword);
    }

    @Override
    protected void onItemAction(int position, File file) {
        // list() returns null for non-directories and unreadable paths, so only folders with at
        // least one entry are entered. Any other item does nothing here.
        String[] subFiles = file.list();
        if (subFiles != null && subFiles.length > 0) {
            saveScrollPosition();
            // rootPath is captured only when leaving the root. Entering /s/u/a sets it to /s/u,
            // and deeper folders keep that value.
            if (getPathDeep() == 0) {
                rootPath = file.getParentFile().getAbsolutePath();
            }
            // This must come before the label update, because getPath() then returns the folder
            // just entered.
            viewModel2.enterFolder(file.getAbsolutePath());
            pathView.setText(getPath().substring(rootPath.length()));
            ellipsizePathView();
            if (isSearchMode()) {
                searchView.cancelSearch();
            }
        }
    }

    @Override
    protected void gotoUnzipFolder(String tagPath) {
        // Reached through UnzipResultListener after a successful unzip. The list is refreshed with
        // the extracted path as the pending and tag path.
        pendingPath = tagPath;
        setAdapterTagPath(tagPath);
        viewModel2.refresh();
    }

    @Override
    public void onCancelEdit() {
        super.onCancelEdit();
        setContentClickable(true);
    }

    @Override
    public void onEdit() {
        super.onEdit();
        setContentClickable(false);
    }

    /**
     * Builds a ZipRequest from the files. One file is named after its base name. Several files are
     * named after the current folder when getPath() is not null, else after the first file's base
     * name. The archive goes into the current folder, or into the first file's parent when
     * getPath() is null. Example: zipping a.txt and b.jpg while viewing /x/docs gives zipName
     * "docs" and outputPath /x/docs. If getPath() is null, an empty list throws at files.get(0),
     * and the error is caught and printed, so no request is sent.
     */
    private void zipFiles(ArrayList<File> files, boolean fromMoreAction) {
        if(files == null) {
            return;
        }
        String path = getPath();
        try {
            String zipName;
            // 压缩包名称
            if (files.size() == 1) {
                zipName = FileUtils.getBaseName(files.get(0));
            } else if (path != null) {
                zipName = new File(path).getName();
            } else {
                zipName = FileUtils.getBaseName(files.get(0));
            }

            String zipPath = path == null ? files.get(0).getParent() : path;
            ZipRequest zipRequest = new ZipRequest();
            zipRequest.sourceFiles = files;
            zipRequest.outputPath = zipPath;
            zipRequest.zipName = zipName;
            // fromMoreAction becomes the listener's cancelEditOnSuccess flag.
            viewModel2.zipInfo(getActivity(), zipRequest, new ZipResultListener(this, fromMoreAction));
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by InboxZipTabFragment after the zip tab finishes an unzip. It returns the listing to
     * the root, clears rootPath and sets the extracted path as pending and tag path. The null
     * check covers a call before initViewModel has run.
     */
    public void setUnzipSuccess(String unzipPath) {
        rootPath = null;
        pendingPath = unzipPath;
        setAdapterTagPath(pendingPath);
        if (viewModel2 != null) {
            viewModel2.resetPath();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // includeHidden is set before super.initViews, so view setup sees it, and again after
        // super.initData, so it is still true once the base data setup has run.
        includeHidden = true;
    }

    @Override
    public void initViews() {
        includeHidden = true;
        super.initViews();
    }

    @Override
    protected void initViewModel() {
        InboxZipDetail zipDetail = new InboxZipDetail();
        zipDetail.maxCacheSize = 200;
        zipDetail.extraInfo = zipDetail.unzipPath;
        // The model starts with the fragment's current sort mode.
        zipDetail.sortMode = sortMode;
        // The view model is scoped to the activity, so the factory runs only when none exists yet.
        // Otherwise the existing model and its path are reused; rootPath, which is not kept, is
        // then the unzip folder that depth 0 lists.
        viewModel2 = ViewModelProviders.of(getActivity(), new UnzipViewModelFactory(this, zipDetail))
                .get(InboxUnzipViewModel.class);
        if (rootPath == null && viewModel2.getPathDepth() > 0) {
            rootPath = new File(zipDetail.unzipPath).getAbsolutePath();
        }
        // Makes base-class code that uses viewModel work on this same model.
        viewModel = viewModel2;
        // The observer is tied to this fragment's lifecycle, and each new list goes to setData.
        viewModel2.getLiveData().observe(this, new FileListObserver(this));
    }

    @Override
    public void initPreViews() {
        super.initPreViews();
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                // pendingPath is taken from the launching intent only when the extra is present;
                // otherwise the existing value is kept.
                if (intent.hasExtra("intent_data_unziped_path")) {
                    pendingPath = intent.getStringExtra("intent_data_unziped_path");
                }
            }
        }
    }

    @Override
    public void updateViewStates(boolean isEmpty, boolean isLoading) {
        super.updateViewStates(isEmpty, isLoading);
        if (!pendingRefresh) {
            // Restoring is queued on the RecyclerView rather than run now, so it happens after
            // this update returns. It is skipped while pendingRefresh is set.
            recyclerView.post(new ScrollPositionRestorer(this));
        }

        // 解压缩目录
        if (getPathDeep() != 0) {
            searchView.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.VISIBLE);
        } else {
            if (isLoading) {
                // 根目录。判断搜索状态，如果不在搜索状态下，不显示搜索框和父容器
                if (!isSearchMode()) {
                    searchView.setVisibility(View.GONE);
                    topLayout.setVisibility(View.GONE);
                } else {
                    // 在搜索状态，显示。
                    searchView.setVisibility(View.VISIBLE);
                    topLayout.setVisibility(View.VISIBLE);
                }
            } else {
                topLayout.setVisibility(View.VISIBLE);
            }
            pathView.setText("/");
        }
    }
}
