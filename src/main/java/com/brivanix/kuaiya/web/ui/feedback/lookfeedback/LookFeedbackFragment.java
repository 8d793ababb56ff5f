/*
 * Lists stored feedback entries in an always-selectable list, with a two-button bottom bar and a
 * red title button. initViewModel gets the view model from LookFeedbackViewModelFactory, scoped to
 * the activity, and FeedbackListObserver passes its lists to setData. Button one clears all
 * feedback. Button two and every onResume reload it. onBottomViewShown asks for confirmation when
 * items are selected, and ConfirmDeleteListener then deletes them.
 */
package com.brivanix.kuaiya.web.ui.feedback.lookfeedback;

import android.arch.lifecycle.ViewModelProviders;
import android.view.View;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.feedback.model.Feedback;
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle;
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog;
import com.brivanix.kuaiya.ws.component.fragment.recycler.BaseRecyclerFragment;

import app.filter.MultiSelectAdapter;

public class LookFeedbackFragment extends BaseRecyclerFragment<Feedback> {

    LookFeedbackViewModel viewModel;
    private final boolean selectable = true;

    @Override
    protected void updateBottomViewState() {
        // Keeps the bottom bar enabled whatever the selection state, so its two buttons always
        // respond.
        bottomView.setEnabled(true);
    }

    @Override
    protected MultiSelectAdapter<Feedback> createAdapter() {
        LookFeedbackAdapter adapter = new LookFeedbackAdapter(getActivity());
        // Edit mode is set before the list is shown, so rows are selectable from the start.
        adapter.setEditMode(true);
        adapter.setOnItemClickListener(new FeedbackItemClickListener(this));
        return adapter;
    }

    @Override
    public void onButtonTwoClicked() {
        viewModel.refresh();
    }

    @Override
    protected void inflateBottomView() {
        super.inflateBottomView();
        bottomView.setVisibility(View.VISIBLE);
        bottomView.setEnabled(true);
        bottomView.setWhiteButton(1, R.string.qi);
        bottomView.setWhiteButton(2, R.string.qj);
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        // Bottom padding takes the edit-mode value, since this list is always in edit mode and its
        // bottom bar is always visible.
        recyclerView.setPadding(0, 0, 0, getRecyclerViewPaddingBottomInEdit());
    }

    @Override
    public void onButtonOneClicked() {
        viewModel.clearFeedbacks();
    }

    @Override
    protected void findTitleView() {
        super.findTitleView();
        titleView.setLeftButtonText(R.string.v8);
        titleView.setLeftArrowShown(true);
        titleView.setTitle(R.string.d9);
        titleView.setRightRedButton(R.string.cx, selectable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards against an onResume that comes before initViewModel has set viewModel.
        if (viewModel != null) {
            viewModel.refresh();
        }
    }

    @Override
    protected void initViewModel() {
        LookFeedbackRepository repository = new LookFeedbackRepository();
        // Scoped to the activity, so the factory runs only when the activity has no such view
        // model yet. Otherwise the repository created above is not used.
        viewModel = ViewModelProviders.of(getActivity(), new LookFeedbackViewModelFactory(this, repository)).get(LookFeedbackViewModel.class);
        viewModel.getLiveData().observe(this, new FeedbackListObserver(this));
    }

    @Override
    protected boolean hasBottomView() {
        return true;
    }

    @Override
    public boolean isScrollUpdateEnabled() {
        // Scroll-driven updates are turned off for this list.
        return false;
    }

    @Override
    public void onBottomViewShown() {
        // With nothing selected the call does nothing and no dialog appears.
        if (dataAdapter.getSelectedCount() > 0) {
            MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getActivity());
            builder.setTitleRes(R.string.cx);
            // The R.string.h9 pattern gets one argument, the same R.string.d9 text used as the
            // screen title.
            builder.message(String.format(getString(R.string.h9), getString(R.string.d9)));
            builder.setLeftButton(R.string.cm, null);
            // Only this red right button deletes anything. The selection is read again at the
            // moment it is tapped.
            builder.setRightButton(R.string.h7, DialogButtonStyle.RED, new ConfirmDeleteListener(this));
            builder.show();
        }
    }
}
