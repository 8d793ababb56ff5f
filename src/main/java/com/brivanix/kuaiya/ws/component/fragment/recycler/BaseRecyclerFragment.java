/*
 * Shows a list of T in a RecyclerView and builds the screen around it (title, tabs, edit bar,
 * search box, tip, top and bottom layouts, action view, fab, empty view). Each part comes from a
 * ViewStub and is switched on by a has... hook that a subclass overrides. initViews inflates the
 * views, and initData then wraps a MultiSelectAdapter in a HeaderFooterAdapter and calls loadData,
 * so initViews must run first because initAdapter needs recyclerView. Results come back through
 * setData, which replaces the items and lets updateViewStates show or hide each part by emptiness,
 * edit mode and search mode. Edit mode and selection live in the adapter, and the edit, select and
 * cancel callbacks keep the title, count, bottom view and action view in step with it.
 */
package com.brivanix.kuaiya.ws.component.fragment.recycler;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.ws.shared.base.R;
import core.app.shared.module.base.anim.FabAnimator;
import app.system.NetworkChecker;
import core.app.shared.module.base.handler.refresh.RefreshHandler;
import app.layout.DensityUtil;
import lib.ws.shared.base.common.util.VersionUtil;
import app.filter.MultiSelectAdapter;
import com.brivanix.kuaiya.ws.component.adapter.recyclerview.base.HeaderFooterAdapter;
import com.brivanix.kuaiya.ws.component.fragment.BackPressHandler;
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment;
import com.brivanix.kuaiya.ws.component.fragment.recycler.layoutManager.WsGridLayoutManager;
import com.brivanix.kuaiya.ws.component.fragment.recycler.layoutManager.WsLinearLayoutManager;
import com.brivanix.kuaiya.ws.component.view.actionView.ActionClickListener;
import com.brivanix.kuaiya.ws.component.view.actionView.ActionView;
import com.brivanix.kuaiya.ws.component.view.bottomview.BottomView;
import com.brivanix.kuaiya.ws.component.view.bottomview.BottomViewListener;
import com.brivanix.kuaiya.ws.component.view.editview.EditView;
import com.brivanix.kuaiya.ws.component.view.editview.EditViewListener;
import com.brivanix.kuaiya.ws.component.view.emptyview.EmptyView;
import com.brivanix.kuaiya.ws.component.view.emptyview.EmptyViewListener;
import com.brivanix.kuaiya.ws.component.view.fab.Fab;
import com.brivanix.kuaiya.ws.component.view.searchview.DmSearchView;
import com.brivanix.kuaiya.ws.component.view.searchview.OnSearchViewListener;
import com.brivanix.kuaiya.ws.component.view.textfooterview.TextFooterListener;
import com.brivanix.kuaiya.ws.component.view.titletabview.TitleTabView;
import com.brivanix.kuaiya.ws.component.view.titletabview.TitleTabViewListener;
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView;
import com.brivanix.kuaiya.ws.component.view.titleview.TitleViewListener;
import com.mingle.widget.LoadingView;

import java.util.ArrayList;

/**
 * T is the item type. The class answers the callbacks of every view it hosts, and most of them are
 * empty here, so a subclass overrides only the ones whose feature it switches on.
 */
public abstract class BaseRecyclerFragment<T> extends BaseFragment implements TitleViewListener, TitleTabViewListener, EditViewListener, OnSearchViewListener, TextFooterListener, EmptyViewListener, ActionClickListener, BottomViewListener, BackPressHandler {

    /**
     * Built by initRefreshHandler with getUpdateThrottle. onRefresh does nothing, so in this class
     * the handler serves only postDelayed (SetDataRunnable, DelayedUpdateRunnable) and is released
     * in onDestroy.
     */
    private static class ThrottledUpdateTask<T> extends RefreshHandler<BaseRecyclerFragment<T>> {

        public ThrottledUpdateTask(final BaseRecyclerFragment<T> baseActivity, final int throttle) {
            super(baseActivity, throttle);
        }

        @Override
        public void onRefresh() {
        }
    }

    /**
     * When set, the next updateViewStates clears the flag and scrolls to currentPosition, so a
     * position chosen before the data arrives is applied once, after the list is filled.
     */
    protected boolean pendingScroll;
    // false once the view exists
    protected boolean needLoad = true;
    /**
     * Holds the items, the selection and the edit-mode flag. It is null until initAdapter, which
     * is why isEditMode and onDestroy check for null.
     */
    public MultiSelectAdapter<T> dataAdapter;
    public EditView editView;
    public TitleView titleView;
    public DmSearchView searchView;
    protected TitleTabView titleTabView;
    protected boolean refreshing;
    protected RelativeLayout rootLayout;
    protected RecyclerView recyclerView;
    protected LinearLayout tipLayout;
    protected LinearLayout topLayout;
    protected LinearLayout bottomLayout;
    protected BottomView bottomView;
    protected Fab fab;
    protected ActionView actionView;
    protected EmptyView emptyView;
    /**
     * Position in the data list, without headers; scrollToCurrentPosition adds getHeaderCount to
     * turn it into an adapter position.
     */
    protected int currentPosition;
    /**
     * Cached by calculateItemNumInScreen; getItemNumInScreen recomputes it before returning.
     */
    protected int itemNumInScreen;
    /**
     * The adapter actually set on the RecyclerView. Its positions count headers first, then the
     * data items, then footers.
     */
    private HeaderFooterAdapter recyclerAdapter;
    /**
     * Load-more footer, created on first use by initScrollListener and added or removed by
     * updateScrollState.
     */
    private HeaderFooterAdapter.FixedView scrollListener;
    /**
     * Only one of loadingView and loadingTextView is inflated, chosen by network state in
     * initRecyclerView; the other stays null, and the show and hide methods check both.
     */
    private LoadingView loadingView;

