/*
 * Lists apps as selectable items and passes them on by device send through SendManager, QR share,
 * Bluetooth or system share, either for the whole selection through menu actions 0 to 3 or for one
 * item through its popup menu. The app list flows from SendAppViewModel's live data through
 * ListChangeObserver into setData. The floating button is revealed by showProgressView, which is
 * called at inflation and by the media-change and ad-loaded listeners; a weak handler then shows
 * and animates it after short delays. Selecting anything hides the button, and an empty selection
 * shows it again.
 */
package com.brivanix.kuaiya.web.ui.send.media.app;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Message;
import android.view.View;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.application.NativeAdGate;
import com.brivanix.kuaiya.web.ui.discover.DiscoverActivity;
import com.brivanix.kuaiya.web.ui.discover.DiscoverAdManager;
import com.brivanix.kuaiya.web.ui.qrshare.QrShareActivity;
import com.brivanix.kuaiya.web.ui.send.anim.SendManager;
import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseInfo;
import com.brivanix.kuaiya.web.ui.send.media.base.SendMediaFragment;
import com.brivanix.kuaiya.web.ui.view.admob.dialog.AdDialog;
import com.brivanix.kuaiya.ws.base.app.AppInfo;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle;
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog;
import com.brivanix.kuaiya.ws.component.webshareSdk.webrequest.handlers.handler4.QrShareFile;

import core.app.shared.module.base.anim.FabAnimator;
import app.core.base.lib.util.share.FileShareHelper;
import app.layout.DensityUtil;
import app.message.handler.FragmentWeakHandler;
import app.common.fragment.FragmentStateChecker;
import core.sdk.lib.kit.util.res.ResourcesUtil;
import app.ws.shared.lib.core.media.MediaEventSource;
import common.lib.app.core.ui.media.MediaItem;
import app.recommend.RecAppManager;
import app.core.base.lib.module.share.ShareRequest;
import common.framework.app.core.business.stats.EventTracker;
import app.core.FileOpener;
import app.base.file.FileUtils;
import app.drawable.DrawableTintUtil;
import app.filter.MultiSelectAdapter;

import java.io.File;
import java.util.ArrayList;

public class SendAppFragment extends SendMediaFragment<MediaItem> {
    /**
     * Holds the fragment weakly and drops every message once the fragment is no longer valid, so
     * delayed messages cannot touch a destroyed view.
     */
    private static class SendAppHandler extends FragmentWeakHandler<SendAppFragment> {
        SendAppHandler(SendAppFragment referent) {
            super(referent);
        }

        @Override
        public void handleMessage(Message msg) {
            SendAppFragment reference = getTarget();
            if (FragmentStateChecker.isInvalid(reference)) {
                return;
            }

            if (msg.what == 1) {
                reference.showFab();
            } else if (msg.what == 2) {
                // Runs 1500 ms after the button was made visible, well after message 1 at 250 ms
                // has shown it.
                FabAnimator.animate(reference.fab, 3);
            }
        }
    }

    private SendAppHandler handler;

    /**
     * Early return keeps repeated ad or media events from queueing another pair of delayed
     * messages while the button is already visible.
     */
    final void showProgressView() {
        if (fab.getVisibility() == View.VISIBLE) {
            return;
        }

        // Visibility is set before the padding update because getRecyclerViewPaddingBottomInNormal
        // reads it, returning 40 dp only while VISIBLE.
        fab.setVisibility(View.VISIBLE);
        // Message 1 shows the fab, message 2 animates it afterwards
        handler = new SendAppHandler(this);
        handler.sendEmptyMessageDelayed(1, 250);
        handler.sendEmptyMessageDelayed(2, 1500);
        updateRecyclerPadding();
    }

    @Override
    public void updateActionView() {
        super.updateActionView();
        updateViewState();
    }

    private void updateViewState() {
        // With 0 selected the button is shown; with, say, 3 selected it is hidden.
        if (dataAdapter.getSelectedCount() == 0) {
            showFab();
        } else {
            hideFab();
        }
    }

