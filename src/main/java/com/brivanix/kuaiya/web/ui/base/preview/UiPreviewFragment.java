/*
 * Shows one image full screen with an action bar, and onActionClick routes each tap by id to
 * sending, QR sharing, Bluetooth, sharing to other apps, deleting or showing details. Each handler
 * works on the image returned by getCurrentImage at the moment of the tap and records a tracking
 * event. Deletion first checks SD card access. It then opens a confirmation dialog whose confirm
 * button runs DeleteConfirmListener, which deletes the file and updates the adapter, the preview
 * listener and the send list.
 */
package com.brivanix.kuaiya.web.ui.base.preview;

import com.brivanix.kuaiya.web.ui.qrshare.QrShareActivity;
import com.brivanix.kuaiya.web.ui.send.anim.SendEffectLauncher;
import com.brivanix.kuaiya.web.ui.send.anim.SendManager;
import com.brivanix.kuaiya.web.ui.setting.filemanage.FileManageSettingActivity;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle;
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog;
import com.brivanix.kuaiya.ws.component.fragment.preview.PreviewFragment;
import com.brivanix.kuaiya.ws.component.view.actionView.ActionClickListener;
import com.brivanix.kuaiya.ws.component.view.actionView.ActionView;
import app.toast.ToastUtil;
import app.core.base.lib.util.share.FileShareHelper;
import app.base.file.FileUtils;
import app.core.FileOpener;
import app.file.detail.FileDetails;
import app.file.storage.SdCardAuthorizer;
import common.framework.app.core.business.stats.EventTracker;

import java.io.File;
import java.util.ArrayList;

public class UiPreviewFragment extends PreviewFragment implements ActionClickListener {
    private void sendViaBluetooth() {
        FileShareHelper.sendByBluetooth(getContext(), getCurrentImage());
        EventTracker.track("preview_bluetooth_send");
    }

    private void showDetails() {
        FileDetails.showDetail(getActivity(), getCurrentImage());
        EventTracker.track("preview_detail");
    }

    @Override
    protected boolean shouldShowActionView() {
        return true;
    }

    @Override
    protected void onActionViewAttached(ActionView actionview) {
        // The second arguments 0, 1 and 7 equal the onActionClick cases for sending, QR sharing
        // and deleting.
        actionview.addItemView(1, 0);
        actionview.addItemView(2, 1);
        actionview.addItemView(3, 7);
        actionview.addItemView(4, 14);
        // The overflow list holds 2, 3 and 9, which are the onActionClick cases for Bluetooth
        // sending, sharing to other apps and details.
        ArrayList<Integer> arraylist = new ArrayList<>();
        arraylist.add(Integer.valueOf(2));
        arraylist.add(Integer.valueOf(3));
        arraylist.add(Integer.valueOf(9));
        actionview.setMoreActionList(arraylist);
        actionview.setEnabled(true);
        // Registering this fragment routes every action tap to onActionClick below.
        actionview.setOnActionClickListener(this);
    }

    @Override
    public void onActionClick(int i) {
        // Ids without a case fall to the default branch and return without effect.
        switch (i) {
        default:
            return;
        case 1:
            shareByQr();
            return;
        case 7:
            showDeleteDialog();
            return;
        case 9:
            showDetails();
            return;
        case 2:
            sendViaBluetooth();
            return;
        case 3:
            shareToApps();
            return;
        case 0:
            clampPosition();
            return;
        }
    }

    protected void clampPosition() {
        // While SendManager reports the activity as busy, the method returns before sending, so no
        // sound, toast or event is produced.
        if (SendManager.isBusy((BaseActivity) getActivity())) {
            return;
        }
        // The file is read at tap time, so paging to another image changes what is sent.
        SendManager.getInstance().sendFile(getCurrentImage(), 1);
        SendEffectLauncher.playSound(getActivity());
        ToastUtil.show(com.brivanix.kuaiya.filez.R.string.gk);
        EventTracker.track("preview_send");
    }

    private void shareToApps() {
        FileOpener.share(1, getCurrentImage());
        EventTracker.track("preview_share");
    }

    private void shareByQr() {
        QrShareActivity.Companion.start((BaseActivity) getActivity(), getCurrentImage());
        EventTracker.track("preview_qr_share");
    }

    private void showDeleteDialog() {
        int i;
        // The file is captured once, so the access check, the system-file check and the confirm
        // listener all refer to the same file even if the shown image changes while the dialog is
        // open.
        File currentImage = getCurrentImage();

        // Files on the SD card need write access before they can be deleted
        if (SdCardAuthorizer.needsAuth(currentImage)) {
            // Shows the file-management dialog instead of the delete prompt and stops here.
            FileManageSettingActivity.showDisableDialog((BaseActivity) getActivity());
            return;
        }

        // System files get a different warning text, and both cases lead to the same dialog.
        if (FileUtils.isSystemFile(currentImage)) {
            i = com.brivanix.kuaiya.filez.R.string.s6;
        } else {
            i = com.brivanix.kuaiya.filez.R.string.s7;
        }

        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getActivity());
        builder.setTitleRes(com.brivanix.kuaiya.filez.R.string.cx);
        builder.messageRes(i);
        builder.setLeftButton(com.brivanix.kuaiya.filez.R.string.cm, null);
        builder.setRightButton(com.brivanix.kuaiya.filez.R.string.h7, DialogButtonStyle.RED,
                new DeleteConfirmListener(this, currentImage));
        builder.show();
        // The event is logged when the dialog opens, whether or not the user confirms.
        EventTracker.track("preview_delete");
    }
}
