/*
 * Shows GIF files in a grid with per-file menus, a multi-select edit mode with an action bar, an
 * empty view and a floating button. GifViewModel comes from GifViewModelFactory, scoped to the
 * activity. GifListObserver passes its file lists to setData. onResume, reload and an OK return
 * from CreateGifActivity refresh the list. Single-file actions (send, QR share, Bluetooth, share,
 * delete, detail) act on one File, while the onMenuAction methods act on the adapter's selection.
 * Two intent extras read in initPreViews control the floating button and the title's left button.
 */
package com.brivanix.kuaiya.web.ui.gif;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.base.fragment.BottomAdFragment;
import com.brivanix.kuaiya.web.ui.gif.createGif.CreateGifActivity;
import com.brivanix.kuaiya.web.ui.qrshare.QrShareActivity;
import com.brivanix.kuaiya.web.ui.send.anim.SendEffectLauncher;
import com.brivanix.kuaiya.web.ui.send.anim.SendListParams;
import com.brivanix.kuaiya.web.ui.send.anim.SendManager;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.viewmodel.ViewModelInfo;
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle;
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog;
import com.brivanix.kuaiya.ws.component.view.textfooterview.FooterTextUtil;

import java.io.File;
import java.util.ArrayList;

import app.file.detail.FileDetails;
import app.drawable.DrawableTintUtil;
import app.core.base.lib.module.share.ShareRequest;
import common.framework.app.core.business.stats.EventTracker;
import app.filter.MultiSelectAdapter;
import app.core.base.lib.util.share.FileShareHelper;
import app.core.FileOpener;

public class GifFragment extends BottomAdFragment<File> {

    private GifViewModel viewModel;
    /**
     * Comes from the intent and defaults to true. It decides whether the FAB is shown at start,
     * hidden on edit and restored on cancel.
     */
    private boolean createGifEnabled;
    private boolean showLeftArrow;

    @Override
    protected boolean hasActionView() {
        return true;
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
    protected boolean hasFab() {
        return true;
    }

    @Override
    protected boolean isLinearLayout() {
        return false;
    }

    @Override
    protected void onMenuAction2() {
        // The selection is copied here, before doCancelEdit runs below, while the items are still
        // selected.
        ArrayList<File> fileArrayList = new ArrayList<File>(dataAdapter.getSelectedItems());
        FileShareHelper.sendByBluetooth(getContext(), fileArrayList);
        editView.doCancelEdit();
        EventTracker.track("gif_multi_bluetooth_send");
    }

    @Override
    protected void onMenuAction7() {
        // Multi-delete asks first. Only the red right button starts MultiDeleteClickListener.
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getActivity());
        builder.setTitleRes(R.string.cx);
        builder.message(getString(R.string.k7));
        builder.setLeftButton(R.string.cm, null);
        builder.setRightButton(R.string.h7, DialogButtonStyle.RED, new MultiDeleteClickListener(this));
        builder.show();
    }

    @Override
    protected void onMenuAction1() {
        // Unlike the send, Bluetooth and share actions, QR sharing leaves edit mode on.
        QrShareActivity.Companion.startWithFiles((BaseActivity) getActivity(), dataAdapter.getSelectedItems());
        EventTracker.track("gif_multi_qr_share");
    }

    @Override
    protected void onMenuAction0() {
        // When isBusy returns true, nothing is sent and edit mode stays on.
        if (SendManager.isBusy((BaseActivity) getActivity())) {
            return;
        }
        SendManager.getInstance().sendFiles(dataAdapter.getSelectedItems(), 1);
        // -1 makes showSendPicker use every selected position instead of a single item.
        showSendPicker(-1);
        editView.doCancelEdit();
        EventTracker.track("gif_multi_send");
    }

    @Override
    protected void onMenuAction3() {
        ShareRequest request = new ShareRequest();
        // The same value 1 is passed by onShare, sendFile and sendFiles. For this share, edit mode
        // ends only in MultiShareCallback.onSuccess.
        request.type = 1;
        request.files = new ArrayList<>(dataAdapter.getSelectedItems());
        viewModel.shareBase(request, new MultiShareCallback(this));
    }

    @Override
    protected int getRecEnterViewColorId() {
        return R.color.b_;
    }

    @Override
    protected MultiSelectAdapter<File> createAdapter() {
        // GifPhotoCallback is the adapter itself. It routes check changes, finished taps and long
        // presses back to this fragment.
        return new GifPhotoCallback(this, getActivity());
    }

    @Override
    protected void onActionViewInflated() {
        actionView.addItemView(1, 0);
        actionView.addItemView(2, 1);
        actionView.addItemView(3, 7);
        actionView.addItemView(4, 14);
        ArrayList<Integer> moreList = new ArrayList<>();
        moreList.add(2);
        moreList.add(3);
        actionView.setMoreActionList(moreList);
    }

    @Override
    protected void onEmptyViewInflated() {
        super.onEmptyViewInflated();
        emptyView.setImage(R.drawable.l3, 218, 73);
        emptyView.setTitle(R.string.k9);
        emptyView.setDesc(R.string.k8);
    }

    @Override
    protected void reload() {
        // Does nothing until initViewModel has set viewModel.
        if (viewModel != null) {
            viewModel.refresh();
        }
    }

