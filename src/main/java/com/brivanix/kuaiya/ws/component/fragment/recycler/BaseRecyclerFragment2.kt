/*
 * Provides a base fragment for list and grid screens that a subclass configures by overriding has*
 * hooks and createAdapter. initViews finds the root and title, inflates each optional panel from
 * its ViewStub, and sets up the RecyclerView and the loading indicator. initData then wraps the
 * subclass adapter in a HeaderFooterAdapter, estimates how many items fit on screen and calls
 * loadData. initViews must run before initData, because setupAdapter uses mRecyclerView and the
 * screen estimate reads the panel fields. Edit mode, selection counts and back presses are routed
 * through the listener callbacks, which keep the title, edit, bottom and action views in step with
 * the adapter's selection state.
 */
package com.brivanix.kuaiya.ws.component.fragment.recycler

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.core.DialogLayoutResources
import app.core.DialogViewIds
import app.core.DrawableIds
import app.filter.MultiSelectAdapter
import app.layout.DensityUtil
import core.app.shared.module.base.handler.refresh.RefreshHandler
import app.system.NetworkChecker
import com.brivanix.kuaiya.ws.component.adapter.recyclerview.base.HeaderFooterAdapter
import com.brivanix.kuaiya.ws.component.fragment.BackPressHandler
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment
import com.brivanix.kuaiya.ws.component.fragment.recycler.layoutManager.WsGridLayoutManager
import com.brivanix.kuaiya.ws.component.fragment.recycler.layoutManager.WsLinearLayoutManager
import com.brivanix.kuaiya.ws.component.view.actionView.ActionClickListener
import com.brivanix.kuaiya.ws.component.view.actionView.ActionView
import com.brivanix.kuaiya.ws.component.view.bottomview.BottomView
import com.brivanix.kuaiya.ws.component.view.bottomview.BottomViewListener
import com.brivanix.kuaiya.ws.component.view.editview.EditView
import com.brivanix.kuaiya.ws.component.view.editview.EditViewListener
import com.brivanix.kuaiya.ws.component.view.emptyview.EmptyView
import com.brivanix.kuaiya.ws.component.view.emptyview.EmptyViewListener
import com.brivanix.kuaiya.ws.component.view.fab.Fab
import com.brivanix.kuaiya.ws.component.view.searchview.DmSearchView
import com.brivanix.kuaiya.ws.component.view.searchview.OnSearchViewListener
import com.brivanix.kuaiya.ws.component.view.textfooterview.TextFooterListener
import com.brivanix.kuaiya.ws.component.view.titletabview.TitleTabView
import com.brivanix.kuaiya.ws.component.view.titletabview.TitleTabViewListener
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView
import com.brivanix.kuaiya.ws.component.view.titleview.TitleViewListener
import com.mingle.widget.LoadingView

/**
 * The fragment registers itself as the listener on every panel it inflates, so the callbacks below
 * receive events from whichever panels the hooks turned on; T is the item type held by the
 * MultiSelectAdapter.
 */
