/*
 * Lists image folders for sending and fills in the hooks of SendMediaFragment. A pick-image mode,
 * read from the launching intent, hides the action view, title, enter view and preview, and turns
 * off the adapter's edit mode. Send actions queue the folders themselves; share, Bluetooth and QR
 * actions first expand each folder into the files that FileUtils.getFiles returns. Deletion runs
 * through confirmDelete, DeleteConfirmListener and DeleteFilesTask, and list data arrives from the
 * view model's LiveData through FolderListObserver.
 */
package com.brivanix.kuaiya.web.ui.send.media.image.folder;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.qrshare.QrShareActivity;
import com.brivanix.kuaiya.web.ui.send.anim.SendManager;
import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseInfo;
import com.brivanix.kuaiya.web.ui.send.media.base.SendMediaFragment;
import com.brivanix.kuaiya.web.ui.setting.filemanage.FileManageSettingActivity;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle;
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog;
import com.brivanix.kuaiya.ws.component.view.titletabview.TitleTabViewListener;
import com.brivanix.kuaiya.ws.component.webshareSdk.webrequest.handlers.handler4.QrShareFile;

import app.base.file.FileUtils;
import app.core.base.lib.util.share.FileShareHelper;
import app.file.detail.FileDetails;
import app.core.base.lib.module.share.ShareRequest;
import common.framework.app.core.business.stats.EventTracker;
import app.file.storage.SdCardAuthorizer;
import app.filter.MultiSelectAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 发送图片-文件夹
 */
public class SendImageFolderFragment extends SendMediaFragment {

    /**
     * 图片选择模式
     */
    boolean pickImageMode;

    @Override
    protected boolean hasSearchView() {
        return false;
    }

    @Override
    protected boolean hasTitleTab() {
        return true;
    }

    @Override
    protected int getSendEffectAnimViewId() {
        return R.id.df;
    }

    @Override
    protected int getUpdateThrottle() {
        return 1000;
    }

    @Override
    protected boolean hasActionView() {
        return !pickImageMode;
    }

    @Override
    public void onItemsUpdated() {
        super.onItemsUpdated();
        // In pick mode the right select control is hidden, and the right button is enabled only
        // while at least one folder is selected.
        if (pickImageMode) {
            titleView.setRightSelectVisible(false);
            titleView.setRightButtonEnable(dataAdapter.getSelectedCount() > 0);
        }
    }

    @Override
    protected MultiSelectAdapter<File> createAdapter() {
        ImageFolderAdapter adapter = new ImageFolderAdapter(getActivity());
        // Edit mode is the inverse of pick mode, so picking shows the rows without editing.
        adapter.setEditMode(!pickImageMode);
        adapter.setOnItemChildClickListener(new FolderItemActionListener(this));
        return adapter;
    }

    @Override
    protected void onEmptyViewInflated() {
        setEmptyView(R.drawable.h3, String.format(getString(R.string.em), getString(R.string.e6)), String.format(getString(R.string.uj), getString(R.string.e6)));
    }

    @Override
    protected int getListFooterType() {
        return 12;
    }

    /**
     * Does nothing when SendManager reports busy. Otherwise it queues the folder itself, not its
     * expanded files, and starts the send task at the folder's adapter position.
     */
    protected void sendFile(File item) {
        if (SendManager.isBusy((BaseActivity) getActivity())) {
            return;
        }
        SendManager.getInstance().addFile(item);
        startSendTask(dataAdapter.getPosition(item));
    }

    @Override
    protected String getTitleLeft() {
        if (pickImageMode) {
            return getString(R.string.ce);
        }
        return super.getTitleLeft();
    }

    /**
     * Shares the files listed inside the folder rather than the folder itself. An empty or null
     * listing yields a request with no files, and no callback is passed, unlike onMenuAction3.
     */
    protected void shareSingle(File item) {
        ArrayList<File> files = new ArrayList<File>();
        collectFiles(item, files);

        ShareRequest request = new ShareRequest();
        request.files = files;
        request.type = 1;
        viewModel.shareBase(request, null);

        EventTracker.track("upload_single_share");
    }

    @Override
    protected void onSend(Object item) {
        sendFile((File) item);
    }

    @Override
    protected void onShare(Object item) {
        shareSingle((File) item);
    }

