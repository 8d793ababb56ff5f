/*
 * Plain RecyclerView.ViewHolder base; its type parameter T holds no state.
 */
package com.brivanix.kuaiya.ws.component.adapter.recyclerview.base

import android.support.v7.widget.RecyclerView
import android.view.View

open class BaseViewHolder<in T>(itemView: View) : RecyclerView.ViewHolder(itemView)
