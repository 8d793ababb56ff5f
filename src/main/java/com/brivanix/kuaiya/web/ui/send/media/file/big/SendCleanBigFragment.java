/*
 * Big-file view inside SendCleanTabFragment, with a minimum-size filter in its top layout.
 * initViewModel obtains an activity-scoped SendCleanBigViewModel, which holds the current filter
 * size; BigListObserver sends its lists to setData. Tapping the top layout opens a single-choice
 * dialog of six sizes. A pick passes through FilterSizeSelectListener and FilterDismissTask to
 * selectFilterSize, which clears the list, shows loading and hands the new size to the view model.
 * The parent fragment must be a SendCleanTabFragment that also implements TitleTabViewListener,
 * because the bottom layout, the sort handling and the title tabs cast it to each.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.big;

import android.arch.lifecycle.ViewModelProviders;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseInfo;
import com.brivanix.kuaiya.web.ui.send.media.file.clean.SendCleanTabFragment;
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle;
import com.brivanix.kuaiya.ws.component.dialog.singlechoice.SingleChoiceAdapter;
import com.brivanix.kuaiya.ws.component.dialog.singlechoice.SingleChoiceDialog;
import com.brivanix.kuaiya.ws.component.view.titletabview.TitleTabViewListener;

import app.base.file.FileUtils;
import common.framework.app.core.business.stats.EventTracker;

import java.io.File;
import java.util.ArrayList;

public class SendCleanBigFragment extends SendBigFragment {
    /**
     * Filter sizes in bytes, in dialog row order: 10, 30, 50, 100, 200 and 500 MiB. The largest,
     * 524288000, still fits in an int. Dialog positions are indexes into this array, and
     * getSelectFilterSizePosition maps sizes back using its own copy of these values.
     */
    private final static int[] FILTER_SIZE_ARRAY = new int[]{
            10 * 1024 * 1024,
            30 * 1024 * 1024,
            50 * 1024 * 1024,
            100 * 1024 * 1024,
            200 * 1024 * 1024,
            500 * 1024 * 1024
    };

    private TextView sizeText;
    private SingleChoiceAdapter filterAdapter;
    /**
     * Package-private so that FilterDismissTask can dismiss it; it stays null until the first
     * showFilterDialog.
     */
    SingleChoiceDialog filterDialog;

    @Override
    protected void initViewModel() {
        SendBaseInfo info = new SendBaseInfo();
        info.maxCacheSize = 500;
        SendCleanBigViewModel viewModel = ViewModelProviders.of(getActivity(), new BigViewModelFactory(this, info)).get(SendCleanBigViewModel.class);
        this.viewModel = viewModel;
        viewModel.getLiveData().observe(this, new BigListObserver(this));
    }

    private void updateSizeText() {
        // Reads the size from the view model, so sizeText must already be inflated;
        // inflateTopLayout sets it.
        sizeText.setText(FileUtils.formatSize(getFilterSize()));
    }

    final void showFilterDialog() {
        // The dialog is built once around the shared adapter and simply shown again after that. On
        // both paths, the checked row is then synced to the view model's current size.
        if (filterDialog == null) {
            SingleChoiceDialog.SingleChoiceDialogBuilder builder = new SingleChoiceDialog.SingleChoiceDialogBuilder(getActivity());
            builder.setTitleRes(R.string.ue);
            builder.setMiddleButton(R.string.h7, DialogButtonStyle.PRESS_BLUE, null);
            builder.setChoiceAdapter(getSelectFilterSizeAdapter());
            filterDialog = builder.show();
        } else {
            filterDialog.show();
        }
        getSelectFilterSizeAdapter().selectPosition(getSelectFilterSizePosition());
    }

    private int getFilterSize() {
        return getViewModel().getFilterSize();
    }

    private SingleChoiceAdapter getSelectFilterSizeAdapter() {
        // Built once. Its labels are FileUtils.formatSize of each array entry in array order, so
        // row positions match FILTER_SIZE_ARRAY indexes.
        if (filterAdapter == null) {
            filterAdapter = new SingleChoiceAdapter(getActivity());
            ArrayList<String> explorerList = new ArrayList<>(FILTER_SIZE_ARRAY.length);
            for (int size : FILTER_SIZE_ARRAY) {
                explorerList.add(FileUtils.formatSize(size));
            }
            filterAdapter.setItems(explorerList);
            filterAdapter.setOnItemClickListener(new FilterSizeSelectListener(this));
        }
        return filterAdapter;
    }

    private int getSelectFilterSizePosition() {
        // A size outside the six falls back to row 2, the 50 MiB entry; for example, 31457280 (30
        // MiB) maps to row 1.
        int selectPos = 2;
        switch (getFilterSize()) {
            case 10 * 1024 * 1024:
                selectPos = 0;
                break;

            case 30 * 1024 * 1024:
                selectPos = 1;
                break;

            case 50 * 1024 * 1024:
                selectPos = 2;
                break;

            case 100 * 1024 * 1024:
                selectPos = 3;
                break;

            case 200 * 1024 * 1024:
                selectPos = 4;
                break;

            case 500 * 1024 * 1024:
                selectPos = 5;
                break;
        }
        return selectPos;
    }

    private SendCleanTabFragment getSendCleanTabFragment() {
        // Assumes the fragment sits inside a SendCleanTabFragment; any other parent makes the cast
        // fail.
        return (SendCleanTabFragment) getParentFragment();
    }

    private SendCleanBigViewModel getViewModel() {
        return (SendCleanBigViewModel) viewModel;
    }

    @Override
    protected void inflateBottomLayout() {
        super.inflateBottomLayout();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Adds the parent's size layout under the base bottom content. An Android view can have
        // only one parent, so this layout must not already be attached elsewhere.
        View layout = getSendCleanTabFragment().getCleanBigSdcardSizeLayout();
        bottomLayout.addView(layout, params);
        bottomLayout.setVisibility(View.VISIBLE);
    }

    public void selectFilterSize(int index) {
        // The index must be between 0 and 5. For example, index 3 gives 104857600 (100 MiB).
        // Picking the size already in use does nothing, so the list is neither cleared nor
        // reloaded.
        int filterSizeMin = FILTER_SIZE_ARRAY[index];
        if (getFilterSize() != filterSizeMin) {
            clearSelectedFiles();
            showLoading();
            getViewModel().setFilterSize(filterSizeMin);
            updateSizeText();
        }
    }

    private void clearSelectedFiles() {
        // Swaps in an empty list so the old results disappear while the new size loads.
        dataAdapter.setItems(new ArrayList<File>());
        updateScrollState();
    }

    @Override
    protected void inflateTitleTabView() {
        super.inflateTitleTabView();
        titleTabView.setLeftButtonText(R.string.br);
        titleTabView.setRightButtonText(R.string.da);
        titleTabView.selectRightButton();
        // Tab switches are handed to the parent. The right button, which has the same label as
        // this fragment's title, starts selected and is reselected in onHiddenChanged.
        titleTabView.setOnTitleTabViewListener((TitleTabViewListener) getParentFragment());
    }

    @Override
    protected boolean hasTitleTab() {
        return true;
    }

    @Override
    protected void applySortType() {
        super.applySortType();
        // A sort change is recorded as a stats event, and the parent then refreshes its data.
        EventTracker.track("upload_clean_type", "bigfile");
        getSendCleanTabFragment().refreshData();
    }

    @Override
    protected boolean hasBottomLayout() {
        return true;
    }

    @Override
    protected boolean hasSearchView() {
        return false;
    }

    @Override
    protected int getRecyclerViewPaddingBottomInEdit() {
        return 0;
    }

    @Override
    protected boolean hasTopLayout() {
        return true;
    }

    @Override
    protected void inflateTopLayout() {
        super.inflateTopLayout();
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.cb, topLayout, false);
        sizeText = layout.findViewById(R.id.ko);
        // The view model is made before the views, so the size shows once its text view exists
        updateSizeText();
        topLayout.addView(layout);
        topLayout.setOnClickListener(new FilterClickListener(this));
    }

    @Override
    protected boolean hideTopLayoutWhenEmpty() {
        // Keeps the filter bar visible even when no file reaches the chosen size, so the size can
        // still be changed.
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // titleTabView is null until inflateTitleTabView runs, so a visibility change before that
        // skips the reselect.
        if (titleTabView != null)
            titleTabView.selectRightButton();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume realigns both title buttons with the tab view.
        titleView.fitLeftButton(titleTabView);
        titleView.fitRightButton(titleTabView);
    }

    @Override
    protected boolean isPreviewShowing() {
        return false;
    }

    @Override
    protected boolean hasTipLayout() {
        return false;
    }

    @Override
    public void updateViewStates(boolean hideLoading, boolean isEmpty) {
        super.updateViewStates(hideLoading, isEmpty);
        // The title view rechecks its layout after every change to the loading or empty state.
        titleView.postLayoutCheck();
    }
}
