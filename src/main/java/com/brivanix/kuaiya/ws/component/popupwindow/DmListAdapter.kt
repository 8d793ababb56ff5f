/*
 * Binds popup list rows. Each row shows an item's icon and title. The row at the selected position
 * also shows a check image and gets a wider title end margin, and the last row gets its own bottom
 * background. The popup window supplies the selected position and the items, and row clicks go to
 * the item click listener held by the base adapter.
 */
package com.brivanix.kuaiya.ws.component.popupwindow

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import app.core.DialogLayoutResources
import app.core.DialogViewIds
import app.core.DrawableIds
import app.layout.AndroidGoUtil
import app.layout.DensityUtil

import com.brivanix.kuaiya.ws.component.adapter.recyclerview.base.BaseRecyclerAdapter
import com.brivanix.kuaiya.ws.component.adapter.recyclerview.base.BaseViewHolder

class DmListAdapter(context : Context) : BaseRecyclerAdapter<DmPopupItem>(context) {
    /**
     * -1 matches no adapter position, so no row starts selected.
     */
    private var selectedPosition : Int = -1
    private var selectMode : Boolean = false

    inner class ItemViewHolder(itemView: View) : BaseViewHolder<DmPopupItem>(itemView) {

        fun bind(position : Int, data : DmPopupItem) {
            val iconView = itemView.findViewById<ImageView>(DialogViewIds.imageview_icon)
            iconView.setImageDrawable(data.icon)
            val titleView = itemView.findViewById<TextView>(DialogViewIds.textview_title)
            titleView.text = data.title

            val selectView = itemView.findViewById<ImageView>(DialogViewIds.imageview_select)
            // Both branches set a value because holders are recycled, and a row that was selected
            // before must be reset. With position 2 selected, row 2 gets the check and a 44 dp
            // margin, while all others hide it and get 12 dp.
            selectView.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE
            val layoutParams = titleView.layoutParams as FrameLayout.LayoutParams
            val rightMargin = if (position == selectedPosition) DensityUtil.dpToPx(44) else DensityUtil.dpToPx(12)
            layoutParams.rightMargin = rightMargin
            if (AndroidGoUtil.isAndroidGo()) {
                layoutParams.marginEnd = rightMargin
            }
            titleView.layoutParams = layoutParams
            val rootLayerLayout = itemView.findViewById<FrameLayout>(DialogViewIds.layout_root)
            // Only position itemCount - 1 gets the bottom background, so a single-item list uses
            // it for its only row.
            rootLayerLayout.setBackgroundResource(if (position == itemCount - 1) {
                DrawableIds.popupwindow_dmlist_item_bottom_bg
            } else {
                DrawableIds.comm_bg__white_black300
            })

            // The lambda captures the bound position and item, which are what the click reports.
            itemView.setOnClickListener {
                getItemClickListener()?.onItemClick(it, position, data)
            }
        }
    }

    fun setSelectedPosition(position : Int) {
        selectedPosition = position
        notifyChanged()
    }

    fun setSelectMode(isSelectMode: Boolean) {
        selectMode = isSelectMode
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position)
        if (data != null && holder is ItemViewHolder) {
            holder.bind(position, data)
        }
    }

    override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : RecyclerView.ViewHolder{
        return ItemViewHolder(inflateView(DialogLayoutResources.listitem_popupwindow_dmlist, parent))
    }
}
