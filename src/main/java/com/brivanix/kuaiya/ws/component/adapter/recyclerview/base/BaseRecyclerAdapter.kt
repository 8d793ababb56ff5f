/*
 * Keeps the row list, a weak Context reference and the item listeners for RecyclerView adapters
 * built on it. Data changes go through addItems, setItems and the notify methods. When a
 * HeaderFooterAdapter is set, these send the change to it, shifted by its header count; otherwise
 * they notify this adapter. The shown wrapper does not observe this adapter, so
 * setHeaderFooterWrapper must be given the wrapper on the RecyclerView before changes are
 * reported.
 */
package com.brivanix.kuaiya.ws.component.adapter.recyclerview.base

import android.app.Activity
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.DrawableIds
import app.drawable.DrawableTintUtil
import app.ui.listener.OnItemChildClickListener
import app.ui.listener.OnItemClickListener
import app.ui.listener.OnItemLongClickListener
import java.lang.ref.WeakReference

/**
 * RecyclerView Adapter 基类
 *
 */
abstract class BaseRecyclerAdapter<T>(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    var gridSpan = 4
    @JvmField
    var staggeredSpan = 2 * 3

    val items: ArrayList<T> = ArrayList()
    /**
     * Weak, so context becomes null once the Context is collected.
     */
    private val contextRef = WeakReference(context)
    val context
        get() = contextRef.get()
    /**
     * The cast throws unless the adapter was built with an Activity that is still reachable.
     */
    protected val activity
        get() = context as Activity

    private var itemClickListener: OnItemClickListener<T>? = null
    private var itemLongClickListener: OnItemLongClickListener<T>? = null
    private var itemChildListener: OnItemChildClickListener<T>? = null
    private var headerFooterWrapper: HeaderFooterAdapter? = null

    fun getItem(position: Int): T? {
        // Out-of-range positions return null. With an empty list, 0..-1 is empty, so every
        // position misses.
        return if (position in 0..(items.size - 1)) {
            items[position]
        } else null
    }

    val isEmpty
        get() = itemCount == 0

    /**
     * attachToRoot is false: parent only supplies layout params, and RecyclerView attaches the
     * view itself.
     */
    protected fun inflateView(layoutId: Int, parent: ViewGroup): View {
        return LayoutInflater.from(context).inflate(layoutId, parent, false)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Ids equal positions, so an item's id changes when it moves.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    protected fun getItemClickListener(): OnItemClickListener<T>? {
        return itemClickListener
    }

    protected fun getItemLongClickListener(): OnItemLongClickListener<T>? {
        return itemLongClickListener
    }

    protected fun getItemChildListener(): OnItemChildClickListener<T>? {
        return itemChildListener
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener<T>) {
        this.itemClickListener = onItemClickListener
    }

    fun setOnItemLongClickListener(onItemLongClickListener: OnItemLongClickListener<T>) {
        this.itemLongClickListener = onItemLongClickListener
    }

    fun setOnItemChildClickListener(listener: OnItemChildClickListener<T>) {
        this.itemChildListener = listener
    }

    fun setHeaderFooterWrapper(wrapper: HeaderFooterAdapter) {
        this.headerFooterWrapper = wrapper
    }

    /**
     * Appends and notifies from the old size. Example: 3 items plus 2 gives notifyInserted(3, 2);
     * with one header, the wrapper sees positions 4 and 5. A null list does nothing.
     */
    fun addItems(list: ArrayList<T>?) {
        if (list == null) {
            return
        }
        val positionStart = items.size
        items.addAll(list)
        notifyInserted(positionStart, list.size)
    }

    fun notifyChanged() {
        // Full refresh. It goes to the wrapper when one is set, so headers and footers rebind too.
        if (headerFooterWrapper != null) {
            headerFooterWrapper?.notifyDataSetChanged()
        } else {
            super.notifyDataSetChanged()
        }
    }

    fun notifyInserted(positionStart: Int, itemCount: Int) {
        // Positions are inner positions; the wrapper's header count is added before notifying it.
        if (headerFooterWrapper != null) {
            headerFooterWrapper?.run {
                notifyItemRangeInserted(positionStart + headerCount, itemCount)
            }
        } else {
            super.notifyItemRangeInserted(positionStart, itemCount)
        }
    }

    fun notifyRemoved(position: Int) {
        if (headerFooterWrapper != null) {
            headerFooterWrapper?.run {
                notifyItemRemoved(position + headerCount)
            }
        } else {
            super.notifyItemRemoved(position)
        }
    }

    fun notifyUpdated(position: Int) {
        if (headerFooterWrapper != null) {
            headerFooterWrapper?.run {
                notifyItemChanged(position + headerCount)
            }
        } else {
            super.notifyItemChanged(position)
        }
    }

    /**
     * 清空数据及监听
     */
    open fun reset() {
        // Drops items, listeners and wrapper without notifying, so a caller still showing the list
        // must refresh it.
        items.clear()
        itemClickListener = null
        itemLongClickListener = null
        itemChildListener = null
        headerFooterWrapper = null
    }

    open fun setItems(items: ArrayList<T>?) {
        // Copies the elements into the adapter's own list; null just clears it. Always ends in a
        // full refresh.
        this.items.clear()
        items?.let { this.items.addAll(it) }
        notifyChanged()
    }

    /**
     * item 的位置，不存在时为 -1
     */
    fun getPosition(item: T): Int {
        // Uses equals and returns the first match.
        return items.indexOf(item)
    }

    //region drawable loader
    protected val mRightArrowDrawable by lazy {
        // Loaded on first access and kept for the adapter's lifetime.
        DrawableTintUtil.getDrawable(DrawableIds.vc_comm_arrow_right_grey)
    }
    protected val mMenuDrawable by lazy {
        DrawableTintUtil.getDrawable(DrawableIds.vc_comm_more_black500)
    }
    //endregion
}
