/*
 * Shows the progress dialog as the storage check is subscribed; the Disposable is not used.
 * StorageSizeChecker and StorageCheckConsumer later read whether this dialog is still showing.
 */
package app.archive;

import com.brivanix.kuaiya.ws.component.dialog.progress.DmProgressDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

class ShowProgressConsumer implements Consumer<Disposable> {
    final ZipDialogManager owner;
    final DmProgressDialog progressDialog;

    ShowProgressConsumer(ZipDialogManager owner, DmProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void accept(Disposable disposable) throws Exception {
        progressDialog.show();
    }
}