    private TextView loadingTextView;

    /**
     * Requires searchView to be inflated, that is, hasSearchView returned true when initViews ran.
     */
    public void cancelSearch() {
        this.searchView.cancelSearch();
    }

    /**
     * Headers and footers go to the wrapping adapter, so they never enter dataAdapter's item count
     * or selection.
     */
    protected void addFooterView(HeaderFooterAdapter.FixedView listener) {
        recyclerAdapter.addFooter(listener);
    }

    protected void addHeaderView(HeaderFooterAdapter.FixedView listener) {
        recyclerAdapter.addHeader(listener);
    }

    /**
     * Maps action indexes 0 to 13 onto the matching onMenuAction hook; any other index is ignored.
     */
    @Override
    public void onActionClick(int action) {
        switch (action) {
            case 0:
                onMenuAction0();
                return;
            case 1:
                onMenuAction1();
                return;
            case 2:
                onMenuAction2();
                return;
            case 3:
                onMenuAction3();
                return;
            case 4:
                onMenuAction4();
                return;
            case 5:
                onMenuAction5();
                return;
            case 6:
                onMenuAction6();
                return;
            case 7:
                onMenuAction7();
                return;
            case 8:
                onMenuAction8();
                return;
            case 9:
                onMenuAction9();
                return;
            case 10:
                onMenuAction10();
                return;
            case 11:
                onMenuAction11();
                return;
            case 12:
                onMenuAction12();
                return;
            case 13:
                onMenuAction13();
                return;
            default:
                return;
        }
    }

    /**
     * Returns true when the press is consumed. Precedence: a custom handler first, then leaving
     * edit mode, then leaving search, then a child, and finally finishing the activity. It returns
     * false only when shouldFinishOnBack is false and nothing before it took the press.
     */
    @Override
    public boolean onBackPressed() {
        if (hasCustomBack()) {
            return true;
        }
        if (hasEditView() && isEditMode()) {
            if (editView != null) {
                editView.doCancelEdit();
            }
            return true;
        } else if (hasSearchView() && isSearchMode()) {
            cancelSearch();
            return true;
        } else if (isBackHandledByChild()) {
            return true;
        } else {
            if (shouldFinishOnBack()) {
                finishActivity();
                return true;
            }
        }
        return false;
    }