    /**
     * Returns one File per selected item, built from its path in the adapter's selection order; an
     * empty selection gives an empty list.
     */
    private ArrayList<File> getSelectFileList() {
        ArrayList<File> fileList = new ArrayList<>();
        ArrayList<MediaItem> selectItems = dataAdapter.getSelectedItems();
        for (MediaItem item : selectItems) {
            fileList.add(new File(item.path));
        }
        return fileList;
    }

    @Override
    protected void registerEventListeners() {
        super.registerEventListeners();
        // Always registered, while the ad listener below is added only when NativeAdGate reports
        // that memory is not low.
        getEventListenerProxy().register(MediaEventSource.getInstance(), new MediaChangeListener(this));
        if (NativeAdGate.INSTANCE.isNotLowMemory()) {
            getEventListenerProxy().register(DiscoverAdManager.getInstance(), new AdLoadedFabListener(this));
        }
    }

    @Override
    protected MultiSelectAdapter<MediaItem> createAdapter() {
        SendAppAdapter adapter = new SendAppAdapter(getActivity());
        // Edit mode is turned on from the start, and child clicks go through SendAppItemListener
        // to either update an item or open its menu.
        adapter.setEditMode(true);
        adapter.setOnItemChildClickListener(new SendAppItemListener(this));
        return adapter;
    }

    @Override
    protected void onActionViewInflated() {
        actionView.addItemView(1, 0);
        actionView.addItemView(2, 1);

        actionView.addItemView(3, 14);
        actionView.setMoreActionList(getMoreActionList());
    }

    @Override
    protected void onMenuAction0() {
        if (SendManager.isBusy((BaseActivity) getActivity())) {
            return;
        }
        SendManager.getInstance().addItems(dataAdapter.getSelectedItems());
        startSendDefault();
        ensureEnterViewFactory();
    }

    @Override
    protected void onMenuAction1() {
        QrShareFile qrShareFile = new QrShareFile();
        qrShareFile.mIsApp = true;

        ArrayList<MediaItem> selectedItems = dataAdapter.getSelectedItems();
        if (selectedItems.size() == 1) {
            qrShareFile.mPath = selectedItems.get(0).path;
        } else {
            ArrayList<String> paths = new ArrayList<>();
            for (MediaItem item : selectedItems) {
                paths.add(item.path);
            }
            qrShareFile.mPathList = paths;
        }
        QrShareActivity.Companion.launch((BaseActivity) getActivity(), qrShareFile);
        openDiscoverOrAdDialog();
    }

    @Override
    protected void onQrShare(MediaItem info) {
        QrShareFile qrShareFile = new QrShareFile();
        qrShareFile.mIsApp = true;
        qrShareFile.mPath = info.path;
        QrShareActivity.Companion.launch((BaseActivity) getActivity(), qrShareFile);
        EventTracker.track("send_menu_qr_share");
    }

    @Override
    protected void onMenuAction2() {
        FileShareHelper.sendByBluetooth(getContext(), getSelectFileList());
        isAdFree();
    }

    @Override
    protected void onMenuAction3() {
        ShareRequest shareRequest = new ShareRequest();
        shareRequest.type = 4;
        shareRequest.files = getSelectFileList();
        viewModel.shareBase(shareRequest, new TaskCallbackListener(this));
    }

    @Override
    protected void onEmptyViewInflated() {
        setEmptyView(R.drawable.gy,
                String.format(getString(R.string.em), getString(R.string.bz)),
                String.format(getString(R.string.uj), getString(R.string.bz)));
    }

    @Override
    protected void onShare(MediaItem info) {
        FileOpener.share(4, new File(info.path));
        EventTracker.track("upload_single_share");
    }

    @Override
    protected void inflateFab() {
        super.inflateFab();
        fab.setIconBg(R.drawable.d3);
        fab.setIconPaddingDp(10);
        fab.setIcon(DrawableTintUtil.getTintedDrawable(R.drawable.fc, R.color.kp));
        fab.setIconSizeDp(60);
        setFabHorizontalBottom(8);

        if (NativeAdGate.INSTANCE.shouldShowNativeAd() ||
                RecAppManager.getInstance().hasRecApp()) {
            showProgressView();
        }
    }

