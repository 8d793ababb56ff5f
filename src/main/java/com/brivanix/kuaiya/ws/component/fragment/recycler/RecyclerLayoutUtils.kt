/*
 * Static helpers for RecyclerView layout. One replaces all item decorations with a single vertical
 * divider. Several derive item sizes in pixels from the screen size and DensityUtil conversions.
 * One collects a child view by id from each requested adapter position that is currently laid out.
 * None keeps state, and each reads screen metrics at call time.
 */
package com.brivanix.kuaiya.ws.component.fragment.recycler

import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import core.sdk.lib.kit.util.res.ResourcesUtil
import app.layout.DensityUtil

/**
 * recycler的布局相关工具
 */
class RecyclerLayoutUtils {

    companion object {

        /** recyclerview  设置分割线 */
        fun setDividerDecoration(recyclerView: RecyclerView, resId: Int) {
            DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL).also {
                it.setDrawable(ResourcesUtil.getDrawable(resId))
                //移除已有的分割线, 防止重复添加
                var count = recyclerView.itemDecorationCount
                // Going from the last index down keeps the remaining indices valid while removing;
                // every decoration goes, not only earlier dividers.
                for (i in count - 1 downTo 0) {
                    recyclerView.removeItemDecorationAt(i)
                }
                recyclerView.addItemDecoration(it)
            }
        }

        /**
         * 屏幕可用高度(减去 minusHeightDp)除以 (rowNum + scaleRateFor91Hi) dp
         */
        fun calculateSpanWidth(minusHeightDp: Int, rowNum: Int, scaleRateFor91Hi: Float): Int {
            val util = DensityUtil.getInstance()
            // Available height in px is the screen height minus the status bar, the navigation bar
            // and minusHeightDp. If that is 1600 and dpToPx(rowNum + scaleRateFor91Hi) gives 9,
            // the result is 177, truncated.
            val height = util.screenHeight - util.getStatusBarHeight() - DensityUtil.getNavigationBarHeight() - DensityUtil.dpToPx(minusHeightDp).toInt()
            return (height / DensityUtil.dpToPx((rowNum + scaleRateFor91Hi.toDouble()).toFloat())).toInt()
        }

        fun calculateScaledWidth(minusHeightDp: Int, scaleHi: Int, rowNum: Int, scaleRateFor91Hi: Int): Int {
            val util = DensityUtil.getInstance()
            val totalHeight = (util.screenHeight - util.getStatusBarHeight() - DensityUtil.getNavigationBarHeight() - DensityUtil.dpToPx(minusHeightDp).toInt()).toFloat()
            // Here rowNum + scaleRateFor91Hi is an integer sum, and the product is truncated only
            // at the end.
            val scaledHeight = scaleHi * (totalHeight / DensityUtil.dpToPx(rowNum + scaleRateFor91Hi))
            return scaledHeight.toInt()
        }

        fun calculateItemWidth(column: Int, decorationWidthDp: Int): Int {
            // Screen width less column + 1 gaps, split evenly with integer division: 1080 px, 20
            // px gaps and 3 columns give (1080 - 80) / 3 = 333. A column of 0 throws
            // ArithmeticException.
            return (DensityUtil.getInstance().screenWidth - DensityUtil.dpToPx(decorationWidthDp).toInt() * (column + 1)) / column
        }

        /**
         * 注意分割线为dp
         */
        fun calculateSpacingPx(column: Int, decorationWidthDp: Int): Int {
            return DensityUtil.pxToDp(calculateItemWidth(column, decorationWidthDp).toFloat())
        }

        /**
         * @param coverViewId  小于等于0时返回空列表
         */
        fun findVisibleItemViews(recyclerView: RecyclerView, posList: ArrayList<Int>, outOfInner: Int, coverViewId: Int): ArrayList<View?> {
            val views = ArrayList<View?>()
            if (coverViewId <= 0) return views

            val layoutManager = recyclerView.layoutManager
            val isStaggered = layoutManager is StaggeredGridLayoutManager
            val isGrid = layoutManager is GridLayoutManager
            var firstVisibleItemPosition = 0
            var lastVisibleItemPosition = 0

            if (isStaggered) {
                if (layoutManager is StaggeredGridLayoutManager) {
                    layoutManager.findFirstVisibleItemPositions(null)
                    layoutManager.findLastVisibleItemPositions(null)
                }
                firstVisibleItemPosition = -1
                lastVisibleItemPosition = -1
            } else {
                // GridLayoutManager extends LinearLayoutManager, so both branches call the same
                // method; any other manager leaves the range at 0..0.
                firstVisibleItemPosition = if (isGrid && layoutManager is GridLayoutManager)
                    layoutManager.findFirstVisibleItemPosition()
                else if (layoutManager is LinearLayoutManager)
                    layoutManager.findFirstVisibleItemPosition()
                else 0
                lastVisibleItemPosition = if (isGrid && layoutManager is GridLayoutManager)
                    layoutManager.findLastVisibleItemPosition()
                else if (layoutManager is LinearLayoutManager)
                    layoutManager.findLastVisibleItemPosition()
                else 0
            }

            for (position in posList) {
                val fixedPosition = position + outOfInner
                if (firstVisibleItemPosition > fixedPosition) {
                    continue
                }
                if (lastVisibleItemPosition < position + outOfInner) {
                    continue
                }
                // The child index is relative to the first visible position: first visible 5,
                // position 7 and outOfInner 1 give fixedPosition 8 and child 3.
                val view = recyclerView.getChildAt(fixedPosition - firstVisibleItemPosition)
                if (view != null) {
                    val childView = view.findViewById<View?>(coverViewId)
                    // A child without coverViewId still adds a null entry, so the result can hold
                    // nulls.
                    views.add(childView)
                }
            }
            return views
        }
    }
}
