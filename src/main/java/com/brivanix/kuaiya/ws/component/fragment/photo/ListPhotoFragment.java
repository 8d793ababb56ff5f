/*
 * List fragment that opens a full-screen PreviewFragment as a child and answers that preview's
 * PreviewListener queries about the item list and the selection. showPreview builds or reuses the
 * preview, pushes position and state to it and adds it. onPreviewClosed restores the scroll
 * position and, if the selection changed during the preview, refreshes the counts and bars.
 * needRefresh carries reload requests from search, refresh events and markPreviewDirty to the next
 * showPreview.
 */
package com.brivanix.kuaiya.ws.component.fragment.photo;

import app.base.file.FileUtils;
import common.android.ws.lib.ui.AnimResources;
import app.core.DialogViewIds;
import app.core.DialogLayoutResources;
import common.android.ws.lib.ui.release.FragmentReleaser;
import com.brivanix.kuaiya.ws.component.fragment.menu.MenuRecyclerFragment;
import com.brivanix.kuaiya.ws.component.fragment.preview.PreviewFragment;
import com.brivanix.kuaiya.ws.component.fragment.preview.PreviewListener;

import java.io.File;
import java.util.ArrayList;

public abstract class ListPhotoFragment<T> extends MenuRecyclerFragment<T> implements
        PreviewListener {
    /**
     * Built on the first showPreview and kept for later shows, so it may be null until then.
     */
    protected PreviewFragment previewFragment;
    private final String previewTag = "PreviewFragment";

    /**
     * Passed to setPosition on the next show, then cleared.
     */
    public boolean needRefresh = false;
    // set when the selection changed while previewing
    boolean dataChanged;

    public ListPhotoFragment() {
    }

    private int getCurrentPosition() {
        // Maps the image shown in the preview back to its adapter position, with an unchecked cast
        // to T.
        return dataAdapter.getPosition((T) previewFragment.getCurrentImage());
    }

    private boolean isPreviewShowing() {
        return isValidFragment(previewFragment);
    }

    @Override
    protected boolean hasCustomBack() {
        // A back press while the preview is up runs the close path and is consumed.
        if (isPreviewShowing()) {
            onPreviewClosed();
            return true;
        }
        return false;
    }

    /**
     * Factory for the preview; subclasses may override it to supply their own.
     */
    protected PreviewFragment hideActionView() {
        return new PreviewFragment();
    }

    public void initScrollListener() {
        setChildFragment(previewFragment, 4);
    }

    private long lastShowTime;

    public synchronized void showPreview(int index) {
        if (isValidFragment(previewFragment)) {
            return;
        }
        // ignore repeated requests within 300 ms
        if (lastShowTime == 0) {
            // The first call only stores the time. For example, with 1000 ms stored, a call at
            // 1200 is dropped (200 < 300) without moving the reference, while a call at 1350
            // passes and becomes the new reference.
            lastShowTime = System.currentTimeMillis();
        } else {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastShowTime < 300) {
                return;
            }
            lastShowTime = currentTime;
        }
        if (previewFragment == null) {
            // A preview restored by the child fragment manager is found by its tag and reused
            // instead of creating a second one; the listener is attached once, here.
            previewFragment = (PreviewFragment) getChildFragmentManager().findFragmentByTag(
                    previewTag);
            if (previewFragment == null) {
                previewFragment = hideActionView();
            }
            previewFragment.setOnPreviewListener(this);
        }
        previewFragment.setSelectState(isBottomLayoutVisible(), isPreviewOverlay());
        previewFragment.setPosition(index, needRefresh);
        addChildFragmentWithTag(DialogViewIds.layout_preview, previewFragment, 0, previewTag);
        needRefresh = false;
        if (hasSearchView() && isSearchMode()) {
            // Search focus is cleared after a delay read from the normal animation duration
            // resource.
            recyclerView.postDelayed(new ClearFocusRunnable(this), getResources().getInteger(AnimResources.activity_anim_normal));
        }
    }

    protected boolean isBottomLayoutVisible() {
        return isEditMode();
    }

    @Override
    public void onPreviewClosed() {
        initScrollListener();
        currentPosition = getCurrentPosition();
        if (dataChanged) {
            dataAdapter.notifyChanged();
            onItemsUpdated();
            if (hasEditView()) {
                refreshEditNum();
            }
            if (hasBottomView()) {
                updateBottomViewState();
            }
            if (hasActionView()) {
                updateActionView();
            }
        }
        scrollToCurrentPosition();
    }

    @Override
    public int getLayoutId() {
        return DialogLayoutResources.fragment_base_recyclerview;
    }

    @Override
    public ArrayList<File> getPreviewList() {
        if (isSearchViewVisible()) {
            // In search mode the adapter items are copied and filtered to files of type 1; a null
            // adapter gives an empty list.
            ArrayList<File> list = dataAdapter == null ? new ArrayList<File>() : new ArrayList<File>((ArrayList) dataAdapter.getItems());
            ArrayList<File> arrayList = new ArrayList<>();
            for (File f : list) {
                if (FileUtils.getFileType(f) == 1) {
                    arrayList.add(f);
                }
            }
            return arrayList;
        } else {
            // Outside search mode, whatever getItems returns is handed back with no copy made
            // here.
            return dataAdapter == null ? new ArrayList<File>() : (ArrayList) dataAdapter.getItems();
        }
    }

    @Override
    public int getSelectNum() {
        if (isSearchViewVisible()) {
            // In search mode, only selected items that pass isPreviewable are counted.
            int count = 0;
            for (T item : dataAdapter.getSelectedItems()) {
                if (FileUtils.isPreviewable((File) item)) {
                    count++;
                }
            }
            return count;
        } else {
            return dataAdapter.getSelectedCount();
        }
    }

    public void markPreviewDirty() {
        needRefresh = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentReleaser.release(previewFragment);
    }

    @Override
    public void onSearch(String query) {
        super.onSearch(query);
        needRefresh = true;
    }

    @Override
    public int getSelectIndex(int position, File file) {
        if (isSearchViewVisible()) {
            // Gives the index among the selected previewable files, or -1 if the file is not among
            // them. For example, with a, a non-previewable b and c selected, c gets index 1 in
            // search mode but 2 otherwise.
            ArrayList<File> files = new ArrayList<>();
            for (T f : dataAdapter.getSelectedItems()) {
                if (FileUtils.isPreviewable((File) f)) {
                    files.add((File) f);
                }
            }
            return files.indexOf(file);
        } else {
            return dataAdapter.getSelectedItems().indexOf(file);
        }
    }

    @Override
    protected void onRefreshStateChanged(boolean isRefreshing) {
        // If a refresh ends while the preview shows files, the preview keeps its position
        // but reloads. In every other case the list is marked to reload on the next show.
        if (isPreviewShowing()) {
            if (!isRefreshing && !previewFragment.isEmpty()) {
                if (isTopLayoutVisible()) {
                    // The position is reread only when isTopLayoutVisible holds, which it does by
                    // default.
                    currentPosition = previewFragment.getCurrentPosition();
                    previewFragment.setPosition(currentPosition, true);
                }
            } else {
                initScrollListener();
                needRefresh = true;
            }
        } else {
            needRefresh = true;
        }
    }

    @Override
    public void onPreviewFileChanged(File old) {
        // The replaced file is marked before the subclass reloads the list.
        FileUtils.setMarked(old, true);
        reload();
    }

    @Override
    public void onSelectChanged(boolean select, int position, File file) {
        // The select argument is not read; the adapter simply toggles the item.
        dataAdapter.toggleSelect((T) file);
        dataChanged = true;
    }

    @Override
    public boolean isSelected(int position, File file) {
        return dataAdapter.isSelected((T) file);
    }

    /**
     * Defaults for subclasses: no search view, top layout shown, and no overlay preview.
     */
    protected boolean isSearchViewVisible() {
        return false;
    }


    protected abstract void reload();

    protected boolean isTopLayoutVisible() {
        return true;
    }

    @Override
    public int getTitleLeftId() {
        return 0;
    }

    @Override
    protected int getUpdateThrottle() {
        return 500;
    }

    protected boolean isPreviewOverlay() {
        return false;
    }
}