    @Override
    protected void inflateTitleTabView() {
        super.inflateTitleTabView();

        titleTabView.setWidthPx((int) getResources().getDimension(R.dimen.e5));
        titleTabView.setLeftButtonText(R.string.bq);
        titleTabView.setMiddleButtonText(R.string.cj);
        titleTabView.setRightButtonText(R.string.dy);
        // The cast requires the parent fragment to implement TitleTabViewListener; any other
        // parent throws ClassCastException here.
        titleTabView.setOnTitleTabViewListener((TitleTabViewListener) getParentFragment());
        titleTabView.selectRightButton();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (titleTabView != null) {
            // The right tab is reselected every time the fragment is shown again, so the tab state
            // stays on this screen's tab.
            titleTabView.selectRightButton();
        }
    }

    @Override
    protected boolean isEnterViewEnabled() {
        return !pickImageMode;
    }

    @Override
    protected boolean shouldShowTitle() {
        return !pickImageMode;
    }

    @Override
    protected void initViewModel() {
        SendBaseInfo params = new SendBaseInfo();
        params.app = getActivity().getApplication();
        params.maxCacheSize = 500;
        // Scoping to the activity means the factory is used only when no SendImageFolderViewModel
        // exists for that activity yet; later calls reuse the existing instance.
        viewModel = ViewModelProviders.of(getActivity(), new ViewModelFactory(this, params)).get(SendImageFolderViewModel.class);
        ((SendImageFolderViewModel) viewModel).getLiveData().observe(SendImageFolderFragment.this,
                new FolderListObserver(this));
    }

