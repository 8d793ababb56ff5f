/*
 * Shows a selectable file list in a MediaFileAdapter held in edit mode. Files come from a
 * FileListViewModel scoped to the host activity and given its intent, and FileListObserver passes
 * them to setData. When a refresh ends, every file is selected. Button 1 toggles select-all, and
 * button 2 sends the selection to connected clients and sets BaseShareSendFragment.sendInProgress.
 */
package com.brivanix.kuaiya.web.ui.link.shareSend;

import android.arch.lifecycle.ViewModelProviders;
import android.view.View;

import app.toast.ToastUtil;
import app.device.lock.SessionManager;
import app.filter.MultiSelectAdapter;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.send.anim.SendEffectLauncher;
import com.brivanix.kuaiya.web.ui.send.anim.SendListParams;
import com.brivanix.kuaiya.web.ui.send.anim.SendManager;
import com.brivanix.kuaiya.web.ui.send.media.file.MediaFileAdapter;
import com.brivanix.kuaiya.ws.component.viewmodel.ViewModelInfo;
import com.brivanix.kuaiya.ws.component.fragment.recycler.BaseRecyclerFragment;

import java.io.File;
import java.util.ArrayList;

public class FileListFragment extends BaseRecyclerFragment<File> {
    private FileListViewModel viewModel;
    private boolean pendingRefresh;

    @Override
    protected boolean hasTitleView() {
        return false;
    }

    @Override
    protected boolean hasBottomView() {
        return true;
    }

    @Override
    protected void updateBottomViewState() {
        super.updateBottomViewState();
        // Button 1 stays enabled even with nothing selected, because it also acts as select all.
        bottomView.setEnabled(true, 1);
        bottomView.setButtonText(1,
                dataAdapter.isAllSelected() ? R.string.he : R.string.gf);
        // With 3 files selected, the count 3 is formatted into R.string.q8.
        bottomView.setButtonText(2,
                String.format(getString(R.string.q8), dataAdapter.getSelectedCount()));
    }

    @Override
    protected MultiSelectAdapter<File> createAdapter() {
        MediaFileAdapter adapter = new MediaFileAdapter(getActivity(), 0);
        adapter.setEditMode(true);
        adapter.setMenuVisible(false);
        adapter.setOnItemChildClickListener(new FileItemClickListener(this));
        return adapter;
    }

    @Override
    public void onButtonTwoClicked() {
        // With no connected clients nothing is sent, and only a toast appears.
        if (SessionManager.getInstance().hasClients()) {
            // The selection is copied into a new list, and positions are read for the send effect,
            // both before clearSelected empties the selection, so this order must hold.
            SendManager.getInstance()
                    .sendFiles(new ArrayList<>(dataAdapter.getSelectedItems()), 0);
            SendEffectLauncher.launch(
                    new SendListParams(getActivity(), recyclerView, getHeaderCount(), R.id.df,
                            dataAdapter.getSelectedPositions()));
            dataAdapter.clearSelected();
            updateBottomViewState();
            BaseShareSendFragment.sendInProgress = true;
        } else {
            ToastUtil.show(R.string.ul);
        }
    }

    @Override
    protected void inflateBottomView() {
        super.inflateBottomView();
        bottomView.setWhiteButton(1, R.string.he);
        bottomView.setBlueButton(2, R.string.gh);
        bottomView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        recyclerView.setPadding(0, 0, 0, getRecyclerViewPaddingBottomInEdit());
    }

    @Override
    public void onButtonOneClicked() {
        // A full selection is cleared; anything less becomes full, so 2 of 5 selected becomes 5 of
        // 5.
        if (dataAdapter.isAllSelected()) {
            dataAdapter.clearSelected();
        } else {
            dataAdapter.selectAll();
        }
        updateBottomViewState();
    }


    @Override
    protected void initViewModel() {
        ViewModelInfo arfcParams = new ViewModelInfo();
        // Scoped to the activity, so the same view model is returned if the fragment is recreated
        // while the activity lives.
        viewModel = ViewModelProviders.of(getActivity(), new FileListViewModelFactory(this, arfcParams))
                .get(FileListViewModel.class);
        viewModel.setIntent(getActivity().getIntent());
        viewModel.getFiles().observe(this, new FileListObserver(this));
    }

    @Override
    protected void onRefreshStateChanged(boolean refreshing) {
        super.onRefreshStateChanged(refreshing);
        // When loading stops and pendingRefresh is false, the whole list is selected by default.
        if (!refreshing && !pendingRefresh) {
            dataAdapter.selectAll();
            pendingRefresh = false;
            updateBottomViewState();
        }
    }
}
