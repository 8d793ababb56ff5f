/*
 * Drives the dialogs around compressing and extracting archives. startCompress runs a storage
 * check on a background thread behind a wait dialog; promptZipName asks for the archive name;
 * zipWithProgress starts ZipUtil.createZipFile and shows a progress dialog with a cancel button.
 * Extraction starts in startUnzip. The running task, its dialog and the hash lists sit in package
 * fields shared with the listener and task classes, which read, clear and remove from them on the
 * UI thread and in background tasks.
 */
package app.archive;

import android.app.Activity;

import app.archive.callback.ExtractProgressListener;

import app.base.executor.BackgroundExecutor;

import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle;
import com.brivanix.kuaiya.ws.component.dialog.input.InputDialog;
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog;
import com.brivanix.kuaiya.ws.component.dialog.progress.DmProgressDialog;

import java.io.File;
import java.util.ArrayList;

// Helper class for managing zip and unzip dialog flows
public class ZipDialogManager {

    /**
     * Set by startUnzip; the cancel listener, OpenFileTask and DismissAndCallbackTask read its
     * destination path through this field.
     */
    ArchiveExtractor.ExtractThread unzipTask;
    DmProgressDialog zipProgressDialog;
    /**
     * Shown by startUnzip and set to null by CancelClickListener, so the delayed result task
     * dismisses it only if no cancel came first.
     */
    DmProgressDialog unzipProgressDialog;

    ArrayList<Integer> pathHashes = new ArrayList<>();
    /**
     * hashCodes of destination paths cancelled while the archive couldn't be deleted;
     * DismissAndCallbackTask removes a matching entry and deletes that destination.
     */
    ArrayList<Integer> failedHashes = new ArrayList<>();

    String currentPath;
    /**
     * Set to the path reported with action 0 when an extraction result is handled.
     */
    String pendingPath;

    final void promptZipName(final Activity activity, final ZipRequest request, final ExtractProgressListener listener) {
        com.brivanix.kuaiya.ws.component.dialog.input.InputDialog.Builder builder = new InputDialog.Builder(activity);
        builder.setTitleRes(app.core.AppStrings.comm_zip_file_name);
        builder.setText(request.zipName);
        builder.setLeftButton(app.core.AppStrings.comm_cancel, null);
        builder.setRightButton(app.core.AppStrings.comm_sure, DialogButtonStyle.BLUE, null);
        builder.setCancelable(false);
        // The sure handler is attached after show and receives the shown dialog itself.
        InputDialog show2 = builder.show();
        show2.setOnSureClickListener(new RenameDialogListener(this, request, show2, activity, listener));
    }

    final void zipWithProgress(final Activity activity, final ZipRequest request, final ExtractProgressListener listener) {
        // The source list's hashCode tags this job, and the same value goes to both the progress
        // adapter and the cancel listener.
        int sourceHash = request.sourceFiles.hashCode();
        // Writing starts before the dialog shows; zipFile is null if createZipFile failed before
        // picking a name.
        File zipFile = ZipUtil.createZipFile(request, new ExtractListenerAdapter(this, activity, sourceHash, listener));
        com.brivanix.kuaiya.ws.component.dialog.progress.DmProgressDialog.DmProgressDialogBuilder progressBuilder = new DmProgressDialog.DmProgressDialogBuilder(activity);
        progressBuilder.setDescription(activity.getString(app.core.AppStrings.comm_zip_processing_percent, request.zipName + ".zip"));
        progressBuilder.setCancelButton(app.core.AppStrings.comm_cancel, new DeleteClickListener(this, sourceHash, zipFile));
        progressBuilder.setCancelable(false);
        zipProgressDialog = progressBuilder.show();
    }

    public void startCompress(final Activity activity, final ZipRequest request, final ExtractProgressListener listener) {
        com.brivanix.kuaiya.ws.component.dialog.progress.DmProgressDialog.DmProgressDialogBuilder progressBuilder = new DmProgressDialog.DmProgressDialogBuilder(activity);
        progressBuilder.setDescriptionRes(app.core.AppStrings.comm_please_wait);
        progressBuilder.setCancelButton(app.core.AppStrings.comm_cancel, null);
        progressBuilder.setCancelable(false);
        // Built but not shown here; ShowProgressConsumer receives it when the chain is subscribed.
        DmProgressDialog progressDialog = progressBuilder.build();

        // The first subscribeOn puts the storage check on the background executor; the later one
        // makes the doOnSubscribe consumer run on the main thread, and results are observed there
        // too.
        io.reactivex.Observable.create(new StorageSizeChecker(this, request, progressDialog))
                .subscribeOn(io.reactivex.schedulers.Schedulers.from(BackgroundExecutor.getInstance().getExecutor()))
                .doOnSubscribe(new ShowProgressConsumer(this, progressDialog))
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new StorageCheckConsumer(this, progressDialog, activity, request, listener));
    }

    public void startUnzip(Activity activity, File file, String outputPath, ExtractProgressListener listener) {
        // The task is stored first, since the cancel listener and the result tasks reach it
        // through this field.
        unzipTask = ArchiveExtractor.startExtract(file, outputPath, true, new ZipProgressListener(this, activity, file, listener));
        com.brivanix.kuaiya.ws.component.dialog.progress.DmProgressDialog.DmProgressDialogBuilder progressBuilder = new DmProgressDialog.DmProgressDialogBuilder(activity);
        progressBuilder.setDescription(activity.getString(app.core.AppStrings.comm_unzip_processing_percent, file.getName()));
        progressBuilder.setCancelButton(app.core.AppStrings.comm_cancel, new CancelClickListener(this, file));
        progressBuilder.setCancelable(false);
        unzipProgressDialog = progressBuilder.show();
    }

    /**
     * Open hands the archive to OpenClickListener, while Cancel has no handler.
     */
    final void showUnzipFailure(Activity activity, File file) {
        com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog.MessageDialogBuilder messageBuilder = new MessageDialog.MessageDialogBuilder(activity);
        messageBuilder.setTitleRes(app.core.AppStrings.comm_unzip_fail);
        messageBuilder.messageRes(app.core.AppStrings.comm_open_in_other_app);
        messageBuilder.setLeftButton(app.core.AppStrings.comm_cancel, null);
        messageBuilder.setRightButton(app.core.AppStrings.comm_open, DialogButtonStyle.BLUE, new OpenClickListener(this, file));
        messageBuilder.setCancelable(false);
        messageBuilder.show();
    }
}
