/*
 * Shows video folders for sending and applies per-folder actions, each on the files FileUtils
 * finds with type 3 inside the folder. Send goes through SendManager unless it is busy, bluetooth
 * and general share pass the same list, and detail shows the folder's total size. Delete asks for
 * confirmation before DeleteConfirmListener removes the files. QR share opens the single-file
 * screen when the folder holds exactly one file, and a folder share otherwise.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.video.folder;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.qrshare.QrShareActivity;
import com.brivanix.kuaiya.web.ui.send.anim.SendManager;
import com.brivanix.kuaiya.web.ui.send.media.SendMediaActivity;
import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseInfo;
import com.brivanix.kuaiya.web.ui.send.media.file.BaseSendFolderFragment;
import com.brivanix.kuaiya.web.ui.send.media.file.MediaFileAdapter;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle;
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog;
import com.brivanix.kuaiya.ws.component.webshareSdk.webrequest.handlers.handler4.QrShareFile;

import app.base.file.FileUtils;
import app.core.base.lib.util.share.FileShareHelper;
import app.file.detail.FileDetails;
import app.filter.MultiSelectAdapter;
import app.core.base.lib.module.share.ShareRequest;
import common.framework.app.core.business.stats.EventTracker;

import java.io.File;
import java.util.ArrayList;

public class SendVideoFolderFragment extends BaseSendFolderFragment {
    private void shareByQrCode(File folderFile) {
        File files[] = FileUtils.getFiles(folderFile, 3);
        // Example: a folder with one matching file shares that file; zero files, a null array or
        // two or more files take the folder branch.
        if (files != null && files.length == 1) {
            // only 1 file here
            QrShareActivity.Companion.start((BaseActivity) getActivity(), files[0]);
        } else {
            // share folder
            QrShareFile qrShareFile = new QrShareFile();
            qrShareFile.mIsVideoFolder = true;
            qrShareFile.mPath = folderFile.getAbsolutePath();
            QrShareActivity.Companion.launch((BaseActivity) getActivity(), qrShareFile);
        }
    }

    @Override
    protected MultiSelectAdapter<File> createAdapter() {
        MediaFileAdapter adapter = (MediaFileAdapter) super.createAdapter();
        adapter.setOnItemChildClickListener(new VideoFolderItemListener(this));
        return adapter;
    }

    @Override
    protected void onBluetoothSend(File item) {
        // Bluetooth sends the folder's file list, not the folder itself.
        FileShareHelper.sendByBluetooth(getContext(), getFolderFiles(item));
        EventTracker.track("upload_bluetooth");
    }

    @Override
    protected void onDetail(File item) {
        // The total size is computed over the same type 3 files the other actions use.
        FileDetails.showDetail(getActivity(), item, FileUtils.getTotalSize(item, 3));
        EventTracker.track("upload_detail");
    }

    @Override
    protected void onEmptyViewInflated() {
        setEmptyView(R.drawable.h7, String.format(getString(R.string.em), getString(R.string.i1)), String.format(getString(R.string.uj), getString(R.string.i1)));
    }

    @Override
    protected void onSend(File item) {
        // Returns early while a send is already running, so neither sendFiles nor startSendTask is
        // called.
        if (SendManager.isBusy((BaseActivity) getActivity())) {
            return;
        }
        SendManager.getInstance().sendFiles(getFolderFiles(item), 3);
        startSendTask(dataAdapter.getPosition(item));
    }

    @Override
    protected String getTitle() {
        return getString(R.string.i1);
    }

    @Override
    protected void onShare(File item) {
        ShareRequest request = new ShareRequest();
        request.type = 3;
        request.files = getFolderFiles(item);
        // Share type 3 matches the listing filter; no callback is passed.
        viewModel.shareBase(request, null);
        EventTracker.track("upload_single_share");
    }

    protected void onFolderItemSelected(Object fileObject) {
        File file = (File) fileObject;
        onQrShare(file);
    }

    @Override
    protected void initViewModel() {
        SendBaseInfo info = new SendBaseInfo();
        info.maxCacheSize = 500;
        // Scoped to the activity, so the factory runs only for the first request of this class
        // there.
        viewModel = ViewModelProviders.of(getActivity(), new SendVideoFolderViewModelFactory(this, info)).get(SendVideoFolderViewModel.class);
        ((SendVideoFolderViewModel) viewModel).getLiveData().observe(this, new VideoFolderListObserver(this));
    }

    private ArrayList<File> getFolderFiles(File item) {
        // Type 3 is the same value used in every other FileUtils and SendManager call here.
        return FileUtils.listFiles(item, 3);
    }

    @Override
    protected void onDelete(File item) {
        ArrayList<File> list = getFolderFiles(item);
        // An empty folder shows no dialog, so nothing is removed from the list.
        if (list.isEmpty()) {
            return;
        }
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getActivity());
        builder.setTitleRes(R.string.cx);
        builder.message(String.format(getString(R.string.h8), item.getName()));
        builder.setLeftButton(R.string.cm, null);
        // The left button has no listener. Only the red right button starts the delete, holding
        // both the file list and the folder row to remove.
        builder.setRightButton(R.string.h7, DialogButtonStyle.RED, new DeleteConfirmListener(this, list, item));
        builder.show();
    }

    protected void onQrShare(File file) {
        shareByQrCode(file);
        EventTracker.track("send_menu_qr_share");
    }

    @Override
    public void onBottomViewShown() {
        Intent intent = new Intent(getActivity(), SendMediaActivity.class);
        // Same send position 3 as folder row clicks, plus the show_all flag and request code 12.
        intent.putExtra("intent_data_send_pos", 3);
        intent.putExtra("intent_data_video_show_all", true);
        startActivityWithAnim(intent, 12);
        EventTracker.track("upload_video_see_all");
    }

    @Override
    protected ArrayList getMenuItems(File fileObject) {
        File file = (File) fileObject;
        return getMenuActions(file);
    }

    protected ArrayList<String> getMenuActions(File file) {
        ArrayList<String> actions = new ArrayList<>();
        actions.add("send");
        actions.add("qr_share");
        actions.add("blue_tooth_send");
        actions.add("share");
        actions.add("delete");
        actions.add("detail");
        return actions;
    }

    @Override
    protected boolean shouldShowEmptyView() {
        // Unlike the document folder fragment, an empty result shows the empty view set in
        // onEmptyViewInflated.
        return true;
    }

    @Override
    protected int getListFooterType() {
        return 11;
    }
}
