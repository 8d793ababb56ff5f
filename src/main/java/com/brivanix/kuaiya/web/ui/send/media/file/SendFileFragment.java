/*
 * Lists the files for one send position (sendPos) and runs the per-item and bulk-selection actions
 * on them: sending, QR and Bluetooth sharing, share requests, preview, install, unzip, rename,
 * delete and detail. Per-item callbacks cast the Object they get to File and pass it to protected
 * helpers that subclasses can override, while bulk menu actions work on the adapter's selected
 * items. A rename stores the new path in pendingFilePath, and the next updateViewStates call uses
 * it to pick the row to scroll to. Deletion takes rows out of the adapter first, then deletes the
 * files on a background thread and reloads.
 */
package com.brivanix.kuaiya.web.ui.send.media.file;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.qrshare.QrShareActivity;
import com.brivanix.kuaiya.web.ui.send.anim.SendManager;
import com.brivanix.kuaiya.web.ui.send.media.SendMediaActivity;
import com.brivanix.kuaiya.web.ui.send.media.base.SendMediaFragment;
import com.brivanix.kuaiya.web.ui.send.SendFileChangeReport;
import com.brivanix.kuaiya.web.ui.setting.filemanage.FileManageSettingActivity;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle;
import com.brivanix.kuaiya.ws.component.dialog.input.InputDialog;
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog;
import com.brivanix.kuaiya.ws.component.fragment.photo.ListPhotoFragment;
import com.brivanix.kuaiya.ws.component.install.InstallHelper;
import app.core.base.lib.util.share.FileShareHelper;
import app.base.file.FileUtils;
import app.base.file.cleanup.FileCleanup;
import app.common.fragment.FragmentStateChecker;
import app.core.FileOpener;
import app.base.executor.BackgroundExecutor;
import app.toast.ToastUtil;
import app.base.task.AsyncLoadTask;
import app.sdk.common.lib.core.config.AppFileConfig;
import app.file.detail.FileDetails;
import app.file.storage.SdCardAuthorizer;
import app.filter.MultiSelectAdapter;
import app.ui.listener.OnItemChildClickListener;
import common.lib.base.app.logic.share.ShareFileManager;
import app.core.base.lib.module.share.ShareRequest;
import common.framework.app.core.business.stats.EventTracker;
import app.archive.callback.ExtractProgressListener;

import java.io.File;
import java.util.ArrayList;

public class SendFileFragment extends SendMediaFragment {

    /**
     * Path of the last successfully renamed file; updateViewStates reads it once to find the row
     * position, then sets it back to null.
     */
    public String pendingFilePath;
    /**
     * Set to true by unzipFile and to false when the destination is replaced by the default unzip
     * path. It is read inside the extraction callback and passed to onUnzipped.
     */
    boolean useDefaultUnzipDir;
    /**
     * True after updateViewStates has handled a pending rename path, false after any other call.
     */
    protected boolean hasPendingSelection;

    @Override
    protected void onQrShare(Object item) {
        qrShareFile((File) item);
    }

    @Override
    protected void onMenuAction1() {
        // Starts QR sharing with every selected item at once, then calls the inherited
        // openDiscoverOrAdDialog.
        QrShareActivity.Companion.startWithFiles((BaseActivity) getActivity(), dataAdapter.getSelectedItems());
        openDiscoverOrAdDialog();
    }

    @Override
    protected void onSend(Object item) {
        sendFile((File) item);
    }

    @Override
    protected void onMenuAction0() {
        // When SendManager reports busy for this activity, the call returns without sending or
        // starting any send UI.
        if (SendManager.isBusy((BaseActivity) getActivity())) {
            return;
        }
        // The position comes from getSendPosForSend rather than sendPos directly, so a subclass
        // can send under a different position than the one it lists.
        SendManager.getInstance().sendFiles(dataAdapter.getSelectedItems(), getSendPosForSend());
        startSendDefault();
        ensureEnterViewFactory();
    }

    /**
     * Hook that returns sendPos by default; both sendFile and onMenuAction0 use it.
     */
    protected int getSendPosForSend() {
        return sendPos;
    }

    @Override
    protected ArrayList getMenuItems(Object item) {
        return buildMenuItems((File) item);
    }

