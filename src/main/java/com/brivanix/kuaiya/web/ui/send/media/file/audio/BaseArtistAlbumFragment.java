/*
 * Shared menu handling for audio lists in which each item stands for a group of files, such as an
 * album. Each action first turns either the multi-select selection (getSelectAudioList) or one
 * item (toFiles) into a file list. It then routes that list to send, QR share, Bluetooth,
 * upload-share or delete, and singleAction records which source was used. Uploads report back
 * through ArtistAlbumCallback. Deletes pass through a confirmation dialog whose
 * DeleteConfirmListener updates the list and deletes the files in the background. Subclasses
 * supply the file lists and the delete-tip text.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.audio;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.qrshare.QrShareActivity;
import com.brivanix.kuaiya.web.ui.send.anim.SendManager;
import com.brivanix.kuaiya.web.ui.send.media.base.SendMediaFragment;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle;
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog;
import app.core.base.lib.module.share.ShareRequest;
import common.framework.app.core.business.stats.EventTracker;
import app.core.base.lib.util.share.FileShareHelper;

import java.io.File;
import java.util.ArrayList;

public abstract class BaseArtistAlbumFragment<T> extends SendMediaFragment<T> {

    @Override
    protected boolean showSortButton() {
        return false;
    }

    @Override
    protected void onMenuAction2() {
        // A multi-select Bluetooth send passes false, so addToTransferQueue also calls isAdFree.
        ArrayList<File> files = getSelectAudioList();
        addToTransferQueue(files, false);
    }

    @Override
    protected void onMenuAction7() {
        ArrayList<File> files = getSelectAudioList();
        confirmDelete(files, false);
        EventTracker.track("upload_delete");
    }

    @Override
    protected void onMenuAction1() {
        ArrayList<File> files = getSelectAudioList();
        QrShareActivity.Companion.startWithFiles((BaseActivity) getActivity(), files);
        openDiscoverOrAdDialog();
    }

    @Override
    protected void onMenuAction0() {
        ArrayList<File> files = getSelectAudioList();
        // The position -1 is never read: with singleAction false, sendFiles takes the
        // startSendDefault path.
        sendFiles(files, false, -1);
    }

    @Override
    protected void onMenuAction3() {
        ArrayList<File> files = getSelectAudioList();
        upload(files, false);
    }

    @Override
    protected void onQrShare(T data) {
        ArrayList<File> files = toFiles(data);
        QrShareActivity.Companion.startWithFiles((BaseActivity) getActivity(), files);
        EventTracker.track("send_menu_qr_share");
    }

    @Override
    protected void onSend(T data) {
        ArrayList<File> files = toFiles(data);
        // The item's adapter position is looked up so that startSendTask can start the send for
        // that row.
        sendFiles(files, true, dataAdapter.getPosition(data));
    }

    @Override
    protected void onShare(T data) {
        ArrayList<File> files = toFiles(data);
        upload(files, true);
        EventTracker.track("upload_single_share");
    }

    private void upload(ArrayList<File> files, final boolean singleAction) {
        final ShareRequest shareRequest = new ShareRequest();
        // The request's info is derived from sendPos through SendManager.getFileType.
        shareRequest.info = SendManager.getFileType(sendPos);
        shareRequest.files = files;
        viewModel.shareBase(shareRequest, new ArtistAlbumCallback(this, singleAction));
    }

    @Override
    protected boolean isTabbed() {
        return true;
    }

    @Override
    protected void onBluetoothSend(T data) {
        ArrayList<File> files = toFiles(data);
        addToTransferQueue(files, true);
        EventTracker.track("upload_bluetooth");
    }

    @Override
    protected void onDelete(T data) {
        ArrayList<File> files = toFiles(data);
        confirmDelete(files, true);
        EventTracker.track("upload_single_delete");
    }

    private void confirmDelete(ArrayList<File> files, final boolean singleAction) {
        // When handleFileSelection returns true, the method stops before any dialog is built.
        if (handleFileSelection(files)) return;
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getActivity());
        builder.setTitleRes(R.string.cx);
        builder.message(String.format(getString(R.string.h_), getMultiDeleteTip()));
        builder.setLeftButton(R.string.cm, null);
        // Only the red right button carries a listener, and the left button gets null. The
        // listener keeps this same files list and singleAction flag for the confirmed delete.
        builder.setRightButton(R.string.h7, DialogButtonStyle.RED, new DeleteConfirmListener(this, files, singleAction));
        builder.show();
    }

    @Override
    protected ArrayList<String> getMenuItems(T data) {
        // A new list is built on each call, with the menu keys always in this fixed order.
        ArrayList<String> items = new ArrayList<>();
        items.add("send");
        items.add("qr_share");
        items.add("blue_tooth_send");
        items.add("share");
        items.add("delete");
        return items;
    }

    /**
     * 开始发送文件
     */
    protected void sendFiles(ArrayList<File> files, boolean singleAction, int adapterPos) {
        // If SendManager reports the activity as busy, the method returns before anything is
        // queued or started.
        if (SendManager.isBusy((BaseActivity) getActivity())) return;

        // 不修改原始list
        ArrayList<File> addFiles = new ArrayList<>(files);
        SendManager.getInstance().sendFiles(addFiles, 2);

        if (singleAction) {
            startSendTask(adapterPos);
        } else {
            startSendDefault();
        }
        // Only a multi-select send calls ensureEnterViewFactory, and it runs after the send has been
        // started.
        if (!singleAction) {
            ensureEnterViewFactory();
        }
    }

    private void addToTransferQueue(ArrayList<File> data, boolean singleAction) {
        // A copy is passed to FileShareHelper, so the caller's list is not the one handed on.
        ArrayList<File> files = new ArrayList<>(data);
        FileShareHelper.sendByBluetooth(getContext(), files);
        if (!singleAction) {
            isAdFree();
        }
    }

    protected abstract ArrayList<File> getSelectAudioList();

    protected abstract ArrayList<File> toFiles(T data);

    protected abstract String getMultiDeleteTip();
}
