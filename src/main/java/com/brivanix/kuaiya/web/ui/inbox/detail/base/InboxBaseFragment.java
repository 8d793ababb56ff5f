/*
 * Shared base for inbox detail screens that list received files of one type, chosen by an index
 * passed in the launching intent. That index is read in initPreViews and picks the title,
 * empty-view header, footer text, accent colour, share type and send source. File lists come from
 * an activity-scoped InboxViewModel through FileListObserver, and reload asks that model to
 * refresh. Delete, rename and share outcomes are handled by small listener and callback classes in
 * this package. Those classes call back into the fragment's package-level members and empty hooks
 * after a dialog is confirmed or the work finishes.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail.base;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.text.TextUtils;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.filetype.FileTypes;
import com.brivanix.kuaiya.web.ui.base.fragment.BottomAdFragment;
import com.brivanix.kuaiya.web.ui.qrshare.QrShareActivity;
import com.brivanix.kuaiya.web.ui.send.anim.SendEffectLauncher;
import com.brivanix.kuaiya.web.ui.send.anim.SendListParams;
import com.brivanix.kuaiya.web.ui.send.anim.SendManager;
import com.brivanix.kuaiya.web.ui.setting.filemanage.FileManageSettingActivity;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle;
import com.brivanix.kuaiya.ws.component.dialog.input.InputDialog;
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog;
import com.brivanix.kuaiya.ws.component.view.textfooterview.FooterTextUtil;
import app.file.detail.FileDetails;
import app.file.storage.SdCardAuthorizer;
import app.layout.DensityUtil;
import common.framework.app.core.business.stats.EventTracker;
import app.drawable.DrawableTintUtil;
import common.lib.base.app.logic.transfer.record.store.FileRecordManager;
import common.lib.base.app.logic.transfer.record.store.InboxSendSource;
import app.core.base.lib.util.share.FileShareHelper;
import app.base.file.FileUtils;
import app.core.base.lib.module.share.ShareRequest;

import java.io.File;
import java.util.ArrayList;

public abstract class InboxBaseFragment extends BottomAdFragment {
    /**
     * Index of the file type this screen shows; the title, header, footer, colour, share type and
     * send source in this class are all looked up from it.
     */
    protected int position;
    protected InboxViewModel viewModel;
    /**
     * Path of a file to scroll to; the next updateViewStates call consumes and clears it, so it
     * takes effect once.
     */
    public String locateFilePath;
    /**
     * True only right after an updateViewStates call that consumed locateFilePath; the following
     * call sets it back to false.
     */
    protected boolean hasLocatedFile;
    /**
     * Passed with position into both InboxSendSource values built here; this class leaves it
     * false.
     */
    protected boolean includeHidden = false;
    /**
     * Copied into the view model parameters in initViewModel, so changing it later does not reach
     * a model that already exists.
     */
    public int sortMode = 1;

    @Override
    protected void findTitleView() {
        super.findTitleView();
        titleView.setLeftButtonText(R.string.e_);
        titleView.setTitle(FileTypes.getTypeNameRes(position));
    }

    @Override
    protected void initViewModel() {
        // These parameters are used only if the factory actually runs; ViewModelProviders.of with
        // the activity returns that activity's existing InboxViewModel when there is one, so the
        // values apply to the first creation only.
        InboxDetailBase params = new InboxDetailBase();
        params.maxCacheSize = 500;
        params.position = position;
        params.sortMode = sortMode;
        viewModel = ViewModelProviders.of(this.getActivity(), new InboxViewModelFactory(this, params))
                .get(InboxViewModel.class);

        // Observing with the fragment as lifecycle owner delivers lists only while it is active
        // and removes the observer when it is destroyed.
        viewModel.getLiveData().observe(this, new FileListObserver(this));
    }

    @Override
    public void initPreViews() {
        Activity activity = getActivity();
        if (activity != null) {
            // Reads the type index from the launching intent; with no activity or no extra,
            // position stays 0.
            position = activity.getIntent().getIntExtra("intent_data_inbox_pos", 0);
        }
    }

    @Override
    protected void onEmptyViewInflated() {
        setHeader(FileTypes.getTypeIcon(position), FileTypes.getTypeDesc(position), FileTypes.getTypeTitle(position));
    }

    protected void setHeader(int drawable, String title, String desc) {
        // The icon is tinted with a single colour and drawn at 70 by 70, and the 24 dp bottom
        // margin is converted to pixels for the current screen density.
        emptyView.setImage(DrawableTintUtil.getTintedDrawable(drawable, R.color.e8), 70, 70);
        emptyView.setTitle(title);
        emptyView.setDesc(desc);
        emptyView.setImageMarginBottom(DensityUtil.dpToPx(24));
    }

    @Override
    protected int getUpdateThrottle() {
        return 500;
    }

    @Override
    public boolean isScrollUpdateEnabled() {
        return true;
    }

    @Override
    public String getFooterText() {
        return FooterTextUtil.getText(getListFooterType(), dataAdapter.getDataCount());
    }

    /**
     * Maps position to a footer type for FooterTextUtil: positions 0 to 3 give one more than
     * themselves, 4 gives 6, 5 gives 7, 6 gives 5, and any other value gives 1. For example,
     * position 5 yields 7.
     */
    protected int getListFooterType() {
        switch (position) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 6;
            case 5:
                return 7;
            case 6:
                return 5;
            default:
                return 1;
        }
    }

    @Override
    public int getTitleLeftId() {
        return FileTypes.getTypeNameRes(position);
    }

    @Override
    protected boolean hasEditView() {
        return true;
    }

    @Override
    protected boolean shouldShowEmptyView() {
        return true;
    }

    @Override
    protected void reload() {
        // The view model exists only after initViewModel has run; before that, a reload request
        // does nothing.
        if (viewModel != null) {
            viewModel.refresh();
        }
    }

    @Override
    protected void onDetail(Object data) {
        // These item actions cast the list item to File, so the adapter must hold File objects.
        showFileDetail((File) data);
    }

    @Override
    protected void onRename(Object data) {
        renameFile((File) data);
    }

    @Override
    protected void onDelete(Object data) {
        confirmDeleteFile((File) data);
    }

    @Override
    protected void onSend(Object data) {
        sendSingleFile((File) data);
    }

    @Override
    protected void onShare(Object data) {
        shareSingleFile((File) data);
    }

    @Override
    protected void onQrShare(Object data) {
        qrShareFile((File) data);
    }

    @Override
    protected void onBluetoothSend(Object data) {
        bluetoothSendFile((File) data);
    }

    @Override
    protected void onMenuAction0() {
        // While a send is already running, nothing happens, and the selection and edit mode stay
        // as they are.
        if (SendManager.isBusy((BaseActivity) getActivity())) {
            return;
        }

        // Sends all selected files as one batch, tagged with this screen's type and hidden-file
        // flag.
        SendManager.getInstance().sendFiles(this.dataAdapter.getSelectedItems(), InboxSendSource.create(position, this.includeHidden));
        // The effect is launched from the first selected position while the selection is still in
        // place, before edit mode is cancelled.
        showSendEffectForSelection();
        editView.doCancelEdit();
        EventTracker.track("inboxdetail_multisend");
    }

    @Override
    protected void onMenuAction1() {
        QrShareActivity.Companion.startWithFiles((BaseActivity) getActivity(), this.dataAdapter.getSelectedItems());
        editView.doCancelEdit();
        EventTracker.track("inboxdetail_multi_qr_share");
    }

    @Override
    protected void onMenuAction7() {
        // With nothing selected, this menu item does nothing.
        if (dataAdapter.getSelectedCount() < 1) {
            return;
        }
        // If any selected file needs SD card permission, the settings dialog is shown instead and
        // nothing is deleted.
        if (SdCardAuthorizer.anyNeedsAuth(dataAdapter.getSelectedItems())) {
            FileManageSettingActivity.showDisableDialog((BaseActivity) getActivity());
            return;
        }
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this.getActivity());
        builder.setTitleRes(R.string.cx);
        // The confirmation text names this screen's file type, not the individual files.
        builder.message(String.format(getString(R.string.h_), FileTypes.getTypeName(position)));
        builder.setLeftButton(R.string.cm, null);
        // Only the red right button starts the delete, through MultiDeleteClickListener; the left
        // button has no listener.
        builder.setRightButton(R.string.h7, DialogButtonStyle.RED,
                new MultiDeleteClickListener(this));
        builder.show();
    }

    @Override
    protected void onActionViewInflated() {
        super.onActionViewInflated();

        actionView.addItemView(1, 0);
        actionView.addItemView(2, 1);
        actionView.addItemView(3, 7);
        actionView.addItemView(4, 14);

    }

    @Override
    protected void onMenuAction2() {
        // Hands the selection to Bluetooth sending and leaves edit mode at once, without waiting
        // for a result.
        FileShareHelper.sendByBluetooth(getContext(), dataAdapter.getSelectedItems());
        editView.doCancelEdit();

        EventTracker.track("inboxdetail_multi_bluetooth_send");
    }

    @Override
    protected void onMenuAction3() {
        ShareRequest request = new ShareRequest();
        // Copies the selection into a new list owned by the request.
        request.files = new ArrayList<File>(dataAdapter.getSelectedItems());
        request.fromInbox = true;
        // Expects at least one selected file; the first file's parent directory stands for the
        // whole batch, so two files in /sdcard/a give /sdcard/a.
        request.dirPath = request.files.get(0).getParent();

        // The share type comes from the screen's position, not from each file as it does in
        // shareSingleFile.
        request.type = getShareFileType();
        // ShareEditCallback cancels edit mode on both success and failure, which is why edit mode
        // is not cancelled here.
        viewModel.share(this.getActivity(), request, new ShareEditCallback(this));

        EventTracker.track("inboxdetail_multishare");
    }

    /*
    * callback after a file is renamed, with the new path
    * */
    protected void onFileRenamed(String newPath) {
    }

    /**
     * Empty hook that both share callbacks call with the reported path on success, just before
     * onFileShared.
     */
    protected void onShareFinished(String path) {
    }

    @Override
    protected int getRecEnterViewColorId() {
        // Colour resource for each position; unlike the other switches, it has an entry for
        // position 7, and any other value falls back to the position 0 colour.
        switch (position) {
            case 0:
                return R.color.b_;
            case 1:
                return R.color.aa;
            case 2:
                return R.color.j7;
            case 3:
                return R.color.ey;
            case 4:
                return R.color.dp;
            case 5:
                return R.color.h0;
            case 6:
                return R.color.ei;
            case 7:
                return R.color.bn;
            default:
                return R.color.b_;
        }
    }

    /**
     * Its result goes to FileUtils.delete for every deletion made through deleteFile; it is true
     * unless a subclass overrides it.
     */
    protected boolean ensureEnterViewFactory() {
        return true;
    }

    /**
     * Called from the delete subscribers, so it runs on the background executor rather than the
     * main thread.
     */
    void deleteFile(File file) {
        FileUtils.delete(file, ensureEnterViewFactory());
    }

    /**
     * Empty hook that both delete success consumers call on the main thread after deletion has
     * finished.
     */
    protected void openDiscoverOrAdDialog() {
    }

    // Hooks run after a delete is started and after a share; nothing more happens here.
    void onDeleteClicked() {
    }

    void onFileShared() {
    }

    protected void confirmDeleteFile(File file) {
        // A file that needs SD card permission gets the settings dialog instead of a confirmation
        // and is not deleted.
        if (SdCardAuthorizer.needsAuth(file)) {
            FileManageSettingActivity.showDisableDialog((BaseActivity) getActivity());
            return;
        }
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this.getActivity());
        builder.setTitleRes(R.string.cx);
        builder.message(String.format(getString(R.string.h8), file.getName()));
        builder.setLeftButton(R.string.cm, null);
        // Only the red right button deletes; SingleDeleteClickListener carries the file into the
        // background work.
        builder.setRightButton(R.string.h7, DialogButtonStyle.RED,
                new SingleDeleteClickListener(this, file));
        builder.show();
    }

    protected void showFileDetail(File info) {
        FileDetails.showDetail(getActivity(), info);
        EventTracker.track("inboxdetail_singledetail");
    }

    protected void renameFile(final File file) {
        if (SdCardAuthorizer.needsAuth(file)) {
            FileManageSettingActivity.showDisableDialog((BaseActivity) getActivity());
            return;
        }
        InputDialog.Builder builder = new InputDialog.Builder(this.getActivity());
        builder.setTitleRes(R.string.fw);
        // The field is prefilled with the base name only; RenameDialogListener adds the original
        // extension back, so the extension cannot be changed here.
        builder.setText(FileUtils.getBaseName(file));
        builder.setLeftButton(R.string.cm, null);
        // No listener is given to the builder because RenameDialogListener needs the dialog
        // instance, which exists only after show() returns.
        builder.setRightButton(R.string.h7, DialogButtonStyle.BLUE, null);
        // Not cancelable, and a failed rename does not dismiss it, so the user can try another
        // name.
        builder.setCancelable(false);
        final InputDialog dialog = builder.show();
        dialog.setOnSureClickListener(new RenameDialogListener(this, file, dialog));
    }

    private void showSendEffectForSelection() {
        // Starts the send animation from the first selected item, passing the header count along
        // with the data position.
        SendEffectLauncher.launch(new SendListParams(getActivity(), recyclerView, getHeaderCount(), getSendEffectAnimViewId(), dataAdapter.getFirstSelectedPosition()));
    }

    /**
     * Base value -1; subclasses can return a view id for the send animation instead.
     */
    protected int getSendEffectAnimViewId() {
        return -1;
    }

    private void showSendEffect(int mDataPosition) {
        SendEffectLauncher.launch(new SendListParams(getActivity(), recyclerView, getHeaderCount(), getSendEffectAnimViewId(), mDataPosition));
    }

    protected void sendSingleFile(File file) {
        // Uses the same busy guard as multi-send: nothing is sent or animated while a send is
        // running.
        if (SendManager.isBusy((BaseActivity) this.getActivity())) {
            return;
        }

        SendManager.getInstance().sendFile(file,
                InboxSendSource.create(position, this.includeHidden));

        showSendEffect(dataAdapter.getPosition(file));

        EventTracker.track("inboxdetail_menu_send");
    }

    protected void shareSingleFile(File srcFile) {
        // Wraps the single file in a one-element list so it goes through the same ShareRequest
        // path as multi-share.
        ArrayList<File> files = new ArrayList<File>();
        files.add(srcFile);

        ShareRequest request = new ShareRequest();
        request.files = files;
        request.fromInbox = true;
        request.dirPath = srcFile.getParent();
        // The type comes from the file itself, unlike multi-share, which uses the screen position.
        request.type = FileUtils.getFileType(srcFile);

        // ShareResultCallback ignores failures and does not touch edit mode.
        viewModel.share(getActivity(), request, new ShareResultCallback(this));
        EventTracker.track("inboxdetail_singleshare");
    }

    protected void bluetoothSendFile(File file) {
        FileShareHelper.sendByBluetooth(getContext(), file);
        EventTracker.track("inboxdetail_bluetooth_send");
    }

    protected void qrShareFile(File file) {
        QrShareActivity.Companion.start((BaseActivity) getActivity(), file);
        EventTracker.track("inboxdetail_menu_qr_share");
    }

    /**
     * Returns true here, so the FileRecordManager updates after delete, rename and preview change
     * run unless a subclass returns false.
     */
    protected boolean isAdFree() {
        return true;
    }

    /**
     * Maps position to a share type: 0 to 3 map to themselves, 4 to 6, 5 to 5, 6 to 4, and any
     * other value to 0. For example, a screen at position 6 shares as type 4.
     */
    protected int getShareFileType() {
        switch (position) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 6;
            case 5:
                return 5;
            case 6:
                return 4;
            default:
                return 0;
        }
    }

    @Override
    public void updateViewStates(boolean loading, boolean empty) {
        super.updateViewStates(loading, empty);
        // scroll to a requested file once, then forget the request
        if (!TextUtils.isEmpty(locateFilePath)) {
            setCurrentPosition(dataAdapter.getPosition(new File(locateFilePath)));
            locateFilePath = null;
            super.updateViewStates(loading, empty);
            hasLocatedFile = true;
        } else {
            super.updateViewStates(loading, empty);
            hasLocatedFile = false;
        }
    }

    @Override
    public void onPreviewFileChanged(File file) {
        super.onPreviewFileChanged(file);
        if (isAdFree()) {
            FileRecordManager.getInstance().onFileDeleted(file);
        }
    }
}