    @Override
    protected void onOpen(Object item) {
        previewFile((File) item);
    }

    @Override
    protected void onRename(Object item) {
        showRenameDialog((File) item);
    }

    @Override
    protected void onUnzip(Object item) {
        unzipFile((File) item);
    }

    /**
     * Does nothing before the adapter exists. It casts to MediaFileAdapter, which holds because
     * createAdapter builds one.
     */
    public void setAdapterTagFile(String filePath) {
        if (dataAdapter != null) {
            ((MediaFileAdapter) dataAdapter).setFilterKeyword(filePath);
        }
    }

    protected String getBottomDeleteTip() {
        return getString(R.string.d_);
    }

    @Override
    protected void onMenuAction2() {
        // Hands a new list holding the selection to the Bluetooth helper rather than the adapter's
        // own list.
        ArrayList list = new ArrayList<>(dataAdapter.getSelectedItems());
        FileShareHelper.sendByBluetooth(getContext(), list);
        isAdFree();
    }

    @Override
    protected void onMenuAction7() {
        // isSingle is false, so the confirmation message is built from getBottomDeleteTip instead
        // of a file name.
        confirmDelete(dataAdapter.getSelectedItems(), false);
        EventTracker.track("upload_delete");
    }


    /**
     * Runs on the background thread after a delete; here it only notifies SendFileChangeReport.
     */
    protected void applySortType() {
        SendFileChangeReport.notifyFileChanged();
    }

    @Override
    protected void onShare(Object item) {
        shareSingle((File) item);
    }

    @Override
    protected void onInstall(Object item) {
        installApk((File) item);
    }

    @Override
    protected void onBluetoothSend(Object item) {
        shareViaBluetooth((File) item);
    }

    @Override
    protected void onDelete(Object item) {
        deleteSingle((File) item);
    }

    @Override
    protected void onDetail(Object item) {
        showDetail((File) item);
    }