    /**
     * Zero durations and no change animations let setItems and selection toggles rebind rows at
     * once, with no cross-fade. The cast relies on the RecyclerView's item animator being a
     * SimpleItemAnimator.
     */
    private void disableItemAnimations() {
        this.recyclerView.getItemAnimator().setAddDuration(0L);
        this.recyclerView.getItemAnimator().setRemoveDuration(0L);
        this.recyclerView.getItemAnimator().setMoveDuration(0L);
        this.recyclerView.getItemAnimator().setChangeDuration(0L);
        ((SimpleItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    protected void findRootLayout() {
        this.rootLayout = (RelativeLayout) getView().findViewById(R.id.layout_root);
    }

    /**
     * When hasTitleView is false, titleView stays null.
     */
    protected void findTitleView() {
        if (hasTitleView()) {
            this.titleView = (TitleView) getView().findViewById(R.id.titleview);
            this.titleView.setOnTitleViewListener(this);
            this.titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * getActionView inflates the action view lazily and returns null when hasActionView is false.
     * The view is enabled only while at least one item is selected. In edit mode without an edit
     * view, visibility follows the selection: with 0 selected or an empty list it hides and the
     * bottom padding returns to the normal value; with 1 or more it shows and a padding update is
     * posted.
     */
    public void updateActionView() {
        if (getActionView() != null) {
            this.actionView.setEnabled(dataAdapter.getSelectedCount() > 0);
            if (!hasEditView() && isEditMode()) {
                if (dataAdapter.isEmpty() || dataAdapter.getSelectedCount() <= 0) {
                    this.actionView.hide();
                    updateRecyclerPadding();
                } else {
                    this.actionView.show();
                    postDelayedUpdate();
                }
            }
        }
    }

    /**
     * Each inflate method below finds its stub by id. Once inflated, the stub is no longer in the
     * view tree, so each one runs once per view creation, as initViews does.
     */
    protected void inflateBottomLayout() {
        if (hasBottomLayout()) {
            this.bottomLayout = (LinearLayout) ((ViewStub) getView().findViewById(R.id.viewstub_bottomlayout)).inflate();
        }
    }

    protected void inflateBottomView() {
        if (hasBottomView()) {
            this.bottomView = (BottomView) ((ViewStub) getView().findViewById(R.id.viewstub_bottomview)).inflate();
            this.bottomView.setOnBottomViewListener(this);
        }
    }

    protected void inflateEditView() {
        if (hasEditView()) {
            this.editView = (EditView) ((ViewStub) getView().findViewById(R.id.viewstub_editview)).inflate();
            this.editView.setOnEditViewListener(this);
        }
    }

    /**
     * The click listener holds a reference to this fragment.
     */
    protected void inflateFab() {
        if (hasFab()) {
            this.fab = (Fab) ((ViewStub) getView().findViewById(R.id.viewstub_fab)).inflate();
            this.fab.setOnClickListener(new FabClickListener(this));
        }
    }

    protected void inflateSearchView() {
        if (hasSearchView()) {
            this.searchView = (DmSearchView) ((ViewStub) getView().findViewById(R.id.viewstub_searchview)).inflate();
            this.searchView.setOnSearchViewListener(this);
        }
    }

    protected void inflateTipLayout() {
        if (hasTipLayout()) {
            this.tipLayout = (LinearLayout) ((ViewStub) getView().findViewById(R.id.viewstub_tiplayout)).inflate();
        }
    }

    protected void inflateTitleTabView() {
        if (hasTitleTab()) {
            this.titleTabView = (TitleTabView) ((ViewStub) getView().findViewById(R.id.viewstub_titletabview)).inflate();
            this.titleTabView.setOnTitleTabViewListener(this);
        }
    }

    protected void inflateTopLayout() {
        if (hasTopLayout()) {
            this.topLayout = (LinearLayout) ((ViewStub) getView().findViewById(R.id.viewstub_toplayout)).inflate();
        }
    }

    /**
     * Both adapters report stable ids. gridSpan receives the span count (4 by default) and
     * staggeredSpan the grid item margin in dp (6 by default); calculateItemNumInScreen reads both
     * back. The inner adapter is linked to its wrapper, and the wrapper, not dataAdapter, is what
     * the RecyclerView shows.
     */
    protected void initAdapter() {
        this.dataAdapter = createAdapter();
        this.dataAdapter.setHasStableIds(true);
        this.dataAdapter.gridSpan = getSpanCount();
        this.dataAdapter.staggeredSpan = getGridItemMargin();
        this.recyclerAdapter = new HeaderFooterAdapter(this.dataAdapter);
        this.recyclerAdapter.setHasStableIds(true);
        this.dataAdapter.setHeaderFooterWrapper(this.recyclerAdapter);
        this.recyclerView.setAdapter(this.recyclerAdapter);
    }

    /**
     * Linear mode adds a divider decoration. Grid mode uses getSpanCount columns, a top margin of
     * getGridItemMargin dp, and left and right padding of half that margin in pixels. For example,
     * 6 dp at density 2 gives 12 px, so 6 px on each side.
     */
    protected void initRecyclerView() {
        View view = getView();
        this.recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        if (isLinearLayout()) {
            this.recyclerView.setLayoutManager(new WsLinearLayoutManager(getContext()));
            setItemDecoration(getItemDecorationDrawableId());
        } else {
            this.recyclerView.setLayoutManager(new WsGridLayoutManager(getContext(), getSpanCount()));
            setRecyclerViewMarginTop(getGridItemMargin());
            int padding = DensityUtil.dpToPx(getGridItemMargin()) / 2;
            this.recyclerView.setPadding(padding, 0, padding, 0);
        }
        disableItemAnimations();
        // With a network connection the text indicator is inflated; without one the animated
        // LoadingView is. The indicator starts visible and is hidden by hideLoading or setData.
        if (isLoadingEnabled()) {
            if (NetworkChecker.isNetworkAvailable(getContext())) {
                ViewStub viewStub = (ViewStub) view.findViewById(R.id.viewstub_loading_textview);
                this.loadingTextView = (TextView) viewStub.inflate();
                this.loadingTextView.setVisibility(View.VISIBLE);
            } else {
                ViewStub viewStub = (ViewStub) view.findViewById(R.id.viewstub_loadingview);
                this.loadingView = (LoadingView) viewStub.inflate();
                this.loadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * These visibility checks are null-safe because each view may never have been inflated;
     * getInvalidHeight uses them to add only bars actually on screen.
     */
    private boolean isBottomLayoutVisible() {
        return this.bottomLayout != null && this.bottomLayout.getVisibility() == View.VISIBLE;
    }

    private boolean isSearchViewVisible() {
        return this.searchView != null && this.searchView.getVisibility() == View.VISIBLE;
    }

    private boolean isTipLayoutVisible() {
        return this.tipLayout != null && this.tipLayout.getVisibility() == View.VISIBLE;
    }

    private boolean isTopLayoutVisible() {
        return this.topLayout != null && this.topLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Inflates on first use and calls onEmptyViewInflated exactly once; showEmptyView always goes
     * through here.
     */
    private EmptyView getEmptyView() {
        if (this.emptyView == null) {
            this.emptyView = (EmptyView) ((ViewStub) getView().findViewById(R.id.viewstub_emptyview)).inflate();
            onEmptyViewInflated();
        }
        return this.emptyView;
    }

    /**
     * Recomputes on every call because the bars counted in getInvalidHeight can appear or
     * disappear between calls.
     */
    public int getItemNumInScreen() {
        calculateItemNumInScreen();
        return this.itemNumInScreen;
    }

    /**
     * Does not inflate the empty view; when it was never shown there is nothing to hide.
     */
    public void hideEmptyView() {
        if (this.emptyView != null) {
            this.emptyView.setVisibility(View.GONE);
        }
    }

    protected void removeFooterView(HeaderFooterAdapter.FixedView listener) {
        recyclerAdapter.removeFooter(listener);
    }

    protected void removeHeaderView(HeaderFooterAdapter.FixedView listener) {
        recyclerAdapter.removeHeader(listener);
    }

    /**
     * Brings the edit button back in; onStartInput animates it out, and both act only when an edit
     * view exists.
     */
    @Override
    public void onCancel() {
        if (hasEditView()) {
            editView.animInEditButton();
        }
    }

    /**
     * Undoes onEdit. The title controls and tabs return and search is enabled again. The action
     * view is hidden directly, whatever the selection, and the scroll footer and bottom padding
     * are recomputed.
     */
    @Override
    public void onCancelEdit() {
        this.titleView.setLeftVisible(true);
        this.titleView.setTitleVisible(true);
        if (hasTitleTab()) {
            this.titleTabView.setVisibility(View.VISIBLE);
        }
        this.dataAdapter.setEditMode(false);
        if (hasSearchView()) {
            this.searchView.setEnabled(true);
        }
        if (hasBottomView() || hasActionView()) {
            if (hasBottomView()) {
                this.bottomView.hide();
            }
            hideActionView();
            if (isScrollUpdateEnabled()) {
                updateScrollState();
            }
            if (isBottomPaddingEnabled()) {
                updateRecyclerPadding();
            }
        }
    }

    /**
     * dataAdapter's count excludes headers and footers. For example, with 10 items and 11 fitting
     * on screen, the footer is removed; with 30 items it is added. Adding is left to the wrapper,
     * which receives the same footer instance every time.
     */
    public void updateScrollState() {
        if (isScrollUpdateEnabled()) {
            // The load-more footer is only shown when the list fills at least one screen
            if (!isAutoLoadEnabled() || this.dataAdapter.getItemCount() < getItemNumInScreen()) {
                removeFooterView(this.scrollListener);
            } else {
                initScrollListener();
                addFooterView(this.scrollListener);
            }
        }
    }

    /**
     * Rule 12 aligns to the parent bottom; rule 21 (parent end, available from API 17) or rule 11
     * (parent right) pins the button to the trailing side. The final margins are 16 dp at the
     * bottom and 16 dp at the end.
     */
    protected void setFabDefaultPosition() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.fab.getLayoutParams();
        params.bottomMargin = DensityUtil.dpToPx(8);
        params.addRule(12);
        if (VersionUtil.hasJellyBeanMr1()) {
            params.addRule(21);
        } else {
            params.addRule(11);
        }
        params.bottomMargin = DensityUtil.dpToPx(16);
        params.leftMargin = 0;
        params.rightMargin = DensityUtil.dpToPx(16);
        if (VersionUtil.hasJellyBeanMr1()) {
            params.setMarginStart(0);
            params.setMarginEnd(DensityUtil.dpToPx(16));
        }
        this.fab.setLayoutParams(params);
    }

    /**
     * Needs initRefreshHandler to have run; the runnable executes 300 ms later on the refresh
     * handler.
     */
    protected void postDelayedUpdate() {
        this.refreshHandler.postDelayed(new DelayedUpdateRunnable(this), 300L);
    }

    /**
     * FabAnimator gets the fab only when hasFab is true, because fab is null otherwise.
     */
    public void showFab() {
        if (hasFab()) {
            FabAnimator.show(this.fab);
        }
    }

    protected void hideFab() {
        if (hasFab()) {
            FabAnimator.hide(this.fab);
        }
    }

    // Size in dp of the empty view's icon
    protected int getEmptyIconWidth() {
        return 120;
    }

    /**
     * 120, the same as the width.
     */
    protected int getEmptyIconHeight() {
        return 120;
    }

    // The floating button's click
    protected void onDataCleared() {
    }

    /**
     * The null checks cover destruction before initData or initRefreshHandler ever ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.dataAdapter != null) {
            this.dataAdapter.reset();
        }
        if (this.refreshHandler != null) {
            this.refreshHandler.release();
        }
    }

    /**
     * Clears the selection and then refreshes the same three indicators as onSelectAll, so the
     * count and enabled states show 0 selected.
     */
    @Override
    public void onDisSelectAll() {
        this.dataAdapter.clearSelected();
        refreshEditNum();
        if (hasBottomView()) {
            updateBottomViewState();
        }
        if (hasActionView()) {
            updateActionView();
        }
    }

    /**
     * Runs in setData after the loading indicator is hidden and before the adapter's items are
     * replaced.
     */
    protected void onDataPreUpdate() {
    }

    // hook: start loading the list; the data arrives through setData
    protected void loadData() {
    }

    /**
     * Called once, right after the empty view is first inflated.
     */
    protected void onEmptyViewInflated() {
    }

    /**
     * Hides the back control and title. The tabs become INVISIBLE rather than GONE, so the layout
     * below does not shift. The adapter enters edit mode, the count is refreshed and search is
     * disabled. The padding update is posted rather than applied, so it runs after the bars have
     * been shown.
     */
    @Override
    public void onEdit() {
        this.titleView.setLeftVisible(false);
        this.titleView.setTitleVisible(false);
        if (hasTitleTab()) {
            this.titleTabView.setVisibility(View.INVISIBLE);
        }
        this.dataAdapter.setEditMode(true);
        refreshEditNum();
        if (hasSearchView()) {
            this.searchView.setEnabled(false);
        }
        if (hasBottomView() || hasActionView()) {
            if (hasBottomView()) {
                updateBottomViewState();
                this.bottomView.show();
            }
            if (hasActionView()) {
                updateActionView();
                this.actionView.show();
            }
            if (isScrollUpdateEnabled()) {
                updateScrollState();
            }
            if (isBottomPaddingEnabled()) {
                postDelayedUpdate();
            }
        }
    }

    /**
     * The order matters: calculateItemNumInScreen reads dataAdapter's span values, and loadData
     * may deliver data through setData, which needs the adapter.
     */
    @Override
    public void initData() {
        initAdapter();
        calculateItemNumInScreen();
        loadData();
    }

    /**
     * position is a data position. The item there has its selection toggled, obj is not used, and
     * the counters and bars are brought up to date.
     */
    public void onItemUpdated(int position, T obj) {
        this.dataAdapter.toggleSelect(this.dataAdapter.getItem(position));
        onItemsUpdated();
        if (hasEditView()) {
            refreshEditNum();
        }
        if (hasBottomView()) {
            updateBottomViewState();
        }
        if (hasActionView()) {
            updateActionView();
        }
    }

    protected void onItemsUpdated() {
    }

    /**
     * z is true when the list just set is empty.
     */
    protected void onRefreshStateChanged(boolean z) {
    }

    /**
     * Failures while toggling the indicators are printed and ignored, so data handling continues.
     * The list has arrived: the progress dialog that an action reloading it shows (a rename, a
     * delete: the first commit's showLoading(res, cancelable)) closes too.
     */
    protected void hideLoading() {
        try {
            // stopLoading is called only while the animated view is visible, so hiding twice is
            // harmless.
            if (this.loadingView != null && this.loadingView.getVisibility() == View.VISIBLE) {
                this.loadingView.setVisibility(View.GONE);
                this.loadingView.stopLoading();
            }
            if (this.loadingTextView != null && this.loadingTextView.getVisibility() == View.VISIBLE) {
                this.loadingTextView.setVisibility(View.GONE);
            }
            dismissProgressDialog();
        } catch (Exception | Error err) {
            err.printStackTrace();
        }
    }

    /**
     * Starts the animation only when it was not already visible, so repeated calls do not restart
     * it.
     */
    protected void showLoading() {
        try {
            if (this.loadingView != null && this.loadingView.getVisibility() != View.VISIBLE) {
                this.loadingView.setVisibility(View.VISIBLE);
                this.loadingView.startLoading();
            }
            if (this.loadingTextView != null && this.loadingTextView.getVisibility() != View.VISIBLE) {
                this.loadingTextView.setVisibility(View.VISIBLE);
            }
        } catch (Exception | Error err) {
            err.printStackTrace();
        }
    }

    @Override
    public void onSearch(String str) {
    }

    /**
     * The keyboard is closed first, so it does not stay up over the previous screen.
     */
    @Override
    public void onLeftClick() {
        hideSoftKeyboardIfSearching();
        finishActivity();
    }

    /**
     * Selects every item, then refreshes the count, the bottom view and the action view from the
     * new selection count.
     */
    @Override
    public void onSelectAll() {
        this.dataAdapter.selectAll();
        refreshEditNum();
        if (hasBottomView()) {
            updateBottomViewState();
        }
        if (hasActionView()) {
            updateActionView();
        }
    }

    @Override
    public void onStartInput() {
        if (hasEditView()) {
            editView.animOutEditButton();
        }
    }

    protected void onTipLayoutShown() {
    }

    protected void onVisible() {
    }

    /**
     * Called once by initAdapter. The result is configured at once, so it must not be null.
     */
    protected abstract MultiSelectAdapter<T> createAdapter();

    /**
     * Inflation follows the screen from top to bottom. initRecyclerView has to run here, before
     * initData, because initAdapter sets the adapter on recyclerView.
     */
    @Override
    public void initViews() {
        findRootLayout();
        findTitleView();
        inflateTitleTabView();

        inflateEditView();
        inflateTipLayout();
        inflateSearchView();
        inflateTopLayout();

        initRecyclerView();
        inflateBottomView();
        inflateBottomLayout();
        inflateFab();
    }

    /**
     * getInvalidHeight, in dp, is the space taken by visible bars. Linear mode combines it with
     * the list item height and margin; grid mode combines it with the adapter's gridSpan and
     * staggeredSpan. The grid branch reads dataAdapter, so it runs only after initAdapter.
     */
    protected void calculateItemNumInScreen() {
        int maxHeight = getInvalidHeight();
        if (isLinearLayout()) {
            this.itemNumInScreen = RecyclerLayoutUtils.Companion.calculateSpanWidth(maxHeight, getListItemHeight(), getListItemMargin());
            return;
        }
        this.itemNumInScreen = RecyclerLayoutUtils.Companion.calculateScaledWidth(maxHeight, this.dataAdapter.gridSpan, RecyclerLayoutUtils.Companion.calculateSpacingPx(this.dataAdapter.gridSpan, this.dataAdapter.staggeredSpan), this.dataAdapter.staggeredSpan);
    }

    public void setCurrentPosition(int position) {
        this.currentPosition = position;
    }

    /**
     * Despite their names, invisibleFirst and invisibleLast hold the first and last visible
     * adapter positions. For example, with currentPosition 20, one header and rows 0 to 12
     * visible, position 21 is out of range, so a scroll is posted; a visible target causes no
     * scroll. An empty list reports -1 for both.
     */
    public void scrollToCurrentPosition() {
        int invisibleFirst;
        int invisibleLast;
        if (isLinearLayout()) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
            invisibleFirst = layoutManager.findFirstVisibleItemPosition();
            invisibleLast = layoutManager.findLastVisibleItemPosition();
        } else {
            GridLayoutManager layoutManager = (GridLayoutManager) this.recyclerView.getLayoutManager();
            invisibleFirst = layoutManager.findFirstVisibleItemPosition();
            invisibleLast = layoutManager.findLastVisibleItemPosition();
        }
        int animPosition = this.currentPosition + getHeaderCount();
        if (animPosition < invisibleFirst || animPosition > invisibleLast) {
            this.recyclerView.post(new ScrollToPositionRunnable(this, animPosition));
        }
    }

    /**
     * GONE, so the list moves up into the freed space.
     */
    protected void setSearchViewVisible(boolean visible) {
        this.searchView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void setBottomLayoutVisible(boolean visible) {
        if (this.bottomLayout != null) {
            this.bottomLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * marginTop is in dp and is converted to pixels here.
     */
    protected void setRecyclerViewMarginTop(int marginTop) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.recyclerView.getLayoutParams();
        params.topMargin = DensityUtil.dpToPx(marginTop);
        this.recyclerView.setLayoutParams(params);
    }

    /**
     * Rule 14 centers the button horizontally and rule 12 keeps it at the bottom, bottom dp above
     * the edge.
     */
    protected void setFabHorizontalBottom(int bottom) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.fab.getLayoutParams();
        params.addRule(14);
        params.addRule(12);
        params.bottomMargin = DensityUtil.dpToPx(bottom);
        this.fab.setLayoutParams(params);
    }

    private void hideActionView() {
        if (this.actionView != null) {
            this.actionView.hide();
        }
    }

    /**
     * wasEmpty is the adapter's state before setItems and emptyDataList the state after; the edit
     * button is shown again only on an empty-to-filled change.
     */
    protected void updateViewStates(boolean wasEmpty, boolean emptyDataList) {
        if (emptyDataList) {
            // An empty list in edit mode has nothing left to select. With an edit view the mode is
            // cancelled and the button hidden; without one, the bottom and action views are
            // refreshed, and updateActionView hides the action view for an empty list.
            if (this.dataAdapter.isEditMode()) {
                if (hasEditView()) {
                    this.editView.doCancelEdit();
                    this.editView.showEditButton(false);
                } else {
                    if (hasBottomView()) {
                        updateBottomViewState();
                    }
                    if (hasActionView()) {
                        updateActionView();
                    }
                }
            } else if (hasEditView()) {
                this.editView.showEditButton(false);
            }
            // The tip is updated only outside search mode, so an empty search result does not
            // bring it back.
            if (hasTipLayout() && !isSearchMode()) {
                if (shouldShowTip()) {
                    this.tipLayout.setVisibility(View.VISIBLE);
                    if (isTitleAnimEnabled()) {
                        this.titleView.hideBottomShadow();
                    }
                } else {
                    this.tipLayout.setVisibility(View.GONE);
                    if (isTitleAnimEnabled()) {
                        this.titleView.showBottomShadow();
                    }
                }
            }
            // emptyView here means a search is running. The search view then stays visible with
            // its empty result, and the empty view is suppressed; otherwise the search view is
            // hidden and any open search mode cancelled.
            boolean emptyView = hasSearchView() && this.searchView.isSearching();
            if (!emptyView && hasSearchView()) {
                this.searchView.setVisibility(View.GONE);
                if (this.searchView.isOnSearchMode()) {
                    this.searchView.cancelSearch();
                }
            }
            // hideTopLayoutWhenEmpty returns true by default, so the top layout disappears with
            // the data unless a subclass keeps it.
            if (hasTopLayout()) {
                if (hideTopLayoutWhenEmpty()) {
                    this.topLayout.setVisibility(View.GONE);
                } else {
                    this.topLayout.setVisibility(View.VISIBLE);
                }
            }
            if (!emptyView && shouldShowEmptyView()) {
                showEmptyView();
            }
        } else {
            // A filled list in edit mode may have lost selected items, so the count and enabled
            // states are recomputed from the adapter.
            if (this.dataAdapter.isEditMode()) {
                if (hasEditView()) {
                    refreshEditNum();
                }
                if (hasBottomView()) {
                    updateBottomViewState();
                }
                if (hasActionView()) {
                    updateActionView();
                }
            } else if (wasEmpty && hasEditView()) {
                this.editView.showEditButton(true);
            }
            if (hasTipLayout()) {
                this.tipLayout.setVisibility(View.VISIBLE);
                if (isTitleAnimEnabled()) {
                    this.titleView.hideBottomShadow();
                }
            }
            if (hasSearchView()) {
                this.searchView.setVisibility(View.VISIBLE);
            }
            if (hasTopLayout()) {
                this.topLayout.setVisibility(View.VISIBLE);
            }
            if (shouldShowEmptyView()) {
                hideEmptyView();
            }
        }
        // Runs for both branches: hooks, the load-more footer (whose rule depends on the new
        // count) and any pending scroll.
        onItemsUpdated();
        if (hasTipLayout()) {
            onTipLayoutShown();
        }
        if (isScrollUpdateEnabled()) {
            updateScrollState();
        }
        if (this.pendingScroll) {
            this.pendingScroll = false;
            scrollToCurrentPosition();
        }
    }

    /**
     * Enabled only while at least one item is selected.
     */
    protected void updateBottomViewState() {
        if (hasBottomView()) {
            this.bottomView.setEnabled(this.dataAdapter.getSelectedCount() > 0);
        }
    }

    /**
     * Passes the total item count and the selected count, for example 12 and 3.
     */
    public void refreshEditNum() {
        if (hasEditView()) {
            this.editView.refreshNum(this.dataAdapter.getItemCount(), this.dataAdapter.getSelectedCount());
        }
    }

    /**
     * Cleared once the view exists, so needLoad is true only before the first onViewCreated.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.needLoad = false;
    }

    /**
     * Changes only the bottom padding and keeps the other three sides, including the grid side
     * padding from initRecyclerView.
     */
    protected void updateRecyclerPadding() {
        if (this.recyclerView != null) {
            this.recyclerView.setPadding(this.recyclerView.getPaddingLeft(), this.recyclerView.getPaddingTop(), this.recyclerView.getPaddingRight(), getRecyclerViewPaddingBottomInNormal());
        }
    }

    public void showEmptyView() {
        getEmptyView().setVisibility(View.VISIBLE);
    }

    /**
     * The throttle comes from getUpdateThrottle, 200 unless overridden.
     */
    @Override
    public void initRefreshHandler() {
        this.refreshHandler = new ThrottledUpdateTask<>(this, getUpdateThrottle());
    }

    protected boolean isActionViewVisible() {
        return this.actionView != null && this.actionView.getVisibility() == View.VISIBLE;
    }

    protected boolean isBottomViewVisible() {
        return this.bottomView != null && this.bottomView.getVisibility() == View.VISIBLE;
    }

    /**
     * False before initAdapter, when there is no adapter yet.
     */
    public boolean isEditMode() {
        return this.dataAdapter != null && this.dataAdapter.isEditMode();
    }

    protected boolean isSearchMode() {
        return this.searchView != null && this.searchView.isOnSearchMode();
    }

    protected void setItemDecoration(int resId) {
        RecyclerLayoutUtils.Companion.setDividerDecoration(this.recyclerView, resId);
    }

    /**
     * Inflates on first use when hasActionView is true and wires this fragment as its click
     * listener; returns null otherwise.
     */
    protected ActionView getActionView() {
        if (hasActionView() && this.actionView == null) {
            this.actionView = (ActionView) ((ViewStub) getView().findViewById(R.id.viewstub_actionview)).inflate();
            this.actionView.setOnActionClickListener(this);
            onActionViewInflated();
        }
        return this.actionView;
    }

    protected void onActionViewInflated() {
    }

    /**
     * The layout must contain every view and stub id this class looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_recyclerview;
    }

    /**
     * arrayList must not be null, because isEmpty is called on it. The method sets refreshing to
     * false once the data has been applied.
     */
    public void setData(ArrayList<T> arrayList) {
        // Stays true when no adapter exists yet, so the first non-empty list counts as a change
        // from empty.
        boolean wasEmpty = true;
        // While the loading animation is still showing, stop it and retry later
        if (this.loadingView != null && this.loadingView.getVisibility() == View.VISIBLE) {
            this.loadingView.setVisibility(View.GONE);
            this.loadingView.stopLoading();
            // The retry runs 500 ms later, after the animation has stopped. By then loadingView is
            // GONE, so the second call takes the else branch and applies the list.
            this.refreshHandler.postDelayed(new SetDataRunnable(this, arrayList), 500L);
        } else {
            hideLoading();
            onDataPreUpdate();
            boolean empty = arrayList.isEmpty();
            if (this.dataAdapter != null) {
                wasEmpty = this.dataAdapter.isEmpty();
                this.dataAdapter.setItems(arrayList);
            }
            updateViewStates(wasEmpty, empty);
            onRefreshStateChanged(empty);
            this.refreshing = false;
        }
    }

    /**
     * Number of columns in grid mode; not used in linear mode.
     */
    protected int getSpanCount() {
        return 4;
    }

    protected int getUpdateThrottle() {
        return 200;
    }

    /**
     * Needs initAdapter to have created the wrapper.
     */
    protected int getHeaderCount() {
        return this.recyclerAdapter.getHeaderCount();
    }

    protected int getRecyclerViewPaddingBottomInNormal() {
        return 0;
    }

    /**
     * The action view's height in pixels.
     */
    protected int getRecyclerViewPaddingBottomInEdit() {
        return DensityUtil.dpToPx(ActionView.getHeightInDp());
    }

    public String getFooterText() {
        return "";
    }

    /**
     * In dp, the gap between list rows; calculateItemNumInScreen uses it together with
     * getListItemHeight (62 dp).
     */
    protected int getListItemMargin() {
        return 1;
    }

    protected int getGridItemMargin() {
        return 6;
    }

    protected int getListItemHeight() {
        return 62;
    }

    /**
     * Returns dp. The title height is always counted, then each visible tip, search or top bar.
     * Only one bottom bar is added, checked in the order bottom layout, bottom view, action view.
     * For example, if the title reports 48 and a 96 px top layout is visible at density 2, the
     * result is 48 + 48 = 96.
     */
    protected int getInvalidHeight() {
        int maxHeight = TitleView.getHeightInDp();
        if (isTipLayoutVisible()) {
            maxHeight += DensityUtil.pxToDp(this.tipLayout.getHeight());
        }
        if (isSearchViewVisible()) {
            maxHeight += DmSearchView.getHeightInDp();
        }

        if (isTopLayoutVisible()) {
            maxHeight += DensityUtil.pxToDp(this.topLayout.getHeight());
        }
        if (isBottomLayoutVisible()) {
            maxHeight += DensityUtil.pxToDp(this.bottomLayout.getHeight());
        } else if (isBottomViewVisible()) {
            maxHeight += BottomView.getHeightInDp();
        } else if (isActionViewVisible()) {
            maxHeight += ActionView.getHeightInDp();
        }
        return maxHeight;
    }

    protected int getItemDecorationDrawableId() {
        return R.drawable.divider_recyclerview_black200;
    }

    /**
     * Feature switches: hasTitleView returns true and every other has... hook here returns false.
     * They are read both when inflating and on every update, so a subclass's answer must not
     * change after initViews.
     */
    protected boolean hasBottomView() {
        return false;
    }

    protected boolean hasBottomLayout() {
        return false;
    }

    protected boolean hasEditView() {
        return false;
    }

    protected boolean hasSearchView() {
        return false;
    }

    protected boolean hasFab() {
        return false;
    }

    protected boolean hasTitleTab() {
        return false;
    }

    protected boolean hasTopLayout() {
        return false;
    }

    protected boolean hasTipLayout() {
        return false;
    }

    protected boolean hasActionView() {
        return false;
    }

    protected boolean hasTitleView() {
        return true;
    }

    /**
     * False selects the grid layout manager, grid padding and span-based screen count.
     */
    protected boolean isLinearLayout() {
        return true;
    }

    protected boolean shouldShowTip() {
        return false;
    }

    protected boolean isTitleAnimEnabled() {
        return true;
    }

    /**
     * Returning true swallows every back press before any other handling.
     */
    protected boolean hasCustomBack() {
        return false;
    }

    protected boolean shouldShowEmptyView() {
        return false;
    }

    /**
     * When false, the load-more footer is never added or removed.
     */
    public boolean isScrollUpdateEnabled() {
        return false;
    }

    protected boolean hideTopLayoutWhenEmpty() {
        return true;
    }

    // The title's right button (select all, or a fragment's own action) is handled in onBottomViewShown.
    @Override
    public void onRightClick() {
        onBottomViewShown();
    }

    @Override
    public void onRightInnerClick() {
    }

    @Override
    public void onEmptyViewClick() {
    }

    @Override
    public void onButtonOneClicked() {
    }

    @Override
    public void onButtonTwoClicked() {
    }

    @Override
    public void onButtonThreeClicked() {
    }

    @Override
    public void onButtonFourClicked() {
    }

    /**
     * Called by onRightClick.
     */
    public void onBottomViewShown() {
    }

    @Override
    public void onClearKey() {
    }

    @Override
    public void onActionShown() {
    }

    /**
     * onMenuAction0 to onMenuAction13 receive action indexes 0 to 13 from onActionClick.
     */
    protected void onMenuAction0() {
    }

    protected void onMenuAction1() {
    }

    protected void onMenuAction2() {
    }

    protected void onMenuAction3() {
    }

    protected void onMenuAction4() {
    }

    protected void onMenuAction5() {
    }

    protected void onMenuAction6() {
    }

    protected void onMenuAction7() {
    }

    protected void onMenuAction8() {
    }

    protected void onMenuAction9() {
    }

    protected void onMenuAction10() {
    }

    protected void onMenuAction11() {
    }

    protected void onMenuAction12() {
    }

    /**
     * When false, no loading indicator is inflated, and showLoading and hideLoading do nothing to
     * the view.
     */
    protected boolean isLoadingEnabled() {
        return true;
    }

    /**
     * When false, updateScrollState always removes the load-more footer.
     */
    protected boolean isAutoLoadEnabled() {
        return true;
    }

    protected void onMenuAction13() {
    }

    /**
     * When false, onEdit and onCancelEdit leave the list's bottom padding alone.
     */
    protected boolean isBottomPaddingEnabled() {
        return true;
    }

    protected boolean isBackHandledByChild() {
        return false;
    }

    protected boolean shouldFinishOnBack() {
        return true;
    }

    /**
     * The cast also holds in grid mode, because GridLayoutManager is a subclass of
     * LinearLayoutManager.
     */
    public LinearLayoutManager getLinearLayoutManager() {
        return (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    /**
     * A single footer instance is kept, so the wrapper's remove finds the same object that was
     * added.
     */
    private void initScrollListener() {
        if (this.scrollListener == null) {
            this.scrollListener = new LoadMoreFooter(this);
        }
    }

    /**
     * Acts only while search mode is open, since searchView may be null otherwise.
     */
    protected void hideSoftKeyboardIfSearching() {
        if (hasSearchView() && isSearchMode()) {
            this.searchView.hideSoftKeyboard();
        }
    }
}
