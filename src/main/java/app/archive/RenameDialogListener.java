/*
 * Handles the confirm button of the zip-name input dialog. If the folder already holds a file with
 * the typed name plus .zip, a toast is shown and the dialog stays open for another try; otherwise
 * the dialog closes, the name is stored on the task and zipping starts with progress.
 */
package app.archive;

import android.app.Activity;

import app.archive.callback.ExtractProgressListener;
import app.core.AppStrings;

import app.toast.ToastUtil;

import com.brivanix.kuaiya.ws.component.dialog.input.InputDialog;

import java.io.File;

class RenameDialogListener implements InputDialog.OnSureClickListener {

    final ZipDialogManager owner;
    final ZipRequest task;
    final InputDialog dialog;
    final Activity activity;
    final ExtractProgressListener callback;

    RenameDialogListener(ZipDialogManager owner, ZipRequest task, InputDialog dialog, Activity activity,  ExtractProgressListener callback ) {
        this.owner = owner;
        this.task = task;
        this.dialog = dialog;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSure(String content) {
        // The name is used as typed, so report in output folder /sdcard/out is checked as
        // /sdcard/out/report.zip.
        File zipFile = new File( task.outputPath + File.separator + content + ".zip");
        if ( zipFile.exists() ) {
            ToastUtil.show(AppStrings.comm_rename_has_file_with_same_name);
        } else {
            dialog.dismiss();
            task.zipName = content;
            owner.zipWithProgress(activity, task, callback);
        }
    }
}
