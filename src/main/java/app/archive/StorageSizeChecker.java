/*
 * Sums the sizes of the task's source files and compares the total with the free space of one
 * storage volume, emitting a single Boolean and then completing.
 */
package app.archive;

import app.base.file.FileUtils;
import app.base.storage.StorageManager;

import com.brivanix.kuaiya.ws.component.dialog.progress.DmProgressDialog;

import java.io.File;

// Emits true when the selected files need more space than is free on the target storage.
class StorageSizeChecker implements io.reactivex.ObservableOnSubscribe<Boolean> {
    final ZipDialogManager owner;
    final ZipRequest task;
    final DmProgressDialog progressDialog;

    StorageSizeChecker(ZipDialogManager owner, ZipRequest task, DmProgressDialog progressDialog) {
        this.owner = owner;
        this.task = task;
        this.progressDialog = progressDialog;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Boolean> emitter) {
        long totalSize = 0;
        // Only the first file decides which volume is measured: the first sdcard path if it lies
        // on an sdcard, internal storage otherwise. An empty sourceFiles list makes get(0) throw.
        File firstFile = task.sourceFiles.get(0);
        boolean isExternal = FileUtils.isSdcardPath(firstFile);
        long[] storageInfo = isExternal
                ? StorageManager.getStorageSpace((String) StorageManager.getInstance().getSdcardPaths().get(0))
                : StorageManager.getStorageSpace(StorageManager.getInstance().getInternalPath());
        long availableStorage = storageInfo[1];

        for (File file : task.sourceFiles) {
            // Once the dialog is no longer showing, summing stops and a partial total is emitted;
            // StorageCheckConsumer ignores it because the dialog is not showing.
            if (!progressDialog.isShowing()) {
                break;
            }
            totalSize += FileUtils.getSize(file);
            // Stops as soon as the total passes the free space: with 3 GB free and two 2 GB files,
            // it stops after the second at 4 GB and emits true without sizing the rest.
            if (totalSize > availableStorage) {
                break;
            }
        }

        emitter.onNext(totalSize > availableStorage);
        emitter.onComplete();
    }
}
