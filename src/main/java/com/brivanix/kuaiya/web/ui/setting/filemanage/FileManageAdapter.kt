/*
 * Shows AuthStep items in a RecyclerView. Each row is inflated from one layout, and binding copies
 * the step's text resource into its TextView and its image resource into its ImageView. Items come
 * from the BaseRecyclerAdapter's own list through getItem.
 */
package com.brivanix.kuaiya.web.ui.setting.filemanage

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.web.R.id
import com.brivanix.kuaiya.ws.component.adapter.recyclerview.base.BaseRecyclerAdapter
import com.brivanix.kuaiya.ws.component.adapter.recyclerview.base.BaseViewHolder

class FileManageAdapter(context: Context) : BaseRecyclerAdapter<AuthStep>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = inflateView(R.layout.c8, parent)
        return ItemViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position)
        // A null item, or a holder of another type, leaves the row as it was inflated or last
        // bound.
        if (data != null && holder is ItemViewHolder) {
            holder.bind(position, data)
        }
    }

    private inner class ItemViewHolder(itemView: View) : BaseViewHolder<AuthStep>(itemView) {
        fun bind(position: Int, data: AuthStep) {
            itemView.findViewById<TextView>(id.textview).setText(data.mTextResId)
            itemView.findViewById<ImageView>(id.imageview).setImageResource(data.mImageResId)
        }
    }
}
