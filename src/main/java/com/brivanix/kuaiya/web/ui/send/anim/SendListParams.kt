/*
 * Holds the activity, recycler view, column count, item spacing, sort order and optional selected
 * ids that send-list code uses together. The primary constructor is private, so instances come
 * only from the two public constructors. Column count, sort order and selected ids stay mutable
 * afterwards.
 */
package com.brivanix.kuaiya.web.ui.send.anim

import android.app.Activity
import android.support.v7.widget.RecyclerView

class SendListParams private constructor(@JvmField val activity: Activity,
                                         @JvmField val recyclerView: RecyclerView,
                                         @JvmField var columnCount: Int,
                                         @JvmField val itemSpacing: Int,
                                         @JvmField var sortOrder: Int,
                                         @JvmField var selectedIds: ArrayList<Int>?) {

    /**
     * Sort-order form: selectedIds is left null.
     */
    constructor(activity: Activity,
                recyclerView: RecyclerView,
                columnCount: Int,
                itemSpacing: Int,
                sortOrder: Int) : this(activity, recyclerView, columnCount, itemSpacing, sortOrder, null)

    /**
     * Selection form: sortOrder is filled with -1, because this form takes selected ids instead.
     */
    constructor(activity: Activity,
                recyclerView: RecyclerView,
                columnCount: Int,
                itemSpacing: Int,
                selectedIds: ArrayList<Int>?) : this(activity, recyclerView, columnCount, itemSpacing, -1, selectedIds)

}
