/*
 * Shows a pager of files supplied by a PreviewListener, with the page count in the title and a
 * select view for picking files. setPosition stores the start page and whether to reload, then
 * triggers DelayTimer. Its refresh either fetches the list through LoadPreviewTask and replaces
 * the adapter's items, or goes straight to showPreview. showPreview closes on an empty list;
 * otherwise it clamps the page, moves the pager and refreshes the title and selection. These steps
 * need the views from initViews and the adapter from createAdapter.
 */
package com.brivanix.kuaiya.ws.component.fragment.preview;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import app.base.executor.BackgroundExecutor;
import app.layout.DensityUtil;
import core.app.shared.module.base.handler.refresh.RefreshHandler;
import app.base.task.AsyncLoadTask;
import app.core.AppStrings;
import app.core.DialogLayoutResources;
import app.core.DialogViewIds;

import com.brivanix.kuaiya.ws.component.fragment.BaseFragment;
import com.brivanix.kuaiya.ws.component.view.actionView.ActionView;
import com.brivanix.kuaiya.ws.component.view.selectview.SelectView;
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView;

import java.io.File;
import java.util.ArrayList;

public class PreviewFragment extends BaseFragment {
    /**
     * Current page index. SelectListener reads it directly to tell the listener which file
     * changed.
     */
    int position;
    public PreviewListener previewListener;
    private ViewPager viewPager;
    public PreviewAdapter adapter;
    private boolean selectMode, showSelectIndex;
    /**
     * Set by setPosition: true makes the next refresh fetch the list again, while false only
     * re-shows the current items.
     */
    private boolean needLoad;
    private SelectView selectView;
    private ActionView actionView;
    private TitleView titleView;

    /**
     * Pulls position down to the last index, so 7 with 5 items becomes 4. showPreview calls it
     * only after ruling out an empty list.
     */
    private void clampPosition() {
        int itemSize = adapter.getCount();
        if (position > itemSize - 1) {
            position = itemSize - 1;
        }
    }


    private void initSelectView() {

        selectView = (SelectView) getView().findViewById(DialogViewIds.selectview);
        updateSelectVisibility();
        selectView.setOnSelectViewListener(new SelectListener(this));

    }

    public final void notifyPreviewFinished() {
        if (previewListener != null) {
            previewListener.onPreviewClosed();
        }
    }


    /**
     * Shows the listener's selection index for the current file, 0 when there is no listener, or
     * -1 when indexes are turned off.
     */
    final void updateSelectView() {

        if (showSelectIndex) {
            selectView.setSelectPos(previewListener != null ? previewListener.getSelectIndex(position, adapter.getItem(position)) : 0);
        } else {
            selectView.setSelectPos(-1);
        }
    }

    final void updateSelectedState() {
        updateTitle();
        selectView.setSelected(previewListener != null && previewListener.isSelected(position, adapter.getItem(position)));
        updateSelectView();
    }

    /**
     * A null or empty list ends the preview at once, so the pager and title are never pointed at a
     * missing page.
     */
    private void showPreview() {
        if (adapter.getItems() == null || adapter.getItems().size() == 0) {
            notifyPreviewFinished();
            return;
        }
        clampPosition();
        viewPager.setCurrentItem(position, false);
        updateSelectedState();
    }

    /**
     * Fetches the list off the main thread. A destroyed or collected fragment, or a missing
     * listener, yields an empty list, which showPreview treats as a close.
     */
    private static class LoadPreviewTask extends AsyncLoadTask<PreviewFragment, Void, Void, ArrayList<File>> {
        private LoadPreviewTask(PreviewFragment host) {
            super(host);
        }

        @Override
        protected ArrayList<File> doInBackground(Void... voids) {
            PreviewFragment fragment = getTarget();
            if (fragment == null || fragment.destroyed)
                return new ArrayList<>();
            if (fragment.previewListener != null) {
                return fragment.previewListener.getPreviewList();
            } else {
                return new ArrayList<>();
            }
        }

        @Override
        protected void onResult(ArrayList<File> files) {
            PreviewFragment fragment = getTarget();
            fragment.adapter.replaceItems(files);
            fragment.showPreview();
        }
    }

    private static class DelayTimer extends RefreshHandler<PreviewFragment> {
        DelayTimer(PreviewFragment host, int interval) {
            super(host, interval);
        }

