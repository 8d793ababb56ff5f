/*
 * Lists language codes with single selection. Each row shows the language name that LocaleUtils
 * resolves, plus a check view managed by the single-select base classes. Rows get a first, middle
 * or last background and extra edge padding by position. Clicks on a row go to the adapter's item
 * click listener.
 */
package com.brivanix.kuaiya.web.ui.multiLanguage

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

class LanguageAdapter(context: Context) : SingleSelectAdapter<String>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LanguageViewHolder(inflateView(R.layout.cf, parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var item:String? = getItem(position)
        when (item) {
            // A position with no item binds nothing and leaves the holder as it was.
            null -> return
            else -> if (holder is LanguageViewHolder) holder.bindSelection(position, item)
        }

    }

    inner class LanguageViewHolder(itemView: View) : SingleSelectViewHolder<String>(itemView) {

        private val textView: TextView = itemView.findViewById(R.id.jx)

        private val rootLayout: FrameLayout = itemView.findViewById(R.id.gg)

        init {
            setCheckView(itemView.findViewById(R.id.e1))

        }

        override fun bindSelection(position: Int, data: String) {
            super.bindSelection(position, data)
            textView.setText(LocaleUtils.getLanguageNameRes(data))

            var resId: Int
            // Position 0 is checked first. In a one-item list the row therefore gets the first-row
            // background, yet both paddings below still apply to it.
            when (position) {
                0 -> resId = R.drawable.b8
                itemCount - 1 -> resId = R.drawable.aw
                else -> resId = R.drawable.ax
            }
            rootLayout.setBackgroundResource(resId)
            rootLayout.setOnClickListener { getItemClickListener()?.onItemClick(it, position, data) }
            // Padding is reset to zero on each bind, so a recycled holder that was once at an edge
            // loses its extra padding.
            var paddingTop = 0
            var paddingBottom = 0
            if (position == 0) paddingTop = ResourcesUtil.getDimensionPixelSize(R.dimen.bi)
            if (position == itemCount - 1) paddingBottom = ResourcesUtil.getDimensionPixelSize(R.dimen.bi)
            itemView.setPadding(0, paddingTop, 0, paddingBottom)
        }

        /**
         * Reports whether this position and value are the current selection.
         */
        override fun handleItemEvent(position: Int, data: String): Boolean {
            return isSelected(position, data)
        }
    }

}
