/*
 * Lists the photos in the remote camera folder in a grid with selection always enabled. A
 * CameraViewModel shared at activity scope supplies the file list through live data and does the
 * sending, sharing, deleting and GIF work. The fragment turns menu, action-bar and single-item
 * commands into view model calls. Callbacks such as DeleteFileAction, RefreshAction, ReloadAction
 * and MultiShareListener run after the view model finishes, and they update the adapter, title and
 * action bar. Most multi-item actions end by clearing the selection through refreshState.
 */
package com.brivanix.kuaiya.web.ui.camera;

import android.arch.lifecycle.ViewModelProviders;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.base.fragment.BottomAdFragment;
import com.brivanix.kuaiya.web.ui.send.anim.SendEffectLauncher;
import com.brivanix.kuaiya.web.ui.send.anim.SendListParams;
import com.brivanix.kuaiya.web.ui.setting.SettingPreferences;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.viewmodel.BaseViewModel;
import com.brivanix.kuaiya.ws.component.viewmodel.ViewModelInfo;
import app.filter.MultiSelectAdapter;
import app.core.base.lib.module.share.ShareRequest;

import java.io.File;
import java.util.ArrayList;

public class CameraFragment extends BottomAdFragment {
    /**
     * Set only in initViewModel, and reload checks it for null before use.
     */
    private CameraViewModel viewModel;

    @Override
    protected ArrayList getMenuItems(Object paramObject) {
        return getActionNames((File) paramObject);
    }

    /**
     * The parameter is not consulted, so every file gets the same six menu entries in this order.
     */
    protected ArrayList<String> getActionNames(File paramFile) {
        ArrayList<String> list = new ArrayList<>();
        list.add("send");
        list.add("qr_share");
        list.add("blue_tooth_send");
        list.add("share");
        list.add("delete");
        list.add("detail");
        return list;
    }

    /**
     * Reached from onShare, and passes the file to the view model's shareWebPhoto.
     */
    protected void dismissFile(File paramFile) {
        this.viewModel.shareWebPhoto(paramFile);
    }

    @Override
    protected void findTitleView() {
        super.findTitleView();
        this.titleView.setLeftButtonText(R.string.ef);
        this.titleView.setTitle(R.string.fv);
    }

    /**
     * Reached from onBluetoothSend, and hands the file to the view model's Bluetooth send.
     */
    protected void previewFile(File paramFile) {
        this.viewModel.sendFileByBluetooth(getContext(), paramFile);
    }

    protected void deleteFile(File file) {
        // The view model asks the user to confirm, and the item leaves the list only when the view
        // model runs DeleteFileAction.
        viewModel.confirmDeleteFile((BaseActivity) getActivity(), file,
                new DeleteFileAction(this, file));
    }

    protected void handleFileSelect(File file) {
        // The send animation plays only when the view model accepts the file.
        if (viewModel.sendFile((BaseActivity) getActivity(), file)) {
            shareFile(file);
        }

    }

    protected void openFile(File file) {
        viewModel.openPhotoDetail(getActivity(), file);
    }

    // Plays the send animation from the selected items
    private void setupAdapter() {
        // Reads the selected positions, so it must run before refreshState clears the selection.
        SendEffectLauncher.launch(new SendListParams(getActivity(), this.recyclerView, getHeaderCount(), R.id.cx,
                this.dataAdapter.getSelectedPositions()));
    }

    private void shareFile(File file) {
        // Animates from the single row that holds the given file.
        SendEffectLauncher.launch(new SendListParams(getActivity(), this.recyclerView, getHeaderCount(), R.id.cx,
                this.dataAdapter.getPosition(file)));
    }

    protected void sendFile(File file) {
        this.viewModel.shareFileByQrCode((BaseActivity) getActivity(), file);
    }

    @Override
    protected void onDetail(Object object) {
        openFile((File) object);
    }

    @Override
    protected void onDelete(Object object) {
        deleteFile((File) object);
    }

    @Override
    protected void onShare(Object object) {
        this.dismissFile((File) object);
    }

    @Override
    protected void onQrShare(Object object) {
        this.sendFile((File) object);
    }

    @Override
    protected void onBluetoothSend(Object object) {
        this.previewFile((File) object);
    }

    @Override
    protected void onSend(Object object) {
        this.handleFileSelect((File) object);
    }

    @Override
    public void initData() {
        super.initData();
        // Opening the screen clears the flag that marks new remote camera photos.
        SettingPreferences.getInstance().setRemoteCameraHasNewPhoto(false);
    }

    @Override
    protected void initViewModel() {
        ViewModelInfo viewModelInfo = new ViewModelInfo();
        viewModelInfo.maxCacheSize = 500;
        // The view model is scoped to the activity, so the same instance is returned if the
        // fragment is recreated while the activity lives. The factory is used only when no
        // instance exists yet.
        this.viewModel = ViewModelProviders.of(getActivity(), new CameraViewModelFactory(this, viewModelInfo)).get(CameraViewModel.class);
        // Each list the live data emits replaces the adapter data through FileListObserver, and
        // the observation is tied to this fragment's lifecycle.
        this.viewModel.getLiveData().observe(this, new FileListObserver(this));
    }

