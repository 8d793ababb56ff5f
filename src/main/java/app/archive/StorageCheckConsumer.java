/*
 * Receives the storage check result and chooses the next step of a zip job. Nothing happens unless
 * the progress dialog is still showing, so a result arriving after it was dismissed is dropped.
 * Too little space brings up a warning whose zip button leads through ConfirmClickListener to the
 * same name prompt that enough space reaches directly.
 */
package app.archive;

import android.app.Activity;

import app.archive.callback.ExtractProgressListener;
import app.core.AppStrings;

import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog;
import com.brivanix.kuaiya.ws.component.dialog.progress.DmProgressDialog;

import io.reactivex.functions.Consumer;

class StorageCheckConsumer implements Consumer<Boolean> {
    final ZipDialogManager owner;
    final DmProgressDialog progressDialog;
    final Activity activity;
    final ZipRequest task;
    final ExtractProgressListener callback;

    StorageCheckConsumer(ZipDialogManager owner, DmProgressDialog progressDialog, Activity activity,
                         ZipRequest task, ExtractProgressListener callback) {
        this.owner = owner;
        this.progressDialog = progressDialog;
        this.activity = activity;
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void accept(Boolean tooSmall) throws Exception {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Unboxed here; StorageSizeChecker emits a primitive comparison, so the value is never
            // null.
            if (tooSmall) {
                MessageDialog.MessageDialogBuilder builder2 =
                        new MessageDialog.MessageDialogBuilder(activity);
                builder2.setTitleRes(AppStrings.comm_zip);
                builder2.messageRes(AppStrings.comm_zip_storage_too_small);
                builder2.setLeftButton(AppStrings.comm_cancel, null);
                builder2.setRightButton(AppStrings.comm_zip, new ConfirmClickListener(this));
                // Not cancelable, and the cancel button has no listener, so choosing it only
                // closes the warning.
                builder2.setCancelable(false);
                builder2.show();
                return;
            }
            owner.promptZipName(activity, task, callback);
        }
    }
}