    @Override
    public void initPreViews() {
        super.initPreViews();
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // pickImageMode stays false when the activity has no intent or no such extra, and the
            // mode-dependent hooks see the flag only after this runs.
            pickImageMode = intent.getBooleanExtra("intent_data_image_is_pick_image", false);
        }
    }

    @Override
    protected void onDelete(Object item) {
        deleteSingle((File) item);
    }

    /**
     * Deletes each entry that FileUtils.getFiles returns for the folder, while this method never
     * deletes the folder itself. A null or empty listing does nothing. It is called from
     * DeleteFilesTask on a background thread.
     */
    void deleteFileOnDisk(File file) {
        File[] recursiveFiles = FileUtils.getFiles(file, 1);
        if (recursiveFiles != null && recursiveFiles.length > 0) {
            for (File f : recursiveFiles) {
                FileUtils.delete(f, true);
            }
        }
    }

    @Override
    protected void onBluetoothSend(Object item) {
        sendViaBluetooth((File) item);
    }

    protected void sendViaBluetooth(File item) {
        // Uses FileUtils.listFiles here, whereas the multi-select Bluetooth action gathers files
        // through collectFiles and getFiles.
        ArrayList files = FileUtils.listFiles(item, 1);
        FileShareHelper.sendByBluetooth(getContext(), files);
        EventTracker.track("upload_bluetooth");
    }

    @Override
    protected void onDetail(Object item) {
        showDetail((File) item);
    }

    protected void showDetail(File item) {
        // The folder's total size is computed by getTotalSize before the detail view opens.
        FileDetails.showDetail(getActivity(), item, FileUtils.getTotalSize(item, 1));
        EventTracker.track("upload_detail");
    }

    protected void shareViaQrMenu(File file) {
        startQrShare(file);
        EventTracker.track("send_menu_qr_share");
    }

    @Override
    protected void onQrShare(Object item) {
        shareViaQrMenu((File) item);
    }

    /**
     * A folder with exactly one file is shared as that single file. A null listing, an empty one,
     * or several files (for example three images) launch folder mode with the folder's path.
     */
    private void startQrShare(File folder) {
        File[] items = FileUtils.getFiles(folder, 1);
        if (items == null || items.length != 1) {
            QrShareFile qrShareFile = new QrShareFile();
            qrShareFile.mIsImageFolder = true;
            qrShareFile.mPath = folder.getAbsolutePath();
            QrShareActivity.Companion.launch((BaseActivity) getActivity(), qrShareFile);
        } else {
            QrShareActivity.Companion.start((BaseActivity) getActivity(), items[0]);
        }
    }

    @Override
    protected ArrayList getMenuItems(Object item) {
        return getFileMenuItems((File) item);
    }

    /**
     * Every folder gets the same six menu keys in the same order, whatever the argument.
     */
    protected ArrayList<String> getFileMenuItems(File fileInfo) {
        ArrayList<String> items = new ArrayList<String>();
        items.add("send");
        items.add("qr_share");
        items.add("blue_tooth_send");
        items.add("share");
        items.add("delete");
        items.add("detail");
        return items;
    }

    /**
     * Wraps the folder in a one-element list with isDelete true, so the dialog names the folder
     * and the listener removes index 0.
     */
    protected void deleteSingle(File item) {
        ArrayList<File> files = new ArrayList(1);
        files.add(item);
        confirmDelete(files, true);
        EventTracker.track("upload_single_delete");
    }

    @Override
    protected boolean isPreviewShowing() {
        // The preview is never shown in pick mode, whatever the base class decides.
        return !pickImageMode && super.isPreviewShowing();
    }

    /**
     * Appends rather than replaces, so repeated calls gather the files of several folders into one
     * list; a null listing adds nothing.
     */
    private void collectFiles(File rootFile, ArrayList<File> result) {
        File[] files = FileUtils.getFiles(rootFile, 1);
        if (files != null) {
            result.addAll(Arrays.asList(files));
        }
    }

    private void confirmDelete(final ArrayList<File> files, final boolean isDelete) {
        // If any file needs SD card authorization, a settings dialog is shown instead and nothing
        // is deleted.
        if (SdCardAuthorizer.anyNeedsAuth(files)) {
            FileManageSettingActivity.showDisableDialog((BaseActivity) getActivity());
            return;
        }
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getActivity());
        builder.setTitleRes(R.string.cx);
        // A single delete puts the folder's name into the message; a multi delete uses a general
        // resource string instead.
        builder.message(String.format(getString(isDelete ? R.string.h8 : R.string.h_),
                isDelete ? files.get(0).getName() : getString(R.string.e6)));
        builder.setLeftButton(R.string.cm, null);
        // Only the right button deletes: its listener captures this list and the flag, and the
        // left button has no listener here.
        builder.setRightButton(R.string.h7, DialogButtonStyle.RED, new DeleteConfirmListener(this, files, isDelete));
        builder.show();
    }

    @Override
    protected void onMenuAction0() {
        // The same busy check as sendFile; when busy, no selected folders are queued.
        if (SendManager.isBusy((BaseActivity) getActivity())) {
            return;
        }
        ArrayList<File> files = new ArrayList(dataAdapter.getSelectedItems());
        SendManager.getInstance().addFiles(files);
        startSendDefault();
        ensureEnterViewFactory();
    }

    @Override
    protected void onMenuAction1() {
        // One selected folder goes through startQrShare, so a folder holding one file is shared as
        // that file. Otherwise every selected folder's path is packed into one folder-mode
        // QrShareFile, which is an empty path list when nothing is selected.
        if (dataAdapter.getSelectedCount() == 1) {
            startQrShare((File) dataAdapter.getSelectedItems().get(0));
        } else {
            QrShareFile qrShareFile = new QrShareFile();
            qrShareFile.mIsImageFolder = true;
            ArrayList<String> filePaths = new ArrayList<>();
            for (Object item : dataAdapter.getSelectedItems()) {
                filePaths.add(((File) item).getAbsolutePath());
            }

            qrShareFile.mPathList = filePaths;
            QrShareActivity.Companion.launch((BaseActivity) getActivity(), qrShareFile);
        }
        openDiscoverOrAdDialog();
    }

    /**
     * Must equal the request code passed in FolderItemActionListener for the result forwarding
     * below to fire.
     */
    private final int requestCode = 100;

    @Override
    protected void onMenuAction2() {
        // The files of all selected folders are combined into one Bluetooth send.
        ArrayList<File> files = new ArrayList();
        for (Object item : dataAdapter.getSelectedItems()) {
            collectFiles((File) item, files);
        }
        FileShareHelper.sendByBluetooth(getContext(), files);
        isAdFree();
    }

    @Override
    protected void onMenuAction3() {
        ArrayList<File> files = new ArrayList();
        for (Object item : dataAdapter.getSelectedItems()) {
            collectFiles((File) item, files);
        }
        ShareRequest request = new ShareRequest();
        request.type = 1;
        request.files = files;
        // Unlike shareSingle, a callback is passed here, so a successful share goes on to
        // shareMedia.
        viewModel.shareBase(request, new FolderUploadCallback(this));
    }

    @Override
    protected void onMenuAction7() {
        // The cast assumes getSelectedItems returns an ArrayList of File; isDelete false makes the
        // listener call removeSelected.
        confirmDelete((ArrayList<File>) dataAdapter.getSelectedItems(), false);
        EventTracker.track("upload_delete");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 100 is forwarded; the host activity then closes with
        // the same data.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(resultCode, data);
            getActivity().finish();
        }
    }
}
