/*
 * Lists plain strings as single-choice rows. Each row inflates a dialog list-item layout, shows
 * the string as its title, and hands an image view to the selection base class as its check view.
 * A tap first selects the row's position and then passes the view, position and string to the item
 * click listener, if one is set.
 */
package com.brivanix.kuaiya.ws.component.dialog.singlechoice

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.core.DialogLayoutResources
import app.core.DialogViewIds
import app.event.SingleSelectAdapter
import app.event.SingleSelectViewHolder

internal class SingleChoiceAdapter(context: Context) : SingleSelectAdapter<String>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SingleChoiceViewHolder(inflateView(DialogLayoutResources.listitem_dialog_singlechoice, parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Rows whose item is null, and holders of any other type, are left unbound and keep
        // whatever they showed before.
        if (item != null && holder is SingleChoiceViewHolder) {
            holder.bind(position, item)
        }
    }

    internal inner class SingleChoiceViewHolder(itemView: View) : SingleSelectViewHolder<String>(itemView) {
        init {
            val checkedImageView: ImageView = itemView.findViewById(DialogViewIds.imageview_select)
            setCheckView(checkedImageView)
        }

        override fun handleItemEvent(position: Int, item: String): Boolean {
            return isSelected(position, item)
        }

        fun bind(position: Int, item: String) {
            super.bindSelection(position, item)
            val titleTextView: TextView = itemView.findViewById(DialogViewIds.textview_title)
            titleTextView.text = item
            // The listener captures this bind's position and item, so a recycled row gets a fresh
            // listener on every bind, and the selection changes before the outside listener runs.
            itemView.setOnClickListener { v ->
                selectPosition(position)
                if (getItemClickListener() != null) {
                    getItemClickListener()!!.onItemClick(v, position, item)
                }
            }
        }
    }
}
