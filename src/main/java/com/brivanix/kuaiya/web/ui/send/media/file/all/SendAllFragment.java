/*
 * Browses the file system folder by folder for sending, building on SendFileFragment's list,
 * selection and menu handling. An activity-scoped SendAllViewModel holds the current path and
 * level, and its lists reach the adapter through SendAllListObserver. Each view-state update shows
 * or hides the path header and search, and posts ScrollRestoreRunnable. The scroll position is
 * saved per level before entering a folder, refreshing or resuming, and is restored when the list
 * is drawn again at that level. Zipping goes through sendFiles, whose UploadResultCallback
 * refreshes the view model and tags the path it reports.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.all;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.archive.ZipRequest;
import app.file.storage.SdCardAuthorizer;
import common.framework.app.core.business.stats.EventTracker;
import app.base.file.FileUtils;
import common.ui.base.core.util.text.TextViewUtils;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.send.media.SendMediaActivity;
import com.brivanix.kuaiya.web.ui.send.media.file.MediaFileAdapter;
import com.brivanix.kuaiya.web.ui.send.media.file.SendFileFragment;
import com.brivanix.kuaiya.web.ui.setting.filemanage.FileManageSettingActivity;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.popupwindow.DmPopupItem;

import java.io.File;
import java.util.ArrayList;

public class SendAllFragment extends SendFileFragment {
    // first visible position and its top offset, keyed by folder level
    final SparseIntArray scrollPositions = new SparseIntArray();
    /**
     * An offset is recorded only when the list has a first child; otherwise an earlier offset for
     * that level stays, or the restore reads 0.
     */
    final SparseIntArray scrollOffsets = new SparseIntArray();
    private TextView pathTextView;

    /**
     * Stores the first visible row and its top in pixels under the current level, so
     * ScrollRestoreRunnable can return there when that level is shown again; for example, leaving
     * level 0 at row 12 with its top at -40 and coming back restores row 12 at -40.
     */
    private void saveScrollPosition() {
        try {
            int levelKey = this.getSendAllViewModel().getLevel();
            scrollPositions.put(levelKey, getLinearLayoutManager().findFirstVisibleItemPosition());
            View view = recyclerView.getChildAt(0);
            if (view != null) {
                scrollOffsets.put(levelKey, view.getTop());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
    }

    private void ellipsizePathText() {
        TextViewUtils.ellipsize(pathTextView, 3, TextUtils.TruncateAt.END);
    }

    /**
     * Calls the view model's goUp and then drops any active search; used by the header click and
     * by back handling at a nonzero level.
     */
    final void resetSearchState() {
        final SendAllViewModel viewModel = getSendAllViewModel();
        viewModel.goUp();
        if (isSearchMode()) {
            searchView.cancelSearch();
        }
    }

    private void enterFolder(File folder) {
        // While refreshing is set, further folder taps are ignored, so repeated taps cannot start
        // overlapping loads or overwrite the saved scroll.
        if (refreshing) {
            return;
        }
        refreshing = true;
        // Search is cancelled first so the new folder shows its own listing; the scroll is saved
        // before the view model changes folder, so it is stored under the level being left.
        if (isSearchMode()) {
            searchView.cancelSearch();
        }
        saveScrollPosition();
        final SendAllViewModel viewModel = getSendAllViewModel();
        viewModel.enterFolder(folder.getAbsolutePath());
    }

    /**
     * Zips the files into the folder the view model currently shows. The archive is named after
     * the base name of the file when exactly one file is given; for null or several files it is
     * named after the destination folder. If the destination needs SD-card authorization, a dialog
     * is shown and nothing is zipped. sendAsZip is passed on to UploadResultCallback, which clears
     * the selection only when it is false.
     */
    private void sendFiles(ArrayList<File> files, boolean sendAsZip) {
        final SendAllViewModel viewModel = this.getSendAllViewModel();
        File destFolder = new File(viewModel.getPath());
        try {
            String zipName;
            if (files != null && files.size() == 1) {
                zipName = FileUtils.getBaseName(files.get(0));
            } else {
                zipName = destFolder.getName();
            }
            if (SdCardAuthorizer.needsAuth(destFolder)) {
                FileManageSettingActivity.showDisableDialog((BaseActivity) getActivity());
                return;
            }

            String destFolderPath = destFolder.getAbsolutePath();

            ZipRequest zipRequest = new ZipRequest();
            zipRequest.sourceFiles = files;
            zipRequest.outputPath = destFolderPath;
            zipRequest.zipName = zipName;
            viewModel.zipInfo(getActivity(), zipRequest, new UploadResultCallback(this, sendAsZip));
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
    }

    /**
     * Casts the inherited viewModel field, so it is valid only after initViewModel has set it.
     */
    final SendAllViewModel getSendAllViewModel() {
        return (SendAllViewModel) viewModel;
    }

    private MediaFileAdapter getSendListAdapter() {
        return (MediaFileAdapter) dataAdapter;
    }

    /**
     * The view model is scoped to the activity, so it outlives this fragment's view and is shared
     * within the activity. The factory runs only when no SendAllViewModel is stored yet, so info
     * values built on a later call do not reach an existing instance.
     */
    @Override
    protected void initViewModel() {
        SendAllInfo info = new SendAllInfo();
        info.maxCacheSize = 200;
        info.selectedPaths = recordMediaList;
        info.rootPath = recordFolderPath;
        info.selectedIndex = sortType;
        viewModel = ViewModelProviders.of(getActivity(), new SendAllViewModelFactory(this, info)).get(SendAllViewModel.class);
        final SendAllViewModel viewModel = this.getSendAllViewModel();
        // Each list the view model emits goes to setData while this fragment's lifecycle is
        // active.
        viewModel.getLiveData().observe(this, new SendAllListObserver(this));
    }

    @Override
    protected void setDefaultSortType() {
        super.setDefaultSortType();
        sortType = 0;
    }

    @Override
    protected ArrayList getMenuItems(Object o) {
        return buildMenuItems((File) o);
    }

    @Override
    protected boolean hasTopLayout() {
        return true;
    }

    @Override
    protected void onSharedPath(String sharedPath) {
        // Records the path both as pending and as the adapter's tagged file.
        pendingFilePath = sharedPath;
        setAdapterTagFile(sharedPath);
    }

    @Override
    protected void onUnzipped(boolean fromSdCard, File zipFile, String destFolderPath) {
        // With a record media list, the archive is handed to SendMediaActivity along with the
        // unzip destination, using request code 11. Otherwise an SD-card unzip reloads this folder
        // with the destination tagged, and any other unzip opens the unzip page.
        if (hasRecordMediaList) {
            Intent intent = new Intent(getActivity(), SendMediaActivity.class);
            intent.putExtra("intent_data_send_pos", 7);
            ArrayList<String> list = new ArrayList<>(1);
            list.add(zipFile.getAbsolutePath());
            intent.putStringArrayListExtra("intent_data_record_media_list", list);
            intent.putExtra("intent_data_goto_unzip", true);
            intent.putExtra("intent_data_unziped_path", destFolderPath);
            startActivityWithAnim(intent, 11);
            return;
        }
        if (fromSdCard) {
            // The scroll is saved before the refresh so the reload can return to the same rows.
            saveScrollPosition();
            pendingFilePath = destFolderPath;
            setAdapterTagFile(destFolderPath);
            final SendAllViewModel viewModel = getSendAllViewModel();
            viewModel.refresh();
        } else {
            openUnzipPage(destFolderPath);
        }
    }

    @Override
    protected ArrayList<String> buildMenuItems(File folder) {
        // With a record list the "zip" entry is dropped from the inherited menu;
        // List.remove(Object) removes only its first occurrence and does nothing if it is absent.
        ArrayList<String> result = super.buildMenuItems(folder);
        if (hasRecordMediaList) {
            result.remove("zip");
        }
        return result;
    }

    @Override
    protected ArrayList<DmPopupItem> getSortItemList() {
        // Removes the sort item at index 2 of the inherited list and shifts later items down; the
        // list must hold at least three items.
        ArrayList<DmPopupItem> list = super.getSortItemList();
        list.remove(2);
        return list;
    }

    @Override
    protected ArrayList<Integer> getMoreActionList() {
        // Action ids in display order: 2, then 5 unless a record list is present, then 3. This
        // gives [2, 5, 3] in plain browsing and [2, 3] with a record list.
        ArrayList<Integer> list = new ArrayList<>();
        list.add(2);
        if (!hasRecordMediaList) {
            list.add(5);
        }
        list.add(3);
        return list;
    }

    @Override
    protected String getMenuUnzipDestPath() {
        // Unzips into the folder being browsed, except with a record list, where the inherited
        // destination applies.
        if (hasRecordMediaList) {
            return super.getMenuUnzipDestPath();
        } else {
            final SendAllViewModel viewModel = this.getSendAllViewModel();
            return viewModel.getPath();
        }
    }

    @Override
    protected void runMenuAction(int position, File file) {
        // With anything selected, a tap keeps the inherited selection behavior. With nothing
        // selected, a directory with at least one entry is opened in place. An empty directory, or
        // one File.list cannot read (it returns null), falls back to the inherited action just
        // like a regular file.
        int selectedCount = dataAdapter.getSelectedCount();
        if (selectedCount > 0) {
            super.runMenuAction(position, file);
        } else if (file.isDirectory()) {
            String[] children = file.list();
            if (children != null && children.length > 0) {
                enterFolder(file);
            } else {
                super.runMenuAction(position, file);
            }
        } else {
            super.runMenuAction(position, file);
        }
    }

    @Override
    protected void onZip(Object destFolder) {
        // Zips the single tapped item with sendAsZip true, so the callback leaves the selection
        // unchanged.
        ArrayList<File> files = new ArrayList<>(1);
        files.add((File) destFolder);
        sendFiles(files, true);
        EventTracker.track("upload_zip");
    }

    @Override
    protected void inflateTopLayout() {
        super.inflateTopLayout();

        // pathTextView is assigned only here, so updateViewStates depends on this having run; a
        // click anywhere in the top layout goes through HeaderClickListener.
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        FrameLayout contentView = (FrameLayout) layoutInflater.inflate(R.layout.ca, topLayout, false);
        pathTextView = (TextView) contentView.findViewById(R.id.l8);
        topLayout.addView(contentView);
        topLayout.setOnClickListener(new HeaderClickListener(this));
    }

    @Override
    protected void onMenuAction5() {
        // Zips every selected item; passing false makes the callback clear the selection
        // afterwards.
        sendFiles(new ArrayList<File>(dataAdapter.getSelectedItems()), false);
        EventTracker.track("upload_multi_zip");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the saved scroll entries so none outlive this fragment.
        if (scrollPositions != null) {
            scrollPositions.clear();
        }
        if (scrollOffsets != null) {
            scrollOffsets.clear();
        }
    }

    @Override
    public void onResume() {
        // Captures the scroll before the inherited resume runs; this is skipped with a record list
        // or an empty adapter.
        if (!hasRecordMediaList && !dataAdapter.isEmpty()) {
            saveScrollPosition();
        }
        super.onResume();
    }

    @Override
    protected String getTitle() {
        return getString(R.string.bq);
    }

    @Override
    protected void onMenuAction7() {
        // Saves the scroll before inherited action 7 runs, unless the list is empty.
        if (!dataAdapter.isEmpty()) {
            saveScrollPosition();
        }
        super.onMenuAction7();
    }

    @Override
    public void updateViewStates(boolean search, boolean isVolumeMode) {
        super.updateViewStates(search, isVolumeMode);
        // The restore is posted rather than run directly, so it runs on the UI thread after the
        // current work, when the new rows can be positioned; it is skipped while a selection is
        // pending.
        if (!hasPendingSelection) {
            recyclerView.post(new ScrollRestoreRunnable(this));
        }
        SendAllViewModel viewModel = getSendAllViewModel();
        String currentPath = viewModel.getPath();
        // The right title button starts visible outside volume mode; only the case of several
        // roots below hides it again.
        titleView.setRightButtonVisible(!isVolumeMode);
        int level = viewModel.getLevel();
        // At level 0 with a record list, the header is hidden and search shows only for a nonempty
        // list. With a record folder, the path header is shown. Otherwise the header and search
        // show only for exactly one SD-card root; with zero or several roots the header, search
        // and right button are all hidden. Any deeper level shows the path and search.
        if (level == 0) {
            if (hasRecordMediaList) {
                topLayout.setVisibility(View.GONE);
                setSearchViewVisible(!dataAdapter.isEmpty());
            } else {
                if (hasRecordFolder) {
                    topLayout.setVisibility(View.VISIBLE);
                    pathTextView.setText(currentPath);
                    ellipsizePathText();
                    setSearchViewVisible(!dataAdapter.isEmpty());
                } else {
                    if (viewModel.getSdcardRoots().size() == 1) {
                        topLayout.setVisibility(View.VISIBLE);
                        pathTextView.setText(currentPath);
                        ellipsizePathText();
                        setSearchViewVisible(true);
                    } else {
                        topLayout.setVisibility(View.GONE);
                        setSearchViewVisible(false);
                        titleView.setRightButtonVisible(false);
                    }
                }
            }
        } else {
            topLayout.setVisibility(View.VISIBLE);
            pathTextView.setText(currentPath);
            ellipsizePathText();
            setSearchViewVisible(true);
        }
        MediaFileAdapter mediaFileAdapter = getSendListAdapter();
        // The adapter's type cache is turned on only when the view model reports the top level.
        mediaFileAdapter.setTypeCached(viewModel.isAtTopLevel());
    }

    @Override
    protected boolean isBackHandledByChild() {
        SendAllViewModel viewModel = getSendAllViewModel();
        // At level 0, back goes to the inherited handling; deeper, resetSearchState runs and the
        // back press is consumed.
        if (viewModel.getLevel() == 0) {
            return super.isBackHandledByChild();
        } else {
            resetSearchState();
            return true;
        }
    }

    @Override
    protected void onEmptyViewInflated() {
        // The empty view is set up only when shouldShowEmptyView, which is hasRecordData, is true.
        if (shouldShowEmptyView()) {
            setEmptyView(R.drawable.h2,
                    String.format(getString(R.string.em), getString(R.string.d_)),
                    "");
        }
    }

    @Override
    protected boolean shouldShowEmptyView() {
        return hasRecordData();
    }
}