abstract class BaseRecyclerFragment2<T> : BaseFragment(),
        TitleViewListener,
        TitleTabViewListener,
        EditViewListener,
        OnSearchViewListener,
        TextFooterListener,
        EmptyViewListener,
        ActionClickListener,
        BottomViewListener,
        BackPressHandler {

    /**
     * Set by initRootLayout from the inflated layout; lateinit, so reading it before initViews
     * throws.
     */
    protected lateinit var mRootLayout: RelativeLayout
    /**
     * These panel fields stay null unless the matching has* hook returned true during initViews,
     * and callers use ?. so an absent panel is skipped without error.
     */
    @JvmField protected var titleView: TitleView? = null
    @JvmField protected var titleTabView: TitleTabView? = null
    @JvmField protected var editView: EditView? = null
    @JvmField protected var topLayout: LinearLayout? = null
    @JvmField protected var tipLayout: LinearLayout? = null
    @JvmField protected var searchView: DmSearchView? = null

    /**
     * Assigned in initRecyclerView; setupAdapter and disableItemAnimation both read it, so they
     * depend on initViews having run.
     */
    lateinit var mRecyclerView: RecyclerView
    /**
     * At most one of loadingView and loadingTextView is inflated: the plain text view on low-RAM
     * devices and the animated view otherwise.
     */
    private var loadingView: com.mingle.widget.LoadingView? = null
    private var loadingTextView: TextView? = null
    /**
     * Created once by ensureLoadMoreView and then reused, so addFooter and removeFooter always act
     * on the same footer object.
     */
    private var loadMoreView: HeaderFooterAdapter.FixedView? = null
    // bottom layout
    @JvmField protected var bottomLayout: LinearLayout? = null
    // floating view
    @JvmField protected var fab: Fab? = null
    // bottom view
    @JvmField protected var bottomView: BottomView? = null
    // action view
    @JvmField protected var actionView: ActionView? = null
    // empty view
    @JvmField protected var emptyView: EmptyView? = null


    /**
     * Holds the items plus the selection and edit-mode state that the edit callbacks query;
     * onDestroy calls reset on it, so setupAdapter must have run before the fragment is destroyed.
     */
    protected lateinit var mAdapter: MultiSelectAdapter<T>
    /**
     * The RecyclerView is given this wrapper rather than mAdapter, which is why footers are added
     * and removed through it.
     */
    private lateinit var mAdapterWrapper: HeaderFooterAdapter
    /**
     * Cached result of calculateItemNumInScreen, overwritten on every getItemNumInScreen call.
     */
    private var visibleItemCount = 0
    /**
     * Written only by setCurrentPosition in the code shown here.
     */
    @JvmField protected var position = 0

    /**
     * Installed as refreshHandler by initRefreshHandler, with getUpdateThrottle as its time;
     * postRefresh posts its delayed runnable through this handler.
     */
    private class UpdateHandler<T>(owner: BaseRecyclerFragment2<T>, time: Int) : RefreshHandler<BaseRecyclerFragment2<T>>(owner, time) {
        override fun onRefresh() {
        }
    }

    /**
     * Inflates the empty view on first use and calls onEmptyViewInflated that one time. A ViewStub
     * can be inflated only once, so the null check keeps later calls on the cached view. This
     * needs the fragment's view to exist.
     */
    private fun getEmptyView(): EmptyView {
        if (emptyView == null) {
            val stub = view!!.findViewById<ViewStub>(DialogViewIds.viewstub_emptyview)
            emptyView = stub.inflate() as EmptyView
            onEmptyViewInflated()
        }
        return emptyView!!
    }

    /**
     * Inflates lazily, like getEmptyView, but only when hasActionView is true; if the hook is
     * false the field stays null and the !! throws, so callers check hasActionView first, as
     * updateActionView does.
     */
    protected fun getActionView(): ActionView {
        if (hasActionView() && actionView == null) {
            val stub = view!!.findViewById<ViewStub>(DialogViewIds.viewstub_actionview)
            actionView = stub.inflate() as ActionView
            actionView!!.setOnActionClickListener(this)
            onActionViewInflated()
        }
        return actionView!!
    }

    /**
     * Reads the wrapper, so it is valid only after setupAdapter.
     */
    protected fun getHeaderCount(): Int {
        return mAdapterWrapper.headerCount
    }

    override fun getLayoutId(): Int {
        return DialogLayoutResources.fragment_base_recyclerview
    }

    /**
     * Each step tests its own hook before touching a stub, and the fields set here are what
     * calculateItemNumInScreen later inspects for visibility.
     */
    override fun initViews() {
        initRootLayout()
        initTitleView()
        inflateTitleTabView()
        inflateEditView()
        inflateTipLayout()
        inflateSearchView()
        inflateTopLayout()
        initRecyclerView()
        inflateBottomView()
        inflateBottomLayout()
        inflateFab()
    }

    /**
     * feeds data into recyclerview.
     */
    @Override
    override fun initData() {
        // setupAdapter must come first because the grid branch of calculateItemNumInScreen reads
        // mAdapter.gridSpan and staggeredSpan.
        setupAdapter()
        calculateItemNumInScreen()
        loadData()
    }

    override fun initRefreshHandler() {
        // The throttle defaults to 200 from getUpdateThrottle and is read only here.
        refreshHandler = UpdateHandler(this, getUpdateThrottle())
    }

    protected fun initRootLayout() {
        mRootLayout = view!!.findViewById<RelativeLayout>(DialogViewIds.layout_root)
    }

    protected open fun initTitleView() {
        if (hasTitleView()) {
            // The title view is part of the base layout rather than a stub, so it is only looked
            // up and made visible when the hook allows it.
            titleView = view!!.findViewById<TitleView>(DialogViewIds.titleview) as TitleView
            titleView?.setOnTitleViewListener(this)
            titleView?.setVisibility(View.VISIBLE)
        }
    }

    protected open fun inflateTitleTabView() {
        if (hasTitleTabView()) {
            val stub = view!!.findViewById<ViewStub>(DialogViewIds.viewstub_titletabview) as android.view.ViewStub
            titleTabView = stub.inflate() as TitleTabView
            titleTabView?.setOnTitleTabViewListener(this)
        }
    }

    protected open fun inflateEditView() {
        if (hasEditView()) {
            val stub = view!!.findViewById<ViewStub>(DialogViewIds.viewstub_editview) as android.view.ViewStub
            editView = stub.inflate() as EditView
            editView?.setOnEditViewListener(this)
        }
    }

    protected open fun inflateTipLayout() {
        if (hasTipLayout()) {
            val stub = view!!.findViewById<ViewStub>(DialogViewIds.viewstub_tiplayout)
            tipLayout = stub.inflate() as LinearLayout
        }
    }

    protected open fun inflateSearchView() {
        if (hasSearchView()) {
            val stub = view!!.findViewById<ViewStub>(DialogViewIds.viewstub_searchview)
            searchView = stub.inflate() as DmSearchView
            searchView?.setOnSearchViewListener(this)
        }
    }

    protected open fun inflateTopLayout() {
        if (hasTopLayout()) {
            val stub = view!!.findViewById<ViewStub>(DialogViewIds.viewstub_toplayout)
            topLayout = stub.inflate() as LinearLayout
        }
    }

    protected open fun initRecyclerView() {
        mRecyclerView = view!!.findViewById<RecyclerView>(DialogViewIds.recycler_view)

        // A list gets a linear manager and a divider decoration. A grid gets getSpanCount columns,
        // a top margin of getGridItemMargin dp, and half that margin as left and right padding.
        // For example, if dpToPx(6) returns 12, each side gets 6 px.
        if (isListLayout()) {
            mRecyclerView.setLayoutManager(WsLinearLayoutManager(context!!))
            setItemDecoration(getItemDecorationDrawableId())
        } else {
            mRecyclerView.setLayoutManager(WsGridLayoutManager(context!!, getSpanCount()))
            setRecyclerViewMarginTop(getGridItemMargin())
            mRecyclerView.setPadding(DensityUtil.dpToPx(getGridItemMargin()) / 2, 0, DensityUtil.dpToPx(getGridItemMargin()) / 2, 0)
        }

        // remove change/move animation
        disableItemAnimation()

        // Picks the lighter text indicator when NetworkChecker reports a low-RAM device, and the
        // animated LoadingView otherwise.
        if (hasLoadingView()) {
            if (NetworkChecker.isLowRamDevice(context)) {
                val stub = view!!.findViewById<ViewStub>(DialogViewIds.viewstub_loading_textview)
                loadingTextView = stub.inflate() as TextView
                loadingTextView!!.setVisibility(View.VISIBLE)
            } else {
                val stub = view!!.findViewById<ViewStub>(DialogViewIds.viewstub_loadingview)
                loadingView = stub.inflate() as com.mingle.widget.LoadingView
                loadingView!!.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Zeroing every duration and turning off change animations makes selection rebinds redraw in
     * place. The cast assumes the RecyclerView still uses a SimpleItemAnimator and would throw for
     * another animator type.
     */
    private fun disableItemAnimation() {
        val animator = mRecyclerView.getItemAnimator()
        if (animator != null) {
            animator.setAddDuration(0)
            animator.setRemoveDuration(0)
            animator.setMoveDuration(0)
            animator.setChangeDuration(0)
            (animator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        }
    }

    protected open fun inflateFab() {
        if (hasFab()) {
            val fabStub = view!!.findViewById<ViewStub>(DialogViewIds.viewstub_fab) as ViewStub
            this.fab = fabStub.inflate() as Fab
            // The click handler is a FabClickListener built on this fragment.
            fab?.setOnClickListener(FabClickListener(this))
        }
    }

    protected open fun inflateBottomView() {
        if (hasBottomView()) {
            val stub = view!!.findViewById<ViewStub>(DialogViewIds.viewstub_bottomview)
            bottomView = stub.inflate() as BottomView
            bottomView?.setOnBottomViewListener(this)
        }
    }

    protected open fun inflateBottomLayout() {
        if (hasBottomLayout()) {
            val stub = view!!.findViewById<ViewStub>(DialogViewIds.viewstub_bottomlayout)
            bottomLayout = stub.inflate() as LinearLayout
        }
    }

    /**
     * Copies the span count (default 4) and the grid margin (default 6) into the adapter, and
     * gives the adapter a back-reference to its wrapper. setHasStableIds is called before
     * setAdapter because RecyclerView rejects that change once the adapter has registered
     * observers.
     */
    protected open fun setupAdapter() {
        mAdapter = createAdapter()
        mAdapter.setSelectable(true)
        mAdapter.gridSpan = getSpanCount()
        mAdapter.staggeredSpan = getGridItemMargin()
        // header footer wrapper
        mAdapterWrapper = HeaderFooterAdapter(mAdapter)
        mAdapterWrapper.setHasStableIds(true)
        mAdapter.setHeaderFooterWrapper(mAdapterWrapper)
        // set adapter
        mRecyclerView.setAdapter(mAdapterWrapper)

    }

    protected abstract fun createAdapter(): MultiSelectAdapter<T>

    // hook: start loading the list, again on a retry
    open fun loadData() {
    }

    /**
     * When load-more is enabled, the footer is shown only if the list already fills the screen.
     * For example, with a capacity of 10, 12 items add the footer and 5 remove it. If
     * isLoadMoreWhenFull is false the footer is always removed, and when load-more is disabled
     * nothing is touched.
     */
    open fun updateLoadMoreFooter() {
        if (isLoadMoreEnabled()) {
            if (isLoadMoreWhenFull()) {
                if (mAdapter.itemCount >= getItemNumInScreen()) {
                    ensureLoadMoreView()
                    addFooter(loadMoreView)
                    return
                }
            }
            removeFooter(loadMoreView)
        }
    }

    protected fun postRefresh() {
        // Posts a PaddingRestoreRunnable built on this fragment to run after 300 ms, and throws if
        // initRefreshHandler has not set refreshHandler.
        refreshHandler!!.postDelayed(PaddingRestoreRunnable(this), 300)
    }

    private fun ensureLoadMoreView() {
        if (loadMoreView == null) {
            // The footer is a FooterViewCreator built on this fragment.
            loadMoreView = FooterViewCreator(this)
        }
    }

    open fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun getFooterText(): String {
        return ""
    }

    open fun isLoadMoreEnabled(): Boolean {
        return false
    }

    protected fun restoreBottomPadding() {
        // Keeps the current left and right padding, which is the grid's side padding, forces the
        // top padding to 0 and sets the bottom to the normal value (0 px by default).
        mRecyclerView.setPadding(mRecyclerView.paddingLeft, 0, mRecyclerView.paddingRight, getRecyclerViewPaddingBottomInNormal())
    }

    /**
     * Sums in dp the height taken by the screen chrome around the list. The title height is always
     * counted. Measured panels are converted from px, and a panel not yet laid out reports 0. Only
     * one bottom element is added, in the priority bottomLayout, then bottomView, then actionView.
     */
    private fun getInvalidHeight(): Int {
        var height = TitleView.getHeightInDp()
        if (isTipLayoutShown()) {
            height += DensityUtil.pxToDp((tipLayout?.height ?: 0).toFloat())
        }
        if (isSearchViewShown()) {
            height += DmSearchView.getHeightInDp()
        }
        if (isTopLayoutShown()) {
            height += DensityUtil.pxToDp((topLayout?.height ?: 0).toFloat())
        }
        if (isBottomLayoutShown()) {
            height += DensityUtil.pxToDp((bottomLayout?.height ?: 0).toFloat())
        } else if (isBottomViewShown()) {
            height += BottomView.getHeightInDp()
        } else if (isActionViewShown()) {
            height += ActionView.getHeightInDp()
        }
        return height
    }

    protected open fun calculateItemNumInScreen() {
        // The list branch passes the chrome height, the item height (62) and the item margin (1)
        // to the helper. The grid branch first derives an item size from the span and margin, then
        // passes that with the chrome height.
        val invalidHeight = getInvalidHeight()
        if (isListLayout()) {
            visibleItemCount = RecyclerLayoutUtils.calculateSpanWidth(invalidHeight, getListItemHeight(), getListItemMargin())
        } else {
            val itemSize = RecyclerLayoutUtils.calculateSpacingPx(mAdapter.gridSpan, mAdapter.staggeredSpan)
            visibleItemCount = RecyclerLayoutUtils.calculateScaledWidth(invalidHeight, mAdapter.gridSpan, itemSize, mAdapter.staggeredSpan)
        }
    }

    fun getItemNumInScreen(): Int {
        // Recalculates on every call, so changes in panel visibility since initData are reflected.
        calculateItemNumInScreen()
        return visibleItemCount
    }

    protected open fun getListItemHeight(): Int {
        // 62dp
        return 62
    }

    protected fun getListItemMargin(): Float {
        return 1f
    }

    open fun getItemDecorationDrawableId(): Int {
        return DrawableIds.divider_recyclerview_black200
    }

    protected open fun isListLayout(): Boolean {
        return true
    }

    /**
     * Used both as the grid column count and as the adapter's gridSpan.
     */
    protected open fun getSpanCount(): Int {
        // span is 4
        return 4
    }

    /**
     * When this is true, the load-more footer appears only once the items reach the screen
     * capacity.
     */
    protected open fun isLoadMoreWhenFull(): Boolean {
        return true
    }

    protected open fun getRecyclerViewPaddingBottomInNormal(): Int {
        return 0
    }

    open fun getRecyclerViewPaddingBottomInEdit(): Int {
        // The edit-mode bottom padding equals the action view's height, converted to px.
        return DensityUtil.dpToPx(ActionView.getHeightInDp())
    }

    protected fun setRecyclerViewMarginTop(marginTop: Int) {
        // The margin is given in dp. The cast requires the RecyclerView's parent to be a
        // RelativeLayout.
        val layoutParams = mRecyclerView.getLayoutParams() as RelativeLayout.LayoutParams
        layoutParams.topMargin = DensityUtil.dpToPx(marginTop)
        mRecyclerView.setLayoutParams(layoutParams)
    }

    protected fun setItemDecoration(drawableId: Int) {
        RecyclerLayoutUtils.setDividerDecoration(mRecyclerView, drawableId)
    }

    protected fun addFooter(footerView: HeaderFooterAdapter.FixedView?) {
        mAdapterWrapper.addFooter(footerView)
    }

    protected fun removeFooter(footerView: HeaderFooterAdapter.FixedView?) {
        mAdapterWrapper.removeFooter(footerView)
    }

    protected fun getLinearLayoutManager(): LinearLayoutManager {
        // The cast succeeds only if the installed layout manager is a LinearLayoutManager.
        return mRecyclerView.getLayoutManager() as LinearLayoutManager
    }

    protected fun getGridItemMargin(): Int {
        // 6
        return 6
    }

    fun setCurrentPosition(pos: Int) {
        position = pos
    }

    protected fun setFabHorizontalBottom(marginBottom: Int) {
        // Does nothing when no fab was inflated; otherwise pins it to the bottom centre with a
        // bottom margin given in dp.
        fab?.let {
            val layoutParams = it.getLayoutParams() as RelativeLayout.LayoutParams
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            layoutParams.bottomMargin = DensityUtil.dpToPx(marginBottom)
            it.setLayoutParams(layoutParams)
        }
    }

    protected fun isSearchMode(): Boolean {
        // Returns false when there is no search view.
        return searchView?.isOnSearchMode() ?: false
    }


    // hook method
    protected open fun hasTitleView(): Boolean {
        return true
    }

    // hook method
    protected open fun hasTitleTabView(): Boolean {
        return false
    }

    // hook method
    protected open fun hasEditView(): Boolean {
        return false
    }

    // hook method
    protected open fun hasTipLayout(): Boolean {
        return false
    }

    /**
     * Panel hooks such as this one are read once, during initViews. Returning true later does not
     * inflate the panel. hasBottomView, hasActionView, hasEditView and hasSearchView are also
     * checked again in the edit and back-press paths.
     */
    protected open fun hasTopLayout(): Boolean {
        return false
    }

    protected open fun hasSearchView(): Boolean {
        return false
    }

    // hook method
    protected open fun hasLoadingView(): Boolean {
        // The loading indicator is the only optional view besides the title that is on by default.
        return true
    }

    // hook method
    protected open fun hasBottomView(): Boolean {
        return false
    }

    protected open fun hasBottomLayout(): Boolean {
        return false
    }

    // hook method
    protected open fun hasActionView(): Boolean {
        return false
    }

    protected open fun hasFab(): Boolean {
        return false
    }

    // hook method
    protected open fun onEmptyViewInflated() {

    }

    // hook method
    protected open fun onActionViewInflated() {

    }

    // hook method
    protected open fun onDataRefreshed() {
    }

    protected open fun getUpdateThrottle(): Int {
        return 200
    }

    /**
     * Checked first in onBackPressed; returning true consumes every back press before any other
     * handling.
     */
    protected open fun isBackIntercepted(): Boolean {
        return false
    }

    /**
     * Decides the final step of onBackPressed: true finishes the activity, and false hands the
     * press back to the host.
     */
    protected open fun canPopBack(): Boolean {
        return true
    }

    /**
     * Checked after edit and search cancelling, so it blocks only the finishing step.
     */
    protected open fun isBackBlocked(): Boolean {
        return false
    }

    private fun isTipLayoutShown(): Boolean {
        // Null and non-VISIBLE (INVISIBLE or GONE) both count as not shown; the other is*Shown
        // helpers follow the same rule.
        return tipLayout != null && tipLayout!!.getVisibility() == View.VISIBLE
    }

    private fun isSearchViewShown(): Boolean {
        return searchView != null && searchView!!.getVisibility() == View.VISIBLE
    }

    private fun isTopLayoutShown(): Boolean {
        return topLayout != null && topLayout!!.getVisibility() == View.VISIBLE
    }

    private fun isBottomLayoutShown(): Boolean {
        return bottomLayout != null && bottomLayout!!.getVisibility() == View.VISIBLE
    }

    protected fun isBottomViewShown(): Boolean {
        return bottomView != null && bottomView!!.getVisibility() == View.VISIBLE
    }

    protected fun isActionViewShown(): Boolean {
        return actionView != null && actionView!!.getVisibility() == View.VISIBLE
    }

    @Override
    override fun onLeftClick() {
        // The keyboard is hidden before the activity finishes so it does not stay open over the
        // screen underneath.
        hideKeyboardIfSearching()
        finishActivity()
    }

    open fun onSearchShow() {
    }

    override fun onSearch(query: String) {
    }

    override fun onClearKey() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Override
    override fun onDestroy() {
        super.onDestroy()
        // Resets the adapter and releases the handler; the handler call is null-safe, but the
        // adapter must already exist.
        mAdapter.reset()
        refreshHandler?.release()
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the inherited destroyed flag each time a new view is created.
        destroyed = false
    }

    @Override
    override fun onRightInnerClick() {
    }

    override fun onRightClick() {
    }

    open fun onSearchHide() {
    }

    @Override
    override fun onActionClick(buttonPos: Int) {
        // Maps action-button positions 0 to 13 to their hooks; any other position is ignored.
        when(buttonPos) {
            0 -> onAction0()
            1 -> onAction1()
            2 -> onAction2()
            3 -> onAction3()
            4 -> onAction4()
            5 -> onAction5()
            6 -> onAction6()
            7 -> onAction7()
            8 -> onAction8()
            9 -> onAction9()
            10 -> onAction10()
            11 -> onAction11()
            12 -> onAction12()
            13 -> onAction13()
        }
    }

    /**
     * hook methods for action view button clicks
     */
    protected open fun onAction0() {
    }

    protected open fun onAction1() {
    }

    protected open fun onAction2() {
    }

    protected open fun onAction3() {
    }

    protected open fun onAction4() {
    }

    protected open fun onAction5() {
    }

    protected open fun onAction6() {
    }

    protected open fun onAction7() {
    }

    protected open fun onAction8() {
    }

    protected open fun onAction9() {
    }

    protected open fun onAction10() {
    }

    protected open fun onAction11() {
    }

    protected open fun onAction12() {
    }

    protected open fun onAction13() {
    }

    override fun onEmptyViewClick() {
    }

    @Override
    override fun onCancel() {
        // Brings the edit button back when input is cancelled; onStartInput hides it while the
        // user types.
        editView?.animInEditButton()
    }

    override fun onStartInput() {
        editView?.animOutEditButton()
    }

    override fun onButtonOneClicked() {
    }

    override fun onButtonTwoClicked() {
    }

    override fun onButtonThreeClicked() {
    }

    override fun onButtonFourClicked() {
    }

    fun isEditMode(): Boolean {
        // Edit mode lives in the adapter rather than in this fragment.
        return mAdapter.isEditMode()
    }

    /**
     * Reverses onEdit: it restores the title, tab and search, and hides the bottom and action
     * views. It recomputes the footer and resets the padding only if one of those bottom views
     * exists, and resets the padding only when refresh is enabled.
     */
    override fun onCancelEdit() {
        titleView?.setLeftVisible(true)
        titleView?.setTitleVisible(true)
        titleTabView?.setVisibility(View.VISIBLE)
        mAdapter.setEditMode(false)
        searchView?.setEnabled(true)

        bottomView?.hide()
        actionView?.hide()

        if (hasBottomView() || hasActionView()) {
            updateLoadMoreFooter()
            if (isRefreshEnabled()) {
                restoreBottomPadding()
            }
        }
    }

    override fun onEdit() {
        titleView?.setLeftVisible(false)
        titleView?.setTitleVisible(false)
        // INVISIBLE rather than GONE keeps the tab's space, so the layout below does not shift.
        titleTabView?.setVisibility(View.INVISIBLE)
        mAdapter.setEditMode(true)
        updateEditViewNum()
        searchView?.setEnabled(false)

        if (hasBottomView() || hasActionView()) {
            updateBottomView()
            bottomView?.show()

            // updateActionView runs before actionView?.show() because it lazily inflates the
            // action view through getActionView; on the first edit the field would otherwise still
            // be null and show would be skipped.
            updateActionView()
            actionView?.show()

            updateLoadMoreFooter()
            if (isRefreshEnabled()) {
                postRefresh()
            }
        }
    }

    @Override
    override fun onDisSelectAll() {
        // After the selection changes, the count and the enabled state of each bottom element are
        // refreshed so buttons are usable only when at least one item is selected.
        mAdapter.clearSelected()
        updateEditViewNum()

        if (hasBottomView()) {
            updateBottomView()
        }

        if (hasActionView()) {
            updateActionView()
        }
    }

    @Override
    override fun onSelectAll() {
        mAdapter.selectAll()
        updateEditViewNum()

        if (hasBottomView()) {
            updateBottomView()
        }

        if (hasActionView()) {
            updateActionView()
        }
    }

    protected fun updateEditViewNum() {
        editView?.let {
            // The total comes from the inner adapter, so wrapper footers such as the load-more
            // view are not counted.
            val itemCount = mAdapter.itemCount
            editView?.refreshNum(itemCount, mAdapter.getSelectedCount())
        }
    }

    protected open fun updateBottomView() {
        bottomView?.setEnabled(mAdapter.getSelectedCount() > 0)
    }

    /**
     * Without an edit view, the action view's visibility follows the selection. When the list is
     * empty or nothing is selected it is hidden and the padding restored; otherwise it is shown
     * and a delayed refresh is posted. For example, deselecting the last item hides it.
     */
    protected open fun updateActionView() {
        if (hasActionView()) {
            val actionView = getActionView()
            actionView.setEnabled(mAdapter.getSelectedCount() > 0)

            if (!hasEditView() && isEditMode()) {
                if (mAdapter.isEmpty || mAdapter.getSelectedCount() <= 0) {
                    actionView.hide()
                    restoreBottomPadding()
                } else {
                    actionView.show()
                    postRefresh()
                }
            }
        }
    }

    fun cancelSearch() {
        searchView?.cancelSearch()
    }

    protected fun hideKeyboardIfSearching() {
        if (hasSearchView() && isSearchMode()) {
            searchView?.hideSoftKeyboard()
        }
    }

    /**
     * Handles back in priority order: interception, then cancelling edit, then cancelling search,
     * then blocking, then finishing. Returning true means the press was consumed. For example, in
     * edit mode with search active, the first press ends edit and the second ends search.
     */
    @Override
    override fun onBackPressed(): Boolean {

        // intercept system call
        if (isBackIntercepted()) {
            return true
        }

        if (hasEditView() && isEditMode()) {
            editView?.doCancelEdit()
            return true
        }

        if (hasSearchView() && isSearchMode()) {
            cancelSearch()
            return true
        }
        if (isBackBlocked()) {
            return true
        }

        return if (canPopBack()) {
            finishActivity()
            true
        } else {
            false
        }
    }
}
