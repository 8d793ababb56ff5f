/*
 * Handles the rename dialog's confirm button. It builds a new path in the same directory from the
 * typed name plus the original extension, then renames the file. On success it closes the dialog,
 * shows progress, notifies the fragment hook and the record store, and reloads. On failure it
 * shows a toast and leaves the dialog open.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail.base;

import android.text.TextUtils;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.component.dialog.input.InputDialog;

import common.framework.app.core.business.stats.EventTracker;
import common.lib.base.app.logic.transfer.record.store.FileRecordManager;
import app.toast.ToastUtil;
import app.base.file.FileUtils;

import java.io.File;

class RenameDialogListener implements InputDialog.OnSureClickListener {
    final InboxBaseFragment fragment;
    final File file;
    final InputDialog dialog;

    RenameDialogListener(InboxBaseFragment fragment, File file, InputDialog dialog) {
        this.fragment = fragment;
        this.file = file;
        this.dialog = dialog;
    }

    @Override
    public void onSure(String name) {
        String fileExt = FileUtils.getExtension(file);
        // For example, /sdcard/a/photo.jpg renamed to trip becomes /sdcard/a/trip.jpg; a file with
        // no extension gets no dot added.
        String newPath = file.getParent() + File.separator + name +
                (TextUtils.isEmpty(fileExt) ? "" : "." + fileExt);
        // Captured before renaming so the record store receives the old path together with the new
        // file.
        String oldPath = file.getAbsolutePath();
        if (FileUtils.rename(file, newPath)) {
            dialog.dismiss();
            fragment.showProgressDialog(R.string.eu, true);
            fragment.onFileRenamed(newPath);
            if (fragment.isAdFree()) {
                FileRecordManager.getInstance().onFileRenamed(oldPath, new File(newPath));
            }
            fragment.reload();

            EventTracker.track("inboxdetail_singlerename");
        } else {
            ToastUtil.show(R.string.fx);
        }
    }
}
