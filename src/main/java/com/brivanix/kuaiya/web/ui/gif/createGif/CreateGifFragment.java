/*
 * GIF creation screen: a grid of images from three sources, each behind a permission callback: the
 * media picker (request 100), the camera (101) and capture history (102). Results come back
 * through onActivityResult into CreateGifViewModel, whose LiveData feeds the grid through
 * CreateGifObserver. The speed dialog from onBottomViewShown leads to generateGif, and
 * GifGenerateCallback acts when generation finishes. Back with a non-empty list asks for
 * confirmation before discarding.
 */
package com.brivanix.kuaiya.web.ui.gif.createGif;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.base.photo.UiGridPhotoFragment;
import com.brivanix.kuaiya.web.ui.home.HomeActivity;
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.viewmodel.ViewModelInfo;
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle;
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog;
import com.brivanix.kuaiya.ws.component.fragment.preview.PreviewFragment;
import com.brivanix.kuaiya.ws.component.gif_generator.generator.GifGenerator;
import com.brivanix.kuaiya.ws.component.gif_generator.speed.GifSpeedDialogLauncher;
import core.sdk.lib.kit.util.res.ResourcesUtil;
import app.toast.ToastUtil;
import app.drawable.DrawableTintUtil;
import app.filter.MultiSelectAdapter;
import common.framework.app.core.business.stats.EventTracker;
import app.sdk.common.lib.core.config.AppFileConfig;

import java.io.File;
import java.util.ArrayList;

public class CreateGifFragment extends UiGridPhotoFragment<File> {

    /**
     * Created in initViewModel; GifGenerateCallback reads it directly.
     */
    CreateGifViewModel viewModel;

    /**
     * Target file of the pending camera capture; set by CameraPermissionCallback and read when
     * request 101 returns.
     */
    String photoPath;

    /**
     * Builds a GIF from the current selection into the app's GIF directory at the given speed;
     * GifGenerateCallback handles completion.
     */
    void generateGif(int speed) {
        String savePath = AppFileConfig.getInstance().getGifPath();
        GifGenerator.generate(getActivity(), dataAdapter.getSelectedItems(), speed, savePath, new GifGenerateCallback(this));
    }

