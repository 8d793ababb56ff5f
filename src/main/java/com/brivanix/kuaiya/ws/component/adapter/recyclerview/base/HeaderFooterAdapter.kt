/*
 * Shows a wrapped adapter with fixed header and footer rows, laid out as headers, then inner
 * items, then footers. Each fixed view is stored under a key that is also its view type: headers
 * from 1000, footers from 2000. getItemViewType returns that key, onCreateViewHolder turns it back
 * into a FixedViewHolder, and onBindViewHolder calls bindView for fixed rows. Inner rows are
 * delegated with the position shifted back by headerCount. Grid and staggered layouts give fixed
 * rows the full width.
 */
package com.brivanix.kuaiya.ws.component.adapter.recyclerview.base

import android.support.v4.util.SparseArrayCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.view.ViewGroup

/**
 * header + mAdapter + footer
 */
class HeaderFooterAdapter(
        private val mAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The inner adapter's view types must stay clear of these ranges, or onCreateViewHolder
     * returns a fixed holder for them.
     */
    private val headerTypeBase = 1000
    private val footerTypeBase = 2000

    /**
     * SparseArrayCompat keeps keys sorted, and each new key is the last key plus one, so index
     * order is both display order and insertion order.
     */
    private val mHeaderArray: SparseArrayCompat<FixedView> by lazy {
        SparseArrayCompat<FixedView>()
    }

    private val mFooterArray: SparseArrayCompat<FixedView> by lazy {
        SparseArrayCompat<FixedView>()
    }

    private val footerCount
        get() = mFooterArray.size()

    val headerCount
        get() = mHeaderArray.size()

    private val innerItemCount
        get() = mAdapter.itemCount

    override fun getItemCount(): Int {
        return headerCount + innerItemCount + footerCount
    }

    private fun isFooterIndex(position: Int): Boolean {
        // Example: 1 header, 5 inner items, 2 footers. Position 0 is the header, 1..5 are inner
        // items 0..4, and 6..7 are footers.
        return position >= (headerCount + innerItemCount)
    }

    private fun isHeaderIndex(position: Int): Boolean {
        return position < headerCount
    }

    fun removeFooter(view: FixedView?) {
        // Null or unknown views are ignored. A footer's position is its index after all headers
        // and inner items.
        val index = mFooterArray.indexOfValue(view ?: return)
        if (index == -1) {
            return
        }
        mFooterArray.removeAt(index)
        notifyItemRemoved(index + headerCount + innerItemCount)
    }

    fun removeHeader(view: FixedView?) {
        val index = mHeaderArray.indexOfValue(view ?: return)
        if (index == -1) {
            return
        }
        mHeaderArray.removeAt(index)
        notifyItemRemoved(index)
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            isHeaderIndex(position) -> {
                // A header's index equals its position, so its key is the view type.
                mHeaderArray.keyAt(position)
            }
            isFooterIndex(position) -> {
                mFooterArray.keyAt(position - headerCount - innerItemCount)
            }
            else -> {
                mAdapter.getItemViewType(position - headerCount)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        mAdapter.onAttachedToRecyclerView(recyclerView)
        val manager = recyclerView.layoutManager
        if (manager is GridLayoutManager) {
            // The lookup is replaced once, at attach, so the layout manager must be set before the
            // adapter. Other positions go to the earlier lookup, or take 1 span if there was none.
            val originalLookup = manager.spanSizeLookup
            // header 和 footer 占满一行
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (isHeaderIndex(position) || isFooterIndex(position)) {
                        manager.spanCount
                    } else {
                        originalLookup?.getSpanSize(position) ?: 1
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Headers are checked before footers; any other type goes to the inner adapter.
        mHeaderArray.get(viewType)?.run {
            return FixedViewHolder(getView())
        }
        mFooterArray.get(viewType)?.run {
            return FixedViewHolder(getView())
        }
        return mAdapter.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FixedViewHolder) {
            // Fixed views receive the wrapper position; inner holders get it shifted back by
            // headerCount.
            getFixedView(position)?.bindView(position, holder.itemView)
        } else {
            mAdapter.onBindViewHolder(holder, position - headerCount)
        }
    }

    private fun getFixedView(position: Int): FixedView? {
        return when {
            isHeaderIndex(position) -> {
                mHeaderArray.get(getItemViewType(position))
            }
            isFooterIndex(position) -> {
                mFooterArray.get(getItemViewType(position))
            }
            else -> {
                null
            }
        }
    }

    fun addFooter(view: FixedView?) {
        val fixed = view ?: return
        val index = mFooterArray.indexOfValue(fixed)
        if (index != -1) {
            return
        }
        // Duplicates are ignored. The first footer gets key 2000, later ones the last key plus 1:
        // 2000, 2001 gives 2002. The new footer is last, at itemCount - 1.
        mFooterArray.put(if (footerCount == 0) footerTypeBase else mFooterArray.keyAt(footerCount - 1) + 1, view)
        notifyItemInserted(itemCount - 1)
    }

    fun addHeader(view: FixedView?) {
        val fixed = view ?: return
        val index = mHeaderArray.indexOfValue(fixed)
        if (index != -1) {
            return
        }
        // Example: headers keyed 1000 and 1001 get a third at 1002, shown at position 2, which is
        // headerCount - 1 after the put.
        mHeaderArray.put(if (headerCount == 0) headerTypeBase else mHeaderArray.keyAt(headerCount - 1) + 1, view)
        notifyItemInserted(headerCount - 1)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // Forwarded for every holder, fixed ones included. Header and footer rows then take the
        // full width, or the whole row in staggered grids.
        mAdapter.onViewAttachedToWindow(holder)
        val adapterPos = holder.adapterPosition
        if (!isHeaderIndex(adapterPos) && !isFooterIndex(adapterPos)) {
            return
        }
        holder.itemView.run {
            layoutParams?.run {
                if (this is StaggeredGridLayoutManager.LayoutParams) {
                    isFullSpan = true
                } else {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
        }
    }

    /**
     * Marks fixed rows so onBindViewHolder can tell them from inner holders.
     */
    private class FixedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * getView supplies the view when a holder is created for the fixed view's type; bindView runs
     * on each bind.
     */
    interface FixedView {
        fun getView(): View
        fun bindView(position: Int, view: View)
    }
}
