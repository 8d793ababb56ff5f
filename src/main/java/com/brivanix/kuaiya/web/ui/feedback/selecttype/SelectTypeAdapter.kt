/*
 * Shows a single-select list of strings, one row per item, with a distinct background and extra
 * padding on the first and last rows. The base adapter supplies the items, the selection state and
 * the click listener. Each holder binds its row text, picks a background by position, and forwards
 * taps to that listener.
 */
package com.brivanix.kuaiya.web.ui.feedback.selecttype

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.brivanix.kuaiya.filez.R
import app.event.SingleSelectAdapter
import app.event.SingleSelectViewHolder
import core.sdk.lib.kit.util.res.ResourcesUtil

/**
 * 列表选择适配器
 */
class SelectTypeAdapter(context: Context) : SingleSelectAdapter<String>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(inflateView(R.layout.cf, parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position)
        // Binding is skipped when the item is null or the holder is another type, so such a row
        // keeps whatever content it last had.
        if (data != null && holder is ItemViewHolder) {
            holder.bindSelection(position, data)
        }
    }

    inner class ItemViewHolder(itemView: View) : SingleSelectViewHolder<String>(itemView) {

        private val layoutRoot: FrameLayout
        private val textView: TextView

        init {
            layoutRoot = itemView.findViewById(R.id.gg)
            textView = itemView.findViewById(R.id.jx)
            setCheckView(itemView.findViewById(R.id.e1))
        }

        override fun handleItemEvent(position: Int, data: String): Boolean {
            // Asks the enclosing adapter, so the holder keeps no selection state of its own.
            return this@SelectTypeAdapter.isSelected(position, data)
        }

        override fun bindSelection(position: Int, data: String) {
            super.bindSelection(position, data)
            textView.text = data
            // The first row gets one background, the last row another, and middle rows a third;
            // with a single item, position 0 matches first, so it gets the first-row background.
            layoutRoot.setBackgroundResource(when(position) {
                0 -> {
                    R.drawable.b8
                }
                itemCount - 1 ->{
                    R.drawable.aw
                }
                else -> {
                    R.drawable.ax
                }
            })

            layoutRoot.setOnClickListener {
                getItemClickListener()?.onItemClick(it, position, data)
            }

            // Padding goes only on the outer edges: in a three-item list, row 0 gets top padding,
            // row 2 gets bottom padding and row 1 gets none; a lone row gets both.
            val top = if (position == 0) ResourcesUtil.getDimensionPixelSize(R.dimen.bi) else 0
            val bottom = if (position == itemCount - 1) ResourcesUtil.getDimensionPixelSize(R.dimen.bi) else 0
            itemView.setPadding(0, top, 0, bottom)
        }

    }

}
