/*
 * Image grid for sending images, with two modes read from the launching intent. Folder mode shows
 * one folder and titles the screen with its name. Pick mode returns the chosen paths to the caller
 * instead of previewing or sending them. Flags set in initPreViews are read by the title,
 * view-model and preview methods. A view model built from ImageSendInfo publishes file lists that
 * FileListObserver feeds into the adapter, and a selection of two or more images can become a GIF.
 */
package com.brivanix.kuaiya.web.ui.send.media.image;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.text.TextUtils;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.send.media.file.SendFileFragment;
import com.brivanix.kuaiya.web.ui.setting.filemanage.FileManageSettingActivity;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.gif_generator.generator.GifGenerator;
import com.brivanix.kuaiya.ws.component.gif_generator.speed.GifSpeedDialogLauncher;

import app.sdk.common.lib.core.config.AppFileConfig;
import app.file.storage.SdCardAuthorizer;
import app.filter.MultiSelectAdapter;
import app.toast.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendImageGridFragment extends SendFileFragment {
    /**
     * Shown folder. getTitle dereferences it whenever inFolderMode is true, so the two must be set
     * together.
     */
    File folder;
    boolean inFolderMode;
    /**
     * Defaults to false. When true, the action view and preview are off, and the bottom action
     * returns paths to the caller.
     */
    boolean pickMode;

    @Override
    protected void findTitleView() {
        super.findTitleView();
        updatePickButtons();
    }

    /**
     * Pick mode only: the right button starts disabled until onItemsUpdated sees a selection.
     */
    private void updatePickButtons() {
        if (pickMode) {
            titleView.setRightBlueButton(R.string.dv, true);
            titleView.setRightButtonEnable(false);
        }
    }

    @Override
    public void onItemsUpdated() {
        super.onItemsUpdated();
        if (pickMode) {
            titleView.setRightButtonHighlight(false);
            // With 0 selected the confirm button stays disabled; with 2 selected it is enabled.
            titleView.setRightButtonEnable(dataAdapter.getSelectedCount() > 0);
        }
    }

    @Override
    protected void onMenuAction4() {
        int selectedCount = dataAdapter.getSelectedCount();
        // A GIF needs at least two frames. With 0 or 1 selected, a toast is shown instead of the
        // speed dialog.
        if (selectedCount > 1) {
            GifSpeedDialogLauncher.show(getActivity(), dataAdapter.getSelectedItems(), new GifSpeedListener(this));
        } else {
            ToastUtil.show(R.string.e9);
        }
    }


    /**
     * speedLevel arrives through GifSpeedListener. Output goes to the app's configured GIF path,
     * and GifGenerateListener clears the selection afterwards.
     */
    void generateGif(int speedLevel) {
        List<File> items = dataAdapter.getSelectedItems();
        String filePath = AppFileConfig.getInstance().getGifPath();
        GifGenerator.generate((Activity) getActivity(), items, speedLevel, filePath, new GifGenerateListener(this));
    }

    @Override
    protected boolean hasActionView() {
        return !pickMode;
    }

    @Override
    protected MultiSelectAdapter<File> createAdapter() {
        MultiSelectAdapter<File> photoCallback = new GridPhotoCallback(this, getActivity());
        photoCallback.setEditMode(true);
        return photoCallback;
    }

    @Override
    protected void onEmptyViewInflated() {
        setEmptyView(R.drawable.h3, String.format(getString(R.string.em), getString(R.string.e6)), "");
    }

    @Override
    protected String getBottomDeleteTip() {
        return getString(R.string.e6);
    }

    @Override
    protected ArrayList<Integer> getMoreActionList() {
        ArrayList<Integer> list = new ArrayList<>();
        list.add(2);
        list.add(3);
        return list;
    }

    @Override
    protected String getTitle() {
        // Folder mode comes first, then the recorded title, then a fixed string. getStringExtra
        // yields null if the recorded title extra is absent.
        if (inFolderMode) {
            return folder.getName();
        } else if (hasRecordData()) {
            Intent intent = getActivity().getIntent();
            return intent.getStringExtra("intent_data_image_record_title");
        }
        return getString(R.string.e6);
    }

    @Override
    protected String getTitleLeft() {
        if (inFolderMode) {
            return getString(R.string.dy);
        }
        return super.getTitleLeft();
    }

    @Override
    protected int getSendEffectAnimViewId() {
        return R.id.cx;
    }

    @Override
    protected ArrayList getMenuItems(Object o) {
        return buildMenuItems((File) o);
    }

    @Override
    protected boolean isPreviewShowing() {
        return !pickMode && super.isPreviewShowing();
    }

    @Override
    protected boolean isPreviewOverlay() {
        return true;
    }

    @Override
    protected boolean handleFileSelection(ArrayList files) {
        // Folder mode checks the folder itself, otherwise only the first file. It returns true
        // after showing the SD-card dialog, and false when no authorization is needed.
        File f = inFolderMode ? folder : (File) files.get(0);
        if (SdCardAuthorizer.needsAuth(f)) {
            FileManageSettingActivity.showDisableDialog((BaseActivity) getActivity());
            return true;
        }
        return false;
    }

    protected boolean isPreviewEnable() {
        return !pickMode;
    }

    /**
     * A tapped image opens the preview, or is selected while picking.
     */
    void onItemAnimationEnd(int position) {
        if (isPreviewEnable()) {
            showPreview(position);
        } else {
            // In pick mode the tapped item goes to onItemUpdated instead of opening the preview.
            onItemUpdated(position, (File) dataAdapter.getItem(position));
        }
    }

    @Override
    protected ArrayList<String> buildMenuItems(File f) {
        ArrayList<String> items = super.buildMenuItems(f);
        // Images get no open entry in the long-press menu.
        items.remove("open");
        return items;
    }

    @Override
    protected void initViewModel() {
        ImageSendInfo info = new ImageSendInfo();
        info.app = getActivity().getApplication();
        // Without a folder an empty title is passed. selectedPaths carries any recorded media
        // list.
        info.title = folder != null ? folder.getAbsolutePath() : "";
        info.selectedPaths = recordMediaList;
        info.maxCacheSize = 500;
        // ViewModelProviders reuses this fragment's existing SendImageViewModel if there is one,
        // so the factory and info take effect only on first creation. Observing with this fragment
        // ties the observer to its lifecycle.
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this, info)).get(SendImageViewModel.class);
        ((SendImageViewModel) viewModel).getLiveData().observe(this, new FileListObserver(this));
    }

    @Override
    public void initPreViews() {
        super.initPreViews();
        Intent intent = getActivity().getIntent();
        // A missing intent or a recorded media list leaves folder and pickMode unchanged.
        if (intent == null || hasRecordMediaList) {
            return;
        }
        String path = intent.getStringExtra("intent_data_image_folder_path");
        if (!TextUtils.isEmpty(path)) {
            folder = new File(path);
            inFolderMode = true;
        }
        pickMode = intent.getBooleanExtra("intent_data_image_is_pick_image", false);
    }

    @Override
    public void onBottomViewShown() {
        if (!pickMode) {
            super.onBottomViewShown();
            return;
        }
        // In pick mode with a selection, it returns the absolute paths of non-null selected files
        // as RESULT_OK and finishes. With nothing selected it only sets RESULT_CANCELED and stays
        // open.
        int cnt = dataAdapter.getSelectedCount();
        if (cnt > 0) {
            Intent intent = new Intent();
            ArrayList<String> pa = new ArrayList<>(cnt);
            // Iterates over a copy of the selection, not the adapter's own list.
            ArrayList<File> sel = new ArrayList<>(dataAdapter.getSelectedItems());
            File of;
            for (File i : sel) {
                of = i;
                if (of != null) {
                    pa.add(of.getAbsolutePath());
                }
            }
            intent.putStringArrayListExtra("intent_data_image_picked_imagelist", pa);
            getActivity().setResult(-1, intent);
            getActivity().finish();
            return;
        }
        getActivity().setResult(0);
    }

    /**
     * Search stays hidden and the grid layout is used.
     */
    @Override
    protected boolean isSearchViewVisible() {
        return false;
    }

    @Override
    protected boolean isLinearLayout() {
        return false;
    }

    @Override
    protected boolean hasSearchView() {
        return false;
    }

    @Override
    protected int getListFooterType() {
        return 2;
    }
}