    @Override
    protected int getRecyclerViewPaddingBottomInNormal() {
        // Leaves 40 dp, converted to pixels, below the list only while the button is visible, and
        // none otherwise.
        return (fab.getVisibility() == View.VISIBLE) ? DensityUtil.dpToPx(40) : 0;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.bz);
    }

    @Override
    protected void onDataCleared() {
        if (NativeAdGate.INSTANCE.shouldShowNativeAd()) {
            AdDialog.Builder builder = new AdDialog.Builder(getActivity());
            builder.setExitButtonText(R.string.cm);
            builder.show();
        } else {
            DiscoverActivity.start((BaseActivity) getActivity(), 12, "SendAppFragment");
        }
    }

    @Override
    protected void initViewModel() {
        // The paths already recorded in recordMediaList are handed to the view model as its
        // selected paths.
        SendBaseInfo params = new SendBaseInfo();
        params.selectedPaths = recordMediaList;
        // The view model is scoped to the activity, so the factory runs only when that activity
        // has no SendAppViewModel yet, and later calls reuse the existing one.
        viewModel = ViewModelProviders.of(getActivity(),
                new SendAppViewModelFactory(this, params)).get(SendAppViewModel.class);
        ((SendAppViewModel) viewModel).getLiveData().observe(this, new ListChangeObserver(this));
    }

    private String buildDetailText(MediaItem info) {
        // Builds four label and value lines (name, package, version and formatted size), each pair
        // separated by a blank line.
        return "".concat(ResourcesUtil.getString(R.string.j9)).concat(info.name).concat("\n\n")
                .concat(ResourcesUtil.getString(R.string.jb)).concat(info.packageName).concat("\n\n")
                .concat(ResourcesUtil.getString(R.string.jd)).concat(info.version).concat("\n\n")
                .concat(ResourcesUtil.getString(R.string.jc)).concat(FileUtils.formatSize(info.size));
    }

    @Override
    protected boolean isBannerAdEnabled() {
        return false;
    }

    @Override
    protected boolean isEnterViewEnabled() {
        return false;
    }

    @Override
    protected void onDetail(MediaItem info) {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getActivity());
        builder.messageRes(R.string.cz);
        builder.message(buildDetailText(info));
        // A single middle button with a null listener, which only serves to close the dialog.
        builder.setMiddleButton(R.string.h7, DialogButtonStyle.PRESS_BLUE, null);
        builder.show();
        EventTracker.track("upload_detail");
    }

    @Override
    protected void onOpen(MediaItem info) {
        AppInfo.viewApk(info.path);
        EventTracker.track("upload_look");
    }

    @Override
    protected void onSend(MediaItem info) {
        if (SendManager.isBusy((BaseActivity) getActivity())) {
            return;
        }
        SendManager.getInstance().addItem(info);
        // The item's adapter position is looked up so the send task can start from that row.
        startSendTask(dataAdapter.getPosition(info));
    }

    @Override
    protected void onUninstall(MediaItem info) {
        AppInfo.uninstall(info.packageName);
        EventTracker.track("upload_single_delete");
    }

    @Override
    protected void onBluetoothSend(MediaItem info) {
        FileShareHelper.sendByBluetooth(getContext(), info.path);
        EventTracker.track("upload_bluetooth");
    }

    @Override
    protected ArrayList<String> getMenuItems(MediaItem info) {
        ArrayList<String> list = new ArrayList<>();
        list.add("open");
        list.add("send");
        list.add("qr_share");
        list.add("blue_tooth_send");
        list.add("share");
        list.add("uninstall");
        list.add("detail");
        return list;
    }

    @Override
    protected boolean hasSearchView() {
        return false;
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
    protected boolean isPreviewShowing() {
        return false;
    }

    @Override
    protected int getSendEffectAnimViewId() {
        return R.id.cx;
    }

    @Override
    protected int getSpanCount() {
        return 4;
    }
}