    private void handleBack() {
        // A null adapter counts as not empty, so the confirmation dialog is shown.
        boolean noItems = dataAdapter != null && dataAdapter.isEmpty();
        if(noItems) {
            returnToHome();
            getActivity().finish();
        } else {
            // With items present, discarding needs confirmation; only the red button runs
            // CreateGifCancelListener.
            MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getActivity());
            builder.setTitleRes(R.string.cm);
            builder.messageRes(R.string.j4);
            builder.setLeftButton(R.string.cm, null);
            builder.setRightButton(R.string.h7, DialogButtonStyle.RED, new CreateGifCancelListener(this));
            builder.show();
        }

    }

    /**
     * Starts HomeActivity only when ActivityTracker.getActivity returns null. It is called before
     * finishing, both on the empty-list back path and from CreateGifCancelListener.
     */
    final void returnToHome() {
        if(ActivityTracker.getActivity() == null) {
            Intent intent = new Intent(getActivity(), HomeActivity.class);
            startActivityWithAnim(intent, 22);
        }
    }

    @Override
    public void onLeftClick() {
        handleBack();
    }

    @Override
    protected void reload() {
        if(viewModel != null) {
            viewModel.refresh();
        }
    }

    @Override
    protected void onMenuAction10() {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.requestSinglePermission("android.permission.WRITE_EXTERNAL_STORAGE", ResourcesUtil.getString(R.string.rc), new StoragePermissionCallback(this));
    }

    @Override
    protected void onMenuAction11() {
        Intent pickIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        PackageManager manager = getContext().getPackageManager();
        ResolveInfo resolveInfo = manager.resolveActivity(pickIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null) {
            BaseActivity activity = (BaseActivity) getActivity();
            activity.requestSinglePermission("android.permission.CAMERA", ResourcesUtil.getString(R.string.r6), new CameraPermissionCallback(this, pickIntent));
        } else {
            showCameraUnavailable();
        }

    }

    private void showCameraUnavailable() {
        ToastUtil.show(R.string.ck);
    }

    @Override
    protected void onMenuAction12() {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.requestSinglePermission("android.permission.WRITE_EXTERNAL_STORAGE", ResourcesUtil.getString(R.string.rb), new CaptureRecordPermissionCallback(this));
    }

    @Override
    protected boolean isBackHandledByChild() {
        handleBack();
        return true;
    }

    @Override
    protected void onEmptyViewInflated() {
        super.onEmptyViewInflated();
        // Forces the empty view visible as soon as it is inflated.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setImage(DrawableTintUtil.getTintedDrawable(R.drawable.gq, R.color.e8),getEmptyIconWidth(),getEmptyIconHeight());
        emptyView.setDesc(R.string.j2);
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        // Bottom padding uses the edit-mode value, leaving room below the grid.
        recyclerView.setPadding(0, 0, 0, getRecyclerViewPaddingBottomInEdit());
    }

    @Override
    protected boolean shouldShowEmptyView() {
        return true;
    }

    @Override
    protected void inflateTipLayout() {
        super.inflateTipLayout();
        // The tip stays visible except while the empty view is shown.
        tipLayout.setVisibility(View.VISIBLE);
        TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.c9, tipLayout, false);
        textView.setText(R.string.j7);
        tipLayout.addView(textView);
    }

    @Override
    protected boolean hasTipLayout() {
        return true;
    }

    @Override
    public void onCancelEdit() {
        super.onCancelEdit();
        dataAdapter.setEditMode(true);
    }

    @Override
    protected void onItemsUpdated() {
        titleView.setRightButtonEnable(dataAdapter.getSelectedCount() > 1);
    }

    @Override
    public int getTitleLeftId() {
        return R.string.e3;
    }

    @Override
    protected void findTitleView() {
        super.findTitleView();
        titleView.setLeftButtonText(R.string.cm);
        titleView.setLeftArrowShown(false);
        titleView.setTitle(R.string.e3);
        titleView.setRightBlueButton(R.string.e0, true);
    }

    @Override
    protected MultiSelectAdapter<File> createAdapter() {
        // The adapter is a GifFileListener with edit mode on from creation.
        GifFileListener adapter = new GifFileListener(this, getActivity());
        adapter.setEditMode(true);
        return adapter;
    }

    /**
     * Parses an intent delivered to the running activity; it is ignored before initViewModel has
     * run.
     */
    public void handleNewIntent(Intent intent) {
        if (viewModel != null) {
            viewModel.parseIntent(intent);
        }
    }

    @Override
    public void onBottomViewShown() {
        GifSpeedDialogLauncher.show(getActivity(), dataAdapter.getSelectedItems(), new SpeedSelectListener(this));
    }

    @Override
    protected void initViewModel() {
        ViewModelInfo info = new ViewModelInfo();
        info.maxCacheSize = 500;
        viewModel = ViewModelProviders.of(getActivity(), new CreateGifViewModelFactory(this, info)).get(CreateGifViewModel.class);
        viewModel.getLiveData().observe(this, new CreateGifObserver(this));

        // The launching intent is parsed right after observing starts, so its contents reach the
        // grid through the observer.
        viewModel.parseIntent(getActivity().getIntent());
    }

    @Override
    protected boolean isLinearLayout() {
        return false;
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        tipLayout.setVisibility(View.INVISIBLE);
        titleView.setRightButtonEnable(false);
        titleView.setRightButtonVisible(false);
    }

    @Override
    public void hideEmptyView() {
        super.hideEmptyView();
        tipLayout.setVisibility(View.VISIBLE);
        titleView.setRightButtonEnable(dataAdapter.getSelectedCount() > 1);
        titleView.setRightButtonVisible(true);
    }

    @Override
    protected PreviewFragment hideActionView() {
        return new CreateGifPreviewFragment();
    }

    @Override
    protected boolean hasActionView() {
        return true;
    }

    @Override
    protected boolean isPreviewOverlay() {
        return true;
    }

    @Override
    public void initViews() {
        super.initViews();
        getActionView().setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActionViewInflated() {
        super.onActionViewInflated();
        actionView.addItemView(1, 10);
        actionView.addItemView(2, 11);
        actionView.addItemView(3, 12);
        actionView.setEnabled(true);
    }

    @Override
    public void updateActionView() {
        actionView.setEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dataAdapter != null) {
            // The cast requires the adapter from createAdapter to be a CreateGifAdapter.
            CreateGifAdapter adapter = (CreateGifAdapter) dataAdapter;
            adapter.getImageParams();
            if (dataAdapter.isEmpty()) {
                showEmptyView();
            }

            titleView.setRightButtonEnable(dataAdapter.getSelectedCount() > 1);
            needRefresh = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    addPickedImages(data);
                    EventTracker.track("creategif_selectlocal");
                }
                break;
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    addCapturedPhoto(data);
                    EventTracker.track("creategif_selectcapture");
                }
                break;
            case 102:
                if (resultCode == Activity.RESULT_OK) {
                    addHistoryResult(data);
                    EventTracker.track("creategif_selectcapturehistory");
                }
                break;
        }
    }

    private void addHistoryResult(Intent data) {
        // Reads the list that CaptureRecordFragment stores under intent_data_history_list.
        ArrayList<String> list = data.getStringArrayListExtra("intent_data_history_list");
        viewModel.addPaths(list);
    }

    private void addCapturedPhoto(Intent data) {
        // Ignores the result intent and adds the path chosen before the camera was launched.
        viewModel.addPath(photoPath);
    }

    private void addPickedImages(Intent data) {
        ArrayList<String> list = data.getStringArrayListExtra("intent_data_image_picked_imagelist");
        viewModel.addPaths(list);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared after the base setup; data arrives through the view model instead.
        needLoad = false;
    }
}