    // Clears the selection and refreshes the title and action bars
    final void refreshState() {
        // The selection is cleared first, so onItemsUpdated hides the select control and
        // updateActionView reflects the empty selection.
        this.dataAdapter.clearSelected();
        onItemsUpdated();
        updateActionView();
    }

    @Override
    protected int getRecEnterViewColorId() {
        return R.color.aa;
    }

    @Override
    protected boolean hasActionView() {
        return true;
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        this.dataAdapter.setEditMode(true);
    }

    @Override
    protected boolean isLinearLayout() {
        return false;
    }

    @Override
    public int getTitleLeftId() {
        return R.string.fv;
    }

    @Override
    protected void onEmptyViewInflated() {
        super.onEmptyViewInflated();
        this.emptyView.setImage(R.drawable.l2, 238, 76);
        this.emptyView.setTitle(R.string.wh);
        this.emptyView.setDesc(R.string.wg);
    }

    @Override
    public void onBottomViewShown() {
        // Acts as a select-all toggle: a full selection is cleared, and anything less becomes a
        // full selection. For example, 3 of 5 selected becomes 5 of 5, and 5 of 5 becomes none.
        if (this.dataAdapter.isAllSelected()) {
            this.dataAdapter.clearSelected();
        } else {
            this.dataAdapter.selectAll();
        }
        onItemsUpdated();
        updateActionView();
    }

    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    @Override
    protected MultiSelectAdapter<File> createAdapter() {
        return new CameraPhotoAdapter(this, getActivity());
    }

    @Override
    protected void onActionViewInflated() {
        // The first four items match UiPreviewFragment. The overflow list differs, holding 4 where
        // the preview holds 9.
        this.actionView.addItemView(1, 0);
        this.actionView.addItemView(2, 1);
        this.actionView.addItemView(3, 7);
        this.actionView.addItemView(4, 14);
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(Integer.valueOf(2));
        arrayList.add(Integer.valueOf(3));
        arrayList.add(Integer.valueOf(4));
        this.actionView.setMoreActionList(arrayList);
    }

    @Override
    protected boolean shouldShowEmptyView() {
        return true;
    }

    @Override
    protected boolean isPreviewOverlay() {
        return true;
    }

    @Override
    protected void onItemsUpdated() {
        // With nothing selected the select control is hidden. Otherwise it shows checked only when
        // every item is selected, so 2 of 4 shows unchecked.
        if (this.dataAdapter.isSelectionEmpty()) {
            this.titleView.setRightSelectVisible(false);
        } else {
            this.titleView.setRightSelectVisible(true);
            this.titleView.setRightSelected(this.dataAdapter.isAllSelected());
        }
        this.titleView.postLayoutCheck();
    }

    @Override
    protected void reload() {
        BaseViewModel baseViewModel = this.viewModel;
        if (baseViewModel != null) {
            baseViewModel.refresh();
        }
    }

    @Override
    protected void onMenuAction0() {
        // The animation and clearing happen only when the view model accepts the batch, and
        // otherwise the selection is kept.
        if (this.viewModel.sendFiles((BaseActivity) getActivity(), this.dataAdapter.getSelectedItems())) {
            setupAdapter();
            refreshState();
        }
    }

    @Override
    protected void onMenuAction1() {
        // The selection is cleared right after the request, without waiting for the QR share to
        // finish.
        this.viewModel.shareFilesByQrCode((BaseActivity) getActivity(), this.dataAdapter.getSelectedItems());
        refreshState();
    }

    @Override
    protected void onMenuAction2() {
        this.viewModel.sendFilesByBluetooth(getContext(), this.dataAdapter.getSelectedItems());
        refreshState();
    }

    @Override
    protected void onMenuAction3() {
        ShareRequest request = new ShareRequest();
        request.type = 1;
        // The selection is copied into a new list. The selection itself is cleared only when
        // MultiShareListener reports success.
        request.files = new ArrayList<>(this.dataAdapter.getSelectedItems());
        this.viewModel.shareBase(request, new MultiShareListener(this));
    }

    @Override
    protected void onMenuAction4() {
        // ReloadAction clears the selection once the GIF work calls back.
        viewModel.generateGif((BaseActivity) getActivity(), this.dataAdapter.getSelectedItems(), new ReloadAction(this));
    }

    @Override
    protected void onMenuAction7() {
        // RefreshAction removes the currently selected items when the view model calls back, so
        // the selection must still be intact at that point.
        this.viewModel.confirmDeleteFiles((BaseActivity) getActivity(), this.dataAdapter.getSelectedItems(), new RefreshAction(this));
    }
}