    @Override
    protected void inflateFab() {
        super.inflateFab();
        fab.setIcon(DrawableTintUtil.getTintedDrawable(R.drawable.g8, R.color.kp));
        setFabDefaultPosition();
        // The FAB is always tinted and positioned. It is made visible, and then shown 250 ms later
        // through DelayedShowRunnable, only when creation is enabled.
        if (createGifEnabled) {
            fab.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new DelayedShowRunnable(this), 250);
        }
    }

    @Override
    public String getFooterText() {
        return FooterTextUtil.getText(8, dataAdapter.getDataCount());
    }

    @Override
    protected void findTitleView() {
        super.findTitleView();
        // One flag picks both the left button's text and whether its arrow is drawn.
        if (showLeftArrow) {
            titleView.setLeftButtonText(R.string.ef);
        } else {
            titleView.setLeftButtonText(R.string.ce);
        }
        titleView.setLeftArrowShown(showLeftArrow);
        titleView.setTitle(R.string.gif_list_title);
    }

    @Override
    protected boolean isBannerAdEnabled() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9 is the request code used when CreateGifActivity is started
        if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
            reload();
            // Reloads now and also sets needRefresh for the base class to act on.
            needRefresh = true;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Any hide or show change re-selects the title tab's right button.
        titleTabView.selectRightButton();
    }

    @Override
    public int getTitleLeftId() {
        return R.string.gif_list_title;
    }

    @Override
    public void onResume() {
        // Set before super.onResume, so it is already true while the base class's resume code
        // runs.
        needRefresh = true;
        super.onResume();
        if (viewModel != null) {
            viewModel.refresh();
        }
    }

    @Override
    public void onCancelEdit() {
        super.onCancelEdit();
        if (createGifEnabled) {
            // Restores the FAB that onEdit hid, under the same createGifEnabled condition.
            showFab();
        }
    }

    @Override
    protected void onDataCleared() {
        // Opens CreateGifActivity with request code 9, which onActivityResult checks for to
        // reload.
        Intent intent = new Intent(getActivity(), CreateGifActivity.class);
        startActivityForResultWithAnim(intent, 9, 12);
    }

    @Override
    protected boolean isPreviewShowing() {
        return false;
    }

    @Override
    protected void initViewModel() {
        ViewModelInfo info = new ViewModelInfo();
        info.maxCacheSize = 500;
        // The factory and its 500-entry cache setting are used only if the activity has no
        // GifViewModel yet. Otherwise the existing one is returned.
        viewModel = ViewModelProviders.of(getActivity(), new GifViewModelFactory(this, info)).get(GifViewModel.class);
        // Observed with this fragment as owner, so lists stop arriving while it is inactive and
        // the observer is removed when it is destroyed.
        viewModel.getLiveData().observe(this, new GifListObserver(this));
    }

    @Override
    protected void initPreViews() {
        // Flags come from the hosting activity's intent. With no intent both stay false, even
        // though the creation extra defaults to true.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            createGifEnabled = intent.getBooleanExtra("intent_data_enable_create_gif", true);
            showLeftArrow = intent.getBooleanExtra("intent_data_show_left_arrow", false);
        }
    }

    private void showSendPicker(int position) {
        SendListParams params;
        // A position of 0 or more animates that one item. A negative one, such as the -1 from
        // onMenuAction0, animates all selected positions.
        if (position >= 0) {
            params = new SendListParams(getActivity(), recyclerView, getHeaderCount(), R.id.cx, position);
        } else {
            params = new SendListParams(getActivity(), recyclerView, getHeaderCount(), R.id.cx, dataAdapter.getSelectedPositions());
        }
        SendEffectLauncher.launch(params);
    }

    @Override
    protected void onBluetoothSend(File file) {
        FileShareHelper.sendByBluetooth(getContext(), file);
        EventTracker.track("gif_bluetooth_send");
    }

    @Override
    public void onEdit() {
        super.onEdit();
        // In edit mode the FAB is hidden when creation is enabled.
        if (createGifEnabled) {
            hideFab();
        }
    }

    @Override
    protected void onShare(File file) {
        FileOpener.share(1, file);
        EventTracker.track("webgif_share");
    }

    @Override
    protected void onDelete(File file) {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getActivity());
        builder.setTitleRes(R.string.cx);
        // The R.string.h8 pattern gets the file's name as its argument.
        builder.message(String.format(getString(R.string.h8), file.getName()));
        builder.setLeftButton(R.string.cm, null);
        // GifDeleteClickListener receives this file. Its consumers later remove it from the
        // adapter.
        builder.setRightButton(R.string.h7, DialogButtonStyle.RED, new GifDeleteClickListener(this, file));
        builder.show();
    }

    @Override
    protected void onQrShare(File file) {
        QrShareActivity.Companion.start((BaseActivity) getActivity(), file);
        EventTracker.track("gif_qr_share");
    }

    @Override
    protected void onSend(File file) {
        if (SendManager.isBusy((BaseActivity) getActivity())) {
            return;
        }
        SendManager.getInstance().sendFile(file, 1);
        // The file's adapter position is passed on, so the send picker starts from that single
        // item.
        showSendPicker(dataAdapter.getPosition(file));
        EventTracker.track("gif_send");
    }

    @Override
    protected ArrayList<String> getMenuItems(File file) {
        // Returns the same six entries in this order for every file. The file argument is not
        // used.
        ArrayList<String> defaultList = new ArrayList<String>();
        defaultList.add("send");
        defaultList.add("qr_share");
        defaultList.add("blue_tooth_send");
        defaultList.add("share");
        defaultList.add("delete");
        defaultList.add("detail");
        return defaultList;
    }

    @Override
    protected void onDetail(File file) {
        FileDetails.showDetail(getActivity(), file);
        EventTracker.track("webgif_detail");
    }

    @Override
    public boolean isScrollUpdateEnabled() {
        // Scroll-driven updates are on for this grid.
        return true;
    }

    // MultiDeleteClickListener's hook, once per confirmed multi-delete
    void onMultiDeleteStart() {
    }
}