    @Override
    protected MultiSelectAdapter<File> createAdapter() {
        // Child-click ids are mapped as follows: 0 calls onItemUpdated directly, 1 goes through
        // runMenuAction, 2 opens the menu only for directories, and 3 always opens the menu. Other
        // ids are ignored.
        MediaFileAdapter adapter = new MediaFileAdapter(getActivity(), sendPos);
        adapter.setMenuVisible(true);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener<File>() {
            @Override
            public void onItemChildClick(int id, View v, int position, File item) {
                switch (id) {
                    case 0:
                        onItemUpdated(position, item);
                        break;
                    case 1:
                        runMenuAction(position, item);
                        break;
                    case 2:
                        onDirectoryClicked(position, item);
                        break;
                    case 3:
                        showMenu(position);
                        break;
                    default:
                        break;
                }
            }
        });
        return adapter;
    }

    protected void shareSingle(final File file) {
        // A one-file share request that keeps the source and uses the file's parent as dirPath. On
        // success the onSharedPath hook runs and the list is refreshed; a failure is ignored.
        ShareRequest request = new ShareRequest();
        ArrayList<File> files = new ArrayList<>();
        files.add(file);
        request.files = files;
        request.type = FileUtils.getFileType(file);
        request.keepSource = true;
        request.dirPath = file.getParent();
        viewModel.share(getActivity(), request, new ShareFileManager.TaskListener() {
            @Override
            public void onSuccess(String filePath) {
                onSharedPath(filePath);
                viewModel.refresh();
            }

            @Override
            public void onFailure(String message) {
            }
        });
        EventTracker.track("upload_single_share");
    }

    @Override
    protected void onMenuAction3() {
        ShareRequest request = new ShareRequest();
        request.files = new ArrayList<>(dataAdapter.getSelectedItems());
        // An empty selection returns here, which also keeps files.get(0) below from failing.
        if (request.files.isEmpty()) {
            return;
        }
        // The type comes from the send position, not from each file. dirPath is only the first
        // file's parent, even when the selected files sit in different folders.
        request.type = getShareFileType();
        request.keepSource = true;
        request.dirPath = request.files.get(0).getParent();
        viewModel.share(getActivity(), request, new ShareFileManager.TaskListener() {
            @Override
            public void onSuccess(String filePath) {
                // shareMedia runs on both success and failure; only success also calls the hook
                // and refreshes.
                shareMedia();
                onSharedPath(filePath);
                viewModel.refresh();
            }

            @Override
            public void onFailure(String message) {
                shareMedia();
            }
        });
    }

    protected int getShareFileType() {
        return SendManager.getFileType(sendPos);
    }

    /**
     * Builds the item menu in a fixed order. First comes at most one of install, unzip or open:
     * APK is checked first, then zip, and open applies only to non-directories. Then come the four
     * send and share entries, zip for directories, rename for the listed positions, and finally
     * delete and detail. Example: a zip file at sendPos 5 gives unzip, send, qr_share,
     * blue_tooth_send, share, delete, detail.
     */
    protected ArrayList<String> buildMenuItems(File file) {
        ArrayList<String> menuItems = new ArrayList<>();
        if (FileUtils.isApk(file)) {
            menuItems.add("install");
        } else if (FileUtils.isZip(file)) {
            menuItems.add("unzip");
        } else if (!file.isDirectory()) {
            menuItems.add("open");
        }
        menuItems.add("send");
        menuItems.add("qr_share");
        menuItems.add("blue_tooth_send");
        menuItems.add("share");
        if (file.isDirectory()) {
            menuItems.add("zip");
        }
        // Rename is only offered for these send positions
        int pos = sendPos;
        if (pos == 0 ||
                pos == 3 ||
                pos == 6 ||
                pos == 4 ||
                pos == 7 ||
                pos == 8 ||
                pos == 16 ||
                pos == 18 ||
                pos == 15
        ) {
            menuItems.add("rename");
        }
        menuItems.add("delete");
        menuItems.add("detail");
        return menuItems;
    }

    /**
     * By default it behaves the same as child id 0; subclasses can override it to act differently.
     */
    protected void runMenuAction(int position, File item) {
        onItemUpdated(position, item);
    }

    protected void unzipFile(final File file) {
        // The flag starts as true and is only cleared when the destination is swapped below.
        useDefaultUnzipDir = true;
        String dirPath = getMenuUnzipDestPath();
        // A source on the SD card or an app path that still needs authorization shows the settings
        // dialog and stops before any extraction.
        if (FileUtils.isSdcardPath(file) || FileUtils.isAppPath(file)) {
            if (SdCardAuthorizer.needsAuth(file)) {
                FileManageSettingActivity.showDisableDialog(((BaseActivity) getActivity()));
                return;
            }
        } else if (FileUtils.isSdcardPath(dirPath)) {
            dirPath = AppFileConfig.getInstance().getUnzipPath();
            useDefaultUnzipDir = false;
        }
        // Result type 0 counts as success, and msg is passed to onUnzipped as the extracted path.
        // The event is tracked for every result.
        viewModel.zipFile(getActivity(), file, dirPath, new ExtractProgressListener() {
            @Override
            public void onResult(int type, String msg) {
                if (type == 0) {
                    onUnzipped(useDefaultUnzipDir, file, msg);
                }
                EventTracker.track("send_unzip");
            }
        });
    }

    protected String getMenuUnzipDestPath() {
        return AppFileConfig.getInstance().getUnzipPath();
    }

    /**
     * The default ignores isDefaultDir and file and only opens the extracted folder.
     */
    protected void onUnzipped(boolean isDefaultDir, File file, String unzipedPath) {
        openUnzipPage(unzipedPath);
    }

    protected void openUnzipPage(String unzipedPath) {
        // Reopens SendMediaActivity at send position 7 with the unzip flag and the extracted path,
        // using request code 11.
        Intent intent = new Intent(getActivity(), SendMediaActivity.class);
        intent.putExtra("intent_data_send_pos", 7);
        intent.putExtra("intent_data_goto_unzip", true);
        intent.putExtra("intent_data_unziped_path", unzipedPath);
        startActivityWithAnim(intent, 11);
    }

    /**
     * Empty hook that runs after a successful share with the path the share manager reports.
     */
    protected void onSharedPath(String filePath) {
    }

    protected void shareViaBluetooth(File file) {
        FileShareHelper.sendByBluetooth(getContext(), file);
        EventTracker.track("upload_bluetooth");
    }

    protected void sendFile(File file) {
        if (SendManager.isBusy((BaseActivity) getActivity())) {
            return;
        }
        SendManager.getInstance().sendFile(file, getSendPosForSend());
        // The adapter position of the file is looked up after the send is queued and passed to
        // startSendTask.
        startSendTask(dataAdapter.getPosition(file));
    }

    protected void deleteSingle(File file) {
        // Wraps the file in a one-element list so confirmDelete handles single and bulk deletes
        // the same way; isSingle true puts the file name in the message.
        ArrayList<File> selected = new ArrayList<>(1);
        selected.add(file);
        confirmDelete(selected, true);
        EventTracker.track("upload_single_delete");
    }

    protected void installApk(File file) {
        InstallHelper.installApk(file, getActivity());
    }

    protected void previewFile(File item) {
        // For previewable files, PreviewIndexTask looks up the file's index off the main thread.
        // Any Exception or Error raised while starting the task is printed and swallowed. Other
        // files go to FileOpener. The event is tracked in both cases.
        if (FileUtils.isPreviewable(item)) {
            try {
                new PreviewIndexTask(this)
                        .execute(new File[]{item});
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        } else {
            FileOpener.open(item);
        }
        EventTracker.track("upload_look");
    }

    protected void qrShareFile(File item) {
        QrShareActivity.Companion.start((BaseActivity) getActivity(), item);
        EventTracker.track("send_menu_qr_share");
    }

    protected void showDetail(File item) {
        FileDetails.showDetail(getActivity(), item);
        EventTracker.track("upload_detail");
    }

    /**
     * Plain files are ignored, so child id 2 opens the menu only for directories.
     */
    final void onDirectoryClicked(int position, File item) {
        if (item.isFile()) {
            return;
        }
        showMenu(position);
    }

    protected void showRenameDialog(final File file) {
        // Checked before the dialog opens, so no name is ever asked for on storage that still
        // needs authorization.
        if (SdCardAuthorizer.needsAuth(file)) {
            FileManageSettingActivity.showDisableDialog(((BaseActivity) getActivity()));
            return;
        }
        InputDialog.Builder builder = new InputDialog.Builder(getActivity());
        builder.setTitleRes(R.string.fw);
        builder.setText(file.getName());
        builder.setLeftButton(R.string.cm, null);
        builder.setRightButton(R.string.h7, DialogButtonStyle.BLUE, null);
        builder.setCancelable(false);
        // The dialog cannot be cancelled, and both buttons have null listeners. The rename logic
        // is attached through setOnSureClickListener after show.
        final InputDialog dialog = builder.show();
        dialog.setOnSureClickListener(new InputDialog.OnSureClickListener() {
            @Override
            public void onSure(final String name) {
                // The typed name is appended to the parent path as entered, with no checks on its
                // characters.
                final String newFilePath = file.getParent() + File.separator + name;
                String src = FileUtils.getExtension(file);
                // A prompt appears only when both extensions are non-empty and differ. Example:
                // report.txt to report.pdf prompts, while notes to notes.txt, or report.txt to
                // report.txt, renames at once.
                String dest = FileUtils.getExtension(newFilePath);
                // Ask for confirmation before a rename that changes the extension
                if (!TextUtils.isEmpty(src) && !TextUtils.isEmpty(dest) && !src.equals(dest)) {
                    // The input dialog is dismissed before the confirmation appears; the same
                    // dialog object is still passed to doRename.
                    dialog.dismiss();
                    MessageDialog.MessageDialogBuilder messageBuilder = new MessageDialog.MessageDialogBuilder(getActivity());
                    messageBuilder.setTitleRes(R.string.hb);
                    messageBuilder.messageRes(R.string.ta);
                    messageBuilder.setLeftButton(R.string.cm, null);
                    messageBuilder.setRightButton(R.string.h7, DialogButtonStyle.RED, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doRename(file, newFilePath, dialog);
                        }
                    });
                    messageBuilder.setCancelable(false);
                    messageBuilder.show();
                } else {
                    dialog.dismiss();
                    doRename(file, newFilePath, dialog);
                }
            }
        });
    }

    private void doRename(File file, String newFilePath, InputDialog dialog) {
        // On success it cleans up the new path, stores it for updateViewStates, and sets it as the
        // adapter's filter keyword. It then shows a progress dialog and, 500 ms later on
        // refreshHandler, refreshes the view model and reloads. On failure it only shows a toast.
        if (FileUtils.rename(file, newFilePath)) {
            FileCleanup.cleanup(newFilePath);
            pendingFilePath = newFilePath;
            setAdapterTagFile(newFilePath);
            showProgressDialog(R.string.eu, true);
            refreshHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewModel.refresh();
                    reload();
                }
            }, 500L);
            EventTracker.track("upload_single_rename");
        } else {
            ToastUtil.show(R.string.fx);
        }
    }

    /**
     * The fragment is held as the task target. getTarget is assigned to ListPhotoFragment, a
     * supertype of this fragment, which supplies getPreviewList and showPreview.
     */
    private static class PreviewIndexTask extends AsyncLoadTask<SendFileFragment, File, Void, Integer> {

        private PreviewIndexTask(SendFileFragment fragment) {
            super(fragment);
        }

        @Override
        protected Integer doInBackground(File... params) {
            ListPhotoFragment fragment = getTarget();
            // An invalid fragment gives -1, the same value indexOf returns for a file missing from
            // the preview list.
            if (FragmentStateChecker.isInvalid(fragment)) {
                return -1;
            }
            return fragment.getPreviewList().indexOf(params[0]);
        }

        @Override
        protected void onResult(Integer result) {
            // Only a non-negative index opens the preview, so both the invalid-fragment case and a
            // missing file do nothing.
            if (result > -1) {
                getTarget().showPreview(result);
            }
        }
    }

    private void confirmDelete(final ArrayList<File> selected, final boolean isSingle) {
        // When handleFileSelection returns true, no dialog is shown and nothing is deleted.
        if (handleFileSelection(selected)) {
            return;
        }
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getActivity());
        builder.setTitleRes(R.string.cx);
        builder.message(String.format(getString(isSingle ? R.string.h8 : R.string.h_), isSingle ? selected.get(0).getName() : getBottomDeleteTip()));
        builder.setLeftButton(R.string.cm, null);
        builder.setRightButton(R.string.h7, DialogButtonStyle.RED, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog(R.string.cy, true);
                needRefresh = true;
                // The background loop iterates this copy rather than the list passed in.
                final ArrayList<File> copy = new ArrayList<File>(selected);
                // Rows are removed from the adapter at once, and the files are deleted later on a
                // background thread. The list therefore shrinks before the disk changes, and
                // reload() reloads it afterwards.
                if (isSingle) {
                    dataAdapter.removeItem(copy.get(0));
                } else {
                    dataAdapter.removeSelected();
                }
                // An emptied list switches to the empty view state; otherwise the item views,
                // action view and scroll state are updated.
                if (dataAdapter.isEmpty()) {
                    updateViewStates(false, true);
                } else {
                    onItemsUpdated();
                    updateActionView();
                    updateScrollState();
                }
                markPreviewDirty();
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Each file is deleted with the true flag. reload and applySortType run on
                        // the background thread only after every file has been processed.
                        for (File file : copy) {
                            FileUtils.delete(file, true);
                        }
                        reload();
                        applySortType();
                    }
                });
            }
        });
        builder.show();
    }

    @Override
    protected int getSendEffectAnimViewId() {
        return R.id.df;
    }

    @Override
    protected boolean isSearchViewVisible() {
        return true;
    }

    @Override
    public void updateViewStates(boolean isRefresh, boolean syncScroll) {
        // The pending rename path is turned into currentPosition, and pendingScroll is set before
        // super runs so super can use both. Example: after renaming to /dir/b.txt, the row holding
        // that file is chosen. The path is then cleared, so only one update uses it.
        if (!TextUtils.isEmpty(pendingFilePath)) {
            pendingScroll = true;
            currentPosition = dataAdapter.getPosition(new File(pendingFilePath));
            pendingFilePath = null;
            super.updateViewStates(isRefresh, syncScroll);
            hasPendingSelection = true;
        } else {
            super.updateViewStates(isRefresh, syncScroll);
            hasPendingSelection = false;
        }
    }
}
