/*
 * Capture-history screen: a grid of captured image files that the user multi-selects, then deletes
 * or returns to the caller. Data flows from CaptureRecordViewModel's LiveData through
 * CaptureRecordObserver into setData. Selection changes from CaptureRecordAdapter update the
 * title's subtitle and select-all state. Action 13 returns the selected absolute paths under
 * intent_data_history_list; action 7 asks for confirmation and hands off to
 * CaptureRecordClearListener; back finishes with RESULT_CANCELED.
 */
package com.brivanix.kuaiya.web.ui.gif.captureRecord;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.base.photo.UiGridPhotoFragment;
import com.brivanix.kuaiya.ws.component.viewmodel.ViewModelInfo;
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle;
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog;
import com.brivanix.kuaiya.ws.component.view.textfooterview.FooterTextUtil;
import app.drawable.DrawableTintUtil;
import app.filter.MultiSelectAdapter;
import common.framework.app.core.business.stats.EventTracker;

import java.io.File;
import java.util.ArrayList;

public class CaptureRecordFragment extends UiGridPhotoFragment<File> {
    /**
     * Created in initViewModel and null until then, which reload checks.
     */
    private CaptureRecordViewModel viewModel;
    /**
     * Subtitle format filled with the selected count; set in findTitleView and also read by
     * CaptureRecordAdapter.
     */
    String subtitleFormat;

    @Override
    protected void reload() {
        if (viewModel != null) {
            viewModel.refresh();
        }
    }

    @Override
    public String getFooterText() {
        // Footer text is built from the current item count.
        return FooterTextUtil.getText(2, dataAdapter.getDataCount());
    }

    @Override
    protected void findTitleView() {
        super.findTitleView();
        titleView.setLeftButtonText(R.string.ce);
        titleView.setLeftArrowShown(false);
        titleView.setTitle(R.string.co);
        subtitleFormat = getString(R.string.gg);
        titleView.setRightSelectVisible(true);
    }

    @Override
    protected void initViewModel() {
        ViewModelInfo info = new ViewModelInfo();
        info.maxCacheSize = 500;
        // Scoped to the activity, so the same view model instance is returned while the activity
        // lives; the factory is only used when none exists yet.
        viewModel = ViewModelProviders.of(getActivity(), new CaptureRecordViewModelFactory(this, info)).get(CaptureRecordViewModel.class);
        // With this fragment as lifecycle owner, updates stop once the fragment is destroyed.
        viewModel.getLiveData().observe(this, new CaptureRecordObserver(this));
    }

    @Override
    protected boolean hasActionView() {
        return true;
    }

    @Override
    protected void onMenuAction7() {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getActivity());
        builder.setTitleRes(R.string.cx);
        // The message is built by inserting one string resource into another's format.
        builder.message(String.format(getString(R.string.h9), getString(R.string.e6)));
        builder.setLeftButton(R.string.cm, null);
        builder.setRightButton(R.string.h7, DialogButtonStyle.RED, new CaptureRecordClearListener(this));
        builder.show();
    }

    @Override
    protected void onActionViewInflated() {
        super.onActionViewInflated();
        // The ids 13 and 7 match the onMenuAction13 and onMenuAction7 handlers in this class.
        actionView.addItemView(1, 13);
        actionView.addItemView(2, 7);
    }

    @Override
    public int getTitleLeftId() {
        return R.string.ce;
    }

    @Override
    protected boolean shouldShowEmptyView() {
        return true;
    }

    @Override
    protected void onEmptyViewInflated() {
        super.onEmptyViewInflated();
        emptyView.setImage(DrawableTintUtil.getTintedDrawable(R.drawable.fv, R.color.e8),getEmptyIconWidth(),getEmptyIconHeight());
        emptyView.setTitle(R.string.bg);
        emptyView.setDesc(R.string.bf);
    }

    @Override
    protected MultiSelectAdapter<File> createAdapter() {
        CaptureRecordAdapter adapter = new CaptureRecordAdapter(this, getActivity());
        adapter.setEditMode(true);
        return adapter;
    }

    @Override
    protected void onItemsUpdated() {
        super.onItemsUpdated();
        boolean empty = dataAdapter.isEmpty();
        titleView.setRightSelectVisible(!empty);
        titleView.setSubTitle(String.format(subtitleFormat, dataAdapter.getSelectedCount()));
        titleView.enableSelectButton(!empty);
        titleView.setRightSelected(dataAdapter.isAllSelected());
    }

    @Override
    public void onBottomViewShown() {
        if (dataAdapter.isAllSelected()) {
            dataAdapter.clearSelected();
        } else {
            dataAdapter.selectAll();
        }
        onItemsUpdated();

        updateActionView();
    }

    @Override
    protected void onMenuAction13() {
        int selected = dataAdapter.getSelectedCount();
        if (selected == 0) {
            getActivity().setResult(Activity.RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            ArrayList<File> files = dataAdapter.getSelectedItems();
            ArrayList<String> list = new ArrayList<String>();
            for (File file : files) {
                list.add(file.getAbsolutePath());
            }
            data.putStringArrayListExtra("intent_data_history_list", list);
            getActivity().setResult(Activity.RESULT_OK, data);
            EventTracker.track("capturehistory_sure");
        }
        getActivity().finish();
    }

    @Override
    public boolean isScrollUpdateEnabled() {
        return true;
    }

    @Override
    protected boolean isBackHandledByChild() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
        return true;
    }

    @Override
    protected boolean isPreviewOverlay() {
        return true;
    }
}
