/*
 * Shows a list of integer action ids as a column of buttons in rows inflated from a dialog
 * list-item layout, with each button labelled by ActionItemResources.getLabelRes.
 * onCreateViewHolder makes an ActionViewHolder for every row. onBindViewHolder passes the row
 * position and id into bind, which sends button clicks to the adapter's item click listener.
 */
package com.brivanix.kuaiya.ws.component.view.actionView.more

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import app.core.DialogLayoutResources
import app.core.DialogViewIds
import com.brivanix.kuaiya.ws.component.adapter.recyclerview.base.BaseRecyclerAdapter
import com.brivanix.kuaiya.ws.component.adapter.recyclerview.base.BaseViewHolder
import com.brivanix.kuaiya.ws.component.view.actionView.ActionItemResources
import com.brivanix.kuaiya.ws.component.view.wsbutton.WsButton

class ActionAdapter(context: Context) : BaseRecyclerAdapter<Int>(context) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item returns before binding, so a recycled row keeps the label and click handler
        // it had before.
        val actionId = getItem(position) ?: return

        when (holder) {
            is ActionViewHolder -> {
                holder.bind(position, actionId)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflateView(DialogLayoutResources.listitem_dialog_more, parent)
        return ActionViewHolder(view)
    }

    private inner class ActionViewHolder(itemView: View) : BaseViewHolder<Int>(itemView) {
        private val button: WsButton = itemView.findViewById(DialogViewIds.button_action)

        fun bind(position: Int, actionId: Int) {
            this.button.setText(ActionItemResources.getLabelRes(actionId))
            this.button.setOnClickListener {
                // The listener is looked up at click time, not at bind time, so one set after
                // binding still gets clicks; if it is null the click is ignored.
                getItemClickListener()?.onItemClick(it, position, actionId)
            }
        }
    }
}