        @Override
        public void onRefresh() {
            PreviewFragment fragment = getTarget();
            if (fragment.needLoad) {
                try {
                    new LoadPreviewTask(fragment).executeOnExecutor(BackgroundExecutor.getInstance().getExecutor());
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            } else {
                fragment.showPreview();
            }
        }
    }

    @Override
    public void updateTitleBar() {

        try {
            super.updateTitleBar();
            if (!selectMode) {
                titleView.setLeftArrowShown(true);
                if (previewListener != null)
                {
                    titleView.setLeftButtonText(previewListener.getTitleLeftId());
                }
            } else {
                titleView.setLeftArrowShown(false);
                titleView.setLeftButtonText(AppStrings.comm_finish);
            }

            titleView.setSubTitleVisible(selectMode);
        }

        catch (Exception|Error e)
        {
            e.printStackTrace();
        }

    }


    /**
     * The action view stays hidden unless a subclass overrides shouldShowActionView, in which case
     * onActionViewAttached receives it. When hidden, the pager's bottom margin becomes 8 dp, so
     * viewPager must already be found and have FrameLayout params.
     */
    protected void initActionView() {
        actionView = (ActionView) getView().findViewById(DialogViewIds.actionview);
        if (shouldShowActionView()) {
            onActionViewAttached(actionView);
        } else {
            actionView.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
            params.bottomMargin = DensityUtil.dpToPx(8);
            viewPager.setLayoutParams(params);
        }
    }


    protected boolean shouldShowActionView() {
        return false;
    }

    protected void onActionViewAttached(ActionView actionView) {
    }



    protected void createAdapter() {
        // Needs viewPager from initViewPager, since the adapter is set on it at once.
        adapter = new PreviewAdapter(getActivity());
        viewPager.setAdapter(adapter);

    }


    @Override
    public void initData() {
        createAdapter();
    }

    protected void initTitleView() {

        titleView = (TitleView) getView().findViewById(DialogViewIds.titleview);

        titleView.setOnTitleViewListener(new TitleListener(this));
    }




    protected void initViewPager() {

        viewPager = (ViewPager) getView().findViewById(DialogViewIds.viewpager);
        viewPager.setPageMargin(DensityUtil.dpToPx(24));
        // Keeps up to three pages on each side alive, so their loads start before they are shown.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new LoadMoreScrollListener(this));


    }




    @Override
    public void initViews() {

        initTitleView();
        updateTitleBar();
        initSelectView();
        initViewPager();
        initActionView();

    }


    @Override
    public void initRefreshHandler() {
        refreshHandler = new DelayTimer(this, 1000);
    }

    public void setPosition(int p, boolean load) {
        position = p;
        needLoad = load;
        if (getView() != null) {
            // With a view present the refresh is requested now; otherwise only pendingRefresh is
            // set.
            refreshHandler.requestRefresh();
        } else {
            pendingRefresh = true;
        }
    }

    public boolean isEmpty() {
        return adapter.isEmpty();

    }

    public void setSelectState(boolean selectMode, boolean showSelectIndex) {
        this.selectMode = selectMode;
        this.showSelectIndex = showSelectIndex;
    }

    protected void updateTitle() {
        // Pages are counted from 1, so index 2 of 10 reads 3 / 10. The subtitle shows the selected
        // count, or 0 without a listener.
        titleView.setTitle((position + 1) + " / " + adapter.getCount());
        if (selectMode) {
            titleView.setSubTitle(String.format(getString(AppStrings.comm_select_num),previewListener!=null?previewListener.getSelectNum():0));
        }
    }


    public File getCurrentImage() {
        return adapter.getItem(position);
    }


    @Override
    public int getLayoutId() {
        return DialogLayoutResources.fragment_preview;
    }

    public int getCurrentPosition() {
        return position;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the items also empties the adapter's bitmap cache.
        adapter.clearItems();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getView() == null)
            return;
        updateTitleBar();
        updateSelectVisibility();


    }


    public void setOnPreviewListener(PreviewListener previewListener) {
        this.previewListener = previewListener;
    }

    private void updateSelectVisibility() {
        selectView.setVisibility(selectMode ? View.VISIBLE : View.GONE);
    }
}
