/*
 * Shows the send records as a multi-select list fed by a SendRecordViewModel, whose LiveData hands
 * each new list to setData. Taps on row children are routed by a type code to onItemUpdated, to
 * opening the record, or to the item menu. Opening a record leads to one of four things: an app
 * launch, an in-place preview, a folder or media list in SendMediaActivity, or FileOpener. Sending
 * first checks SendManager.isBusy, then plays the send animation, updates the selection and queues
 * the records on BackgroundExecutor. Deleting removes rows from the adapter at once, then cancels
 * the records and reloads on a background thread.
 */
package com.brivanix.kuaiya.web.ui.send.record;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.view.View;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.base.fragment.BottomAdFragment;
import com.brivanix.kuaiya.web.ui.send.anim.SendEffectLauncher;
import com.brivanix.kuaiya.web.ui.send.anim.SendListParams;
import com.brivanix.kuaiya.web.ui.send.anim.SendManager;
import com.brivanix.kuaiya.web.ui.send.media.SendMediaActivity;
import com.brivanix.kuaiya.web.ui.send.record.preview.SendRecordPreviewFragment;
import com.brivanix.kuaiya.ws.base.app.AppInfo;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.viewmodel.ViewModelInfo;
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle;
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog;
import com.brivanix.kuaiya.ws.component.fragment.preview.PreviewFragment;
import com.brivanix.kuaiya.ws.component.view.textfooterview.FooterTextUtil;
import app.base.executor.BackgroundExecutor;
import app.toast.ToastUtil;
import app.base.file.FileUtils;
import app.core.FileOpener;
import app.sdk.common.lib.core.config.AppFileConfig;
import common.framework.app.core.business.stats.EventTracker;
import app.drawable.DrawableTintUtil;
import lib.common.android.kit.biz.transfer.record.model.RecordItem;
import app.archive.callback.ExtractProgressListener;
import app.filter.MultiSelectAdapter;
import app.ui.listener.OnItemChildClickListener;

import java.io.File;
import java.util.ArrayList;

public class SendRecordFragment extends BottomAdFragment {
    /**
     * Record last opened for in-place preview. getPreviewList builds its file list from it, and
     * the preview's send action sends it as a record when it is non-null. It is set only in
     * openRecord and is never cleared here.
     */
    RecordItem selectedRecord;
    /**
     * Null until initViewModel runs, which is why reload checks it first.
     */
    private SendRecordViewModel viewModel;
    // select the unsent records once the first load has finished
    private boolean selectUnsend;

    @Override
    public void initPreViews() {
        // Read once before the views are built; the default false leaves the selection untouched
        // after loading.
        selectUnsend = getActivity().getIntent().getBooleanExtra("intent_data_select_unsend", false);
    }

    @Override
    protected int getRecEnterViewColorId() {
        return R.color.b_;
    }

    @Override
    protected int getUpdateThrottle() {
        return 500;
    }

    @Override
    public int getTitleLeftId() {
        return R.string.gl;
    }

    @Override
    public boolean isScrollUpdateEnabled() {
        return true;
    }

    @Override
    protected boolean hasActionView() {
        return true;
    }

    @Override
    protected boolean isBottomLayoutVisible() {
        return false;
    }

    @Override
    protected boolean isTopLayoutVisible() {
        return false;
    }

    @Override
    protected boolean shouldShowEmptyView() {
        return true;
    }

