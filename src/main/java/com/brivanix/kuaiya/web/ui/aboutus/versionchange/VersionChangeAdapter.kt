/*
 * Shows VersionChangeInfo entries as cards in a RecyclerView, each with version, date and
 * description text taken from string resources. onCreateViewHolder inflates the cw layout into a
 * private holder, and onBindViewHolder hands the item at each position to that holder's bind. bind
 * also sets margins that depend on the position and toggles a badge. The badge reads the
 * VersionHistoryPrefs flag during each bind, so a change to that flag shows only after the items
 * are bound again.
 */
package com.brivanix.kuaiya.web.ui.aboutus.versionchange

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.web.R.id
import com.brivanix.kuaiya.ws.component.adapter.recyclerview.base.BaseRecyclerAdapter
import com.brivanix.kuaiya.ws.component.adapter.recyclerview.base.BaseViewHolder
import core.sdk.lib.kit.util.res.ResourcesUtil

class VersionChangeAdapter(context: Context) : BaseRecyclerAdapter<VersionChangeInfo>(context) {

    private inner class VersionChangeViewHolder(itemView: View) :
        BaseViewHolder<VersionChangeInfo>(itemView) {

        fun bind(position: Int, data: VersionChangeInfo) {
            val layoutCard = itemView.findViewById<ConstraintLayout>(id.layout_card)
            // The cast assumes the card sits directly in a FrameLayout; a parent of any other type
            // throws ClassCastException here.
            val params = layoutCard.layoutParams as FrameLayout.LayoutParams
            params.setMargins(
                0,
                getTopMargin(position),
                0,
                getBottomMargin(position))

            // Assigning layoutParams again makes the view request a new layout, so the changed
            // margins are applied; editing the existing params object alone does not trigger that.
            itemView.findViewById<ConstraintLayout>(id.layout_card).layoutParams = params
            itemView.findViewById<TextView>(id.textview_version).setText(data.mVersionResId)
            itemView.findViewById<TextView>(id.textview_date).setText(data.mDateResId)
            itemView.findViewById<TextView>(id.textview_desc).setText(data.mContentResId)
            // The badge is only shown on the first entry while the history has not been seen
            if (position == 0 && !VersionHistoryPrefs.getInstance().isHistorySeen) {
                itemView.findViewById<View>(id.view_badge).visibility = View.VISIBLE
            } else {
                itemView.findViewById<View>(id.view_badge).visibility = View.GONE
            }
        }

        // The first item uses a different top margin than the others
        private fun getTopMargin(position: Int): Int {
            return ResourcesUtil.getDimensionPixelSize(if (position == 0) R.dimen.cl else R.dimen.ct)
        }

        // The last item uses a different bottom margin than the others
        private fun getBottomMargin(position: Int): Int {
            // itemCount is read from the outer adapter at bind time. With a single item, position
            // 0 is both first and last, so that card gets the cl dimension on both top and bottom.
            return ResourcesUtil.getDimensionPixelSize(if (position == itemCount - 1) R.dimen.cl else R.dimen.ct)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return VersionChangeViewHolder(inflateView(R.layout.cw, parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // A null item or a holder of another type is skipped, so that holder keeps whatever it
        // showed before.
        if (item != null && holder is VersionChangeViewHolder) {
            holder.bind(position, item)
        }
    }
}