    @Override
    protected void initViewModel() {
        // The info object is captured by the factory below and is only used if the activity has no
        // SendRecordViewModel yet, since ViewModelProviders calls create only for a missing
        // instance.
        final ViewModelInfo info = new ViewModelInfo();
        info.maxCacheSize = 500;
        // Scoped to the activity rather than the fragment, so the model and its loaded list
        // outlive fragment recreation.
        viewModel = ViewModelProviders.of(getActivity(), new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                SendRecordViewModel viewModel = new SendRecordViewModel(info);
                return (T) viewModel;
            }
        }).get(SendRecordViewModel.class);
        // With the fragment as lifecycle owner, updates stop when it is destroyed.
        viewModel.getLiveData().observe(this, new Observer<ArrayList<RecordItem>>() {
            @Override
            public void onChanged(ArrayList<RecordItem> recordItems) {
                setData(recordItems);
            }
        });
    }

    @Override
    protected MultiSelectAdapter<RecordItem> createAdapter() {
        SendRecordAdapter adapter = new SendRecordAdapter(getActivity());
        // Edit mode is set once here and is not turned off anywhere in this class.
        adapter.setEditMode(true);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener<RecordItem>() {
            @Override
            public void onItemChildClick(int type, View child, int position, RecordItem item) {
                // The type code says which child was tapped. Code 0 always goes to onItemUpdated.
                // Code 1 opens a browsable item and otherwise goes to onItemUpdated. Code 2 shows
                // the menu only for a browsable item. Code 3 always shows the menu, and any other
                // code is ignored.
                switch (type) {
                    case 0:
                        onItemUpdated(position, item);
                        break;
                    case 1:
                        if (isBrowsable(item)) {
                            openRecord(item);
                        } else {
                            onItemUpdated(position, item);
                        }
                        break;
                    case 2:
                        if (isBrowsable(item)) {
                            showMenu(position);
                        }
                        break;
                    case 3:
                        showMenu(position);
                        break;
                }
            }

            // An item is browsable when its type is nonzero, or when it is type 0, not category 5,
            // and its path is a directory. For example, a type 0 record for a plain file is not
            // browsable, so a code 1 tap on it goes to onItemUpdated.
            private boolean isBrowsable(RecordItem item) {
                return (item.type == 0 && item.category != 5
                        && (new File(item.path)).isDirectory()) || item.type != 0;
            }
        });
        return adapter;
    }

    /**
     * Dispatches on the record type. Every path, including those that only show a toast, ends at
     * the uploadrecord_look tracking call, and an unknown type does nothing except track.
     */
    protected void openRecord(RecordItem item) {
        int kind = item.type;
        switch (kind) {
            case 0:
                // Category 5 paths go to AppInfo.isInstalled and openApp instead of being treated
                // as files.
                if (item.category == 5) {
                    if (AppInfo.isInstalled(item.path)) {
                        AppInfo.openApp(item.path);
                    } else {
                        ToastUtil.show(R.string.c1);
                    }
                } else {
                    File file = new File(item.path);
                    // A missing file shows a toast and breaks out of the switch, which skips
                    // opening but still reaches the tracking call.
                    if (!file.exists()) {
                        ToastUtil.show(R.string.dd);
                        break;
                    }
                    if (FileUtils.isPreviewable(file)) {
                        // selectedRecord must be set before showPreview, because getPreviewList
                        // and the preview send listener read it. needRefresh is also raised before
                        // the preview opens.
                        selectedRecord = item;
                        needRefresh = true;
                        showPreview(0);
                    } else if (file.isDirectory()) {
                        openFolder(item);
                    } else {
                        FileOpener.open(item.path);
                    }
                }
                break;
            case 1:
                // Type 1 records in category 1, and all type 2 and 3 records, open with a title
                // and a send position fixed at 1. Other type 1 records pass their own category as
                // the send position.
                if (item.category == 1) {
                    openMediaWithTitle(item);
                } else {
                    openMediaList(item);
                }
                break;
            case 2:
            case 3:
                openMediaWithTitle(item);
                break;
        }
        EventTracker.track("uploadrecord_look");
    }

    private void openFolder(RecordItem item) {
        Intent intent = new Intent(getActivity(), SendMediaActivity.class);
        // The record's category is passed as the send position, alongside the folder path.
        intent.putExtra("intent_data_send_pos", item.category);
        intent.putExtra("intent_data_record_folder_path", item.path);
        startActivityWithAnim(intent, 11);
    }

    private void openMediaList(RecordItem item) {
        Intent intent = new Intent(getActivity(), SendMediaActivity.class);
        intent.putExtra("intent_data_send_pos", item.category);
        intent.putStringArrayListExtra("intent_data_record_media_list", item.mediaList());
        startActivityWithAnim(intent, 11);
    }

    private void openMediaWithTitle(RecordItem item) {
        Intent intent = new Intent(getActivity(), SendMediaActivity.class);
        intent.putExtra("intent_data_send_pos", 1);
        intent.putStringArrayListExtra("intent_data_record_media_list", item.mediaList());
        intent.putExtra("intent_data_image_record_title", item.title);
        startActivityWithAnim(intent, 11);
    }

    @Override
    protected void onOpen(Object item) {
        openRecord((RecordItem) item);
    }

    @Override
    protected void onSend(Object item) {
        onSendClicked((RecordItem) item);
    }

    protected void onSendClicked(RecordItem item) {
        // Does nothing while SendManager reports this activity busy. Otherwise the item is sent
        // with multiSelect true, which keeps the current selection, and with the item's adapter
        // position as excludePosition for SendListParams.
        if (SendManager.isBusy((BaseActivity) getActivity())) {
            return;
        }
        sendRecord(item, true, dataAdapter.getPosition(item));
    }

    @Override
    protected void onUnzip(Object item) {
        openPreview((RecordItem) item);
    }

    protected void openPreview(final RecordItem item) {
        File file = new File(item.path);
        // Extracts into the app's configured unzip path. A listener state of 2 is dropped, state 0
        // opens the result with gotoUnzip true, and any other state opens it with gotoUnzip false.
        viewModel.zipFile(getActivity(), file, AppFileConfig.getInstance().getUnzipPath(), new ExtractProgressListener() {
            @Override
            public void onResult(int state, String path) {
                if (state == 2) {
                    return;
                }
                openUnzipped(item, state == 0, path);
            }
        });
    }

    @Override
    public void initScrollListener() {
        if (refreshing) {
            // While refreshing, the base scroll setup is posted 500 ms later on rootLayout. The
            // delayed call runs whether or not refreshing has ended by then.
            rootLayout.postDelayed(() -> super.initScrollListener(), 500);
        } else {
            super.initScrollListener();
        }
    }

    @Override
    protected void reload() {
        if (viewModel != null) {
            viewModel.refresh();
        }
    }

    @Override
    protected void onRefreshStateChanged(boolean refresh) {
        super.onRefreshStateChanged(refresh);
        // Acts only when a refresh ends while selectUnsend is set. Clearing the flag keeps later
        // reloads, such as the one after a deletion, from calling refreshSelection again.
        if (!refresh && selectUnsend) {
            ((SendRecordAdapter) dataAdapter).refreshSelection();
            selectUnsend = false;
            onItemsUpdated();
            updateActionView();
        }
    }

    @Override
    protected ArrayList getMenuItems(Object item) {
        return getMenuItems((RecordItem) item);
    }

    protected ArrayList<String> getMenuItems(RecordItem item) {
        ArrayList<String> items = new ArrayList<>();
        // The first entry is unzip for type 0 records whose file FileUtils.isZip accepts, and open
        // for all others. Send and delete_record follow, so the list always has three entries.
        items.add(isUnzippable(item) ? "unzip" : "open");
        items.add("send");
        items.add("delete_record");
        return items;
    }

    private boolean isUnzippable(RecordItem item) {
        // Null items and any type other than 0 are never unzippable.
        if (item != null && item.type == 0) {
            File file = new File(item.path);
            return FileUtils.isZip(file);
        }
        return false;
    }

    @Override
    protected void onItemsUpdated() {
        // The subtitle resource is a format string filled with the selected count; with 3 rows
        // selected, 3 is substituted.
        String title = getResources().getString(R.string.gg);
        titleView.setSubTitle(String.format(title, dataAdapter.getSelectedCount()));
        if (dataAdapter.isEmpty()) {
            // With an empty list the right button is hidden, unless a search view exists and
            // search mode is on.
            if (!hasSearchView() || !isSearchMode()) {
                titleView.setRightButtonVisible(false);
            }
            titleView.setRightSelectVisible(false);
        } else {
            titleView.setRightButtonVisible(true);
            titleView.setRightSelectVisible(true);
            titleView.setRightSelected(dataAdapter.isAllSelected());
        }
        titleView.postLayoutCheck();
    }

    @Override
    public String getFooterText() {
        return FooterTextUtil.getText(16, dataAdapter.getDataCount());
    }

    @Override
    protected void onDeleteRecord(Object item) {
        confirmDelete((RecordItem) item);
    }

    protected void confirmDelete(RecordItem item) {
        showDeleteDialog(item, true);
    }

    @Override
    protected void onMenuAction8() {
        // Deletes every selected row. Passing false makes showDeleteDialog use removeSelected
        // instead of removing a single item.
        showDeleteDialog(dataAdapter.getSelectedItems(), false);
    }

    @Override
    protected void onMenuAction0() {
        if (SendManager.isBusy((BaseActivity) getActivity())) {
            return;
        }
        // Exactly one selection goes through sendRecord, so its install or existence check
        // applies. Zero or several selections go straight to sendRecords without per-item checks.
        // Both pass false and -1, so the selected positions drive the animation and the selection
        // is cleared afterwards.
        if (dataAdapter.getSelectedCount() == 1) {
            sendRecord((RecordItem) dataAdapter.getSelectedItems().get(0), false, -1);
        } else {
            sendRecords(dataAdapter.getSelectedItems(), false, -1);
        }
    }

    @Override
    protected void onActionViewInflated() {
        super.onActionViewInflated();
        actionView.addItemView(1, 0);
        actionView.addItemView(2, 8);
    }

    @Override
    public void onBottomViewShown() {
        // Works as a select-all toggle: a fully selected list is cleared, and anything else
        // becomes fully selected. The title and action view are then refreshed.
        if (dataAdapter.isAllSelected()) {
            dataAdapter.clearSelected();
        } else {
            dataAdapter.selectAll();
        }
        onItemsUpdated();
        updateActionView();
    }

    @Override
    protected void onEmptyViewInflated() {
        super.onEmptyViewInflated();
        emptyView.setImage(DrawableTintUtil.getTintedDrawable(R.drawable.gg, R.color.e8), getEmptyIconWidth(), getEmptyIconHeight());
        emptyView.setTitle(R.string.uv);
        emptyView.setDesc(R.string.uu);
    }

    @Override
    protected void findTitleView() {
        super.findTitleView();
        titleView.setLeftButtonText(R.string.ce);
        titleView.setRightButtonVisible(false);
        titleView.setTitle(R.string.gl);
    }

    @Override
    protected PreviewFragment hideActionView() {
        SendRecordPreviewFragment previewFragment = new SendRecordPreviewFragment();
        previewFragment.setPreviewSendListener(new SendRecordPreviewFragment.PreviewSendListener() {
            @Override
            public void onPreviewSend(final File previewFile) {
                // The sound and toast run on the calling thread before the send work is queued on
                // BackgroundExecutor.
                if (SendManager.isBusy((BaseActivity) getActivity())) {
                    return;
                }
                SendEffectLauncher.playSound(getActivity());
                ToastUtil.show(R.string.gk);
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // selectedRecord is read when the task runs, not when send is pressed. A
                        // set record goes through send(); with none set, the previewed file goes
                        // through sendFile with the argument 1.
                        if (selectedRecord != null) {
                            SendManager.getInstance().send(selectedRecord);
                        } else {
                            SendManager.getInstance().sendFile(previewFile, 1);
                        }
                        EventTracker.track("preview_send");
                    }
                });
            }
        });
        return previewFragment;
    }

    @Override
    public ArrayList<File> getPreviewList() {
        ArrayList<File> list = new ArrayList<>(1);
        // Relies on selectedRecord being set, which openRecord does before showPreview. The list
        // always holds exactly one file.
        list.add(new File(selectedRecord.path));
        return list;
    }

    @Override
    public void onResume() {
        // visible is raised before the base onResume is called.
        visible = true;
        super.onResume();
    }

    private void openUnzipped(RecordItem item, boolean gotoUnzip, String path) {
        Intent intent = new Intent(getActivity(), SendMediaActivity.class);
        // Passes the archive's own path as the one-element media list, together with the gotoUnzip
        // flag and the extraction path reported by the listener.
        intent.putExtra("intent_data_send_pos", 7);
        ArrayList<String> list = new ArrayList<>(1);
        list.add(item.path);
        intent.putStringArrayListExtra("intent_data_record_media_list", list);
        intent.putExtra("intent_data_goto_unzip", gotoUnzip);
        intent.putExtra("intent_data_unziped_path", path);
        startActivityWithAnim(intent, 11);
    }

    private void sendRecord(RecordItem item, boolean multiSelect, int excludePosition) {
        // Category 5 is checked for app installation whatever the type. Otherwise only type 0
        // records are checked for an existing file, and other types always pass. An invalid record
        // shows a toast, nothing is sent, and refreshAfterAction clears the selection only when
        // multiSelect is false.
        boolean invalid = false;
        if (item.category == 5) {
            if (!AppInfo.isInstalled(item.path)) {
                ToastUtil.show(R.string.c1);
                invalid = true;
            }
        } else {
            if (item.type == 0) {
                if (!(new File(item.path)).exists()) {
                    ToastUtil.show(R.string.dd);
                    invalid = true;
                }
            }
        }
        if (invalid) {
            refreshAfterAction(multiSelect);
        } else {
            ArrayList<RecordItem> items = new ArrayList<>(1);
            items.add(item);
            sendRecords(items, multiSelect, excludePosition);
        }
    }

    private void sendRecords(ArrayList<RecordItem> sendingList, boolean multiSelect, int excludePosition) {
        // Copied so the background task sends a fixed snapshot even if the passed list changes
        // afterwards.
        final ArrayList<RecordItem> records = new ArrayList<>(sendingList);
        SendListParams sendParams;
        // With multiSelect true, the animation gets the single position passed in. Otherwise it
        // gets the adapter's selected positions, which must be read here before refreshAfterAction
        // clears the selection.
        if (multiSelect) {
            sendParams = new SendListParams(getActivity(), recyclerView, getHeaderCount(), R.id.df, excludePosition);
        } else {
            sendParams = new SendListParams(getActivity(), recyclerView, getHeaderCount(), R.id.df, dataAdapter.getSelectedPositions());
        }
        SendEffectLauncher.launch(sendParams);
        refreshAfterAction(multiSelect);
        // The animation and selection update happen first on the calling thread, and only the
        // enqueue runs in the background.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SendManager.getInstance().enqueue(records);
            }
        });
    }

    private void refreshAfterAction(boolean multiSelect) {
        // Only false clears the selection and refreshes the title and action view; true leaves the
        // current selection in place.
        if (!multiSelect) {
            dataAdapter.clearSelected();
            onItemsUpdated();
            updateActionView();
        }
    }

    private void showDeleteDialog(RecordItem item, boolean multiSelect) {
        // Wraps one record and passes multiSelect on as isSingle. confirmDelete passes true, so a
        // row-menu delete removes just that record.
        ArrayList<RecordItem> items = new ArrayList<>(1);
        items.add(item);
        showDeleteDialog(items, multiSelect);
    }

    private void showDeleteDialog(final ArrayList<RecordItem> list, final boolean isSingle) {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getActivity());
        builder.setTitleRes(R.string.cx);
        builder.message(getString(R.string.uw));
        // The left button has no listener; the red right button performs the deletion.
        builder.setLeftButton(R.string.cm, null);
        builder.setRightButton(R.string.h7, DialogButtonStyle.RED, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog(R.string.cy, true);
                // Copied before the rows are removed, so the background cancel still has the
                // records after the adapter drops them.
                final ArrayList<RecordItem> items = new ArrayList<>(list);
                if (!isSingle) {
                    // Rows leave the adapter immediately. Cancelling the records and the reload
                    // happen later on the background thread.
                    dataAdapter.removeSelected();
                } else {
                    // A single delete removes only the first record, matching the one-element list
                    // built by the single-item overload.
                    dataAdapter.removeItem(items.get(0));
                }
                onItemsUpdated();
                updateActionView();
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // cancel and reload run in order on the same background task, so the
                        // reload is requested only after cancel returns.
                        SendManager.getInstance().cancel(items);
                        reload();
                    }
                });
                // The event name tells single-row deletes apart from deletes of the selection.
                String tag = isSingle ? "uploadrecord_single_delete" : "uploadrecord_delete";
                EventTracker.track(tag);
            }
        });
        builder.show();
    }

}
