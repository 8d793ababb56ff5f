/*
 * Binds ad providers into a multi-select list whose rows show the provider's name and a shared
 * right-arrow drawable. Each row click is passed, with its position and provider, to whatever item
 * click listener the adapter holds at click time. The companion functions let the nested non-inner
 * listener class and the view holder reach adapter members.
 */
package com.brivanix.kuaiya.ws.component.gdpr.adprovider

import android.content.Context
import android.support.graphics.drawable.VectorDrawableCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.core.DialogLayoutResources
import app.core.DialogViewIds
import app.filter.MultiSelectAdapter
import app.ui.listener.OnItemClickListener
import com.brivanix.kuaiya.ws.component.adapter.recyclerview.base.BaseViewHolder
import com.google.ads.consent.AdProvider

class AdProviderAdapter(context: Context) : MultiSelectAdapter<AdProvider>(context) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val provider = getItem(position)
        // Null items are skipped, so a recycled row keeps its previous text and click listener.
        if (provider != null)
            (holder as ProviderViewHolder).bind(position, provider)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ProviderViewHolder(inflateView(DialogLayoutResources.listitem_adprovider, parent))
    }

    private class ItemClickListener(private val holder: ProviderViewHolder,
            private val position: Int, private val provider: AdProvider) : View.OnClickListener {

        override fun onClick(v: View) {
            // The listener is looked up on each click rather than captured at bind time, so a
            // listener set after binding still applies.
            val itemListener = getItemClickListener(holder.adapter)
            itemListener?.onItemClick(v, position, provider)
        }

    }

    companion object {
        private fun getItemClickListener(adapter: AdProviderAdapter):
                OnItemClickListener<AdProvider>? {
            return adapter.getItemClickListener()
        }

        private fun getArrowDrawable(adapter: AdProviderAdapter): VectorDrawableCompat? {
            return adapter.mRightArrowDrawable
        }
    }

    private inner class ProviderViewHolder(itemView: View) : BaseViewHolder<AdProvider>(itemView) {

        val adapter: AdProviderAdapter = this@AdProviderAdapter

        fun bind(position: Int, data: AdProvider) {
            val textName = itemView.findViewById<TextView>(DialogViewIds.textview_name)
            textName.text = data.name
            // A fresh listener on every bind keeps the position and provider current for recycled
            // rows.
            itemView.setOnClickListener(ItemClickListener(this, position, data))
        }

        init {
            // This runs once per holder in init, since every row uses the same arrow drawable.
            val rightArrow = itemView.findViewById<ImageView>(
                    DialogViewIds.imageview_right_arrow)
            rightArrow.setImageDrawable(
                    AdProviderAdapter.getArrowDrawable(this@AdProviderAdapter))
        }

    }

}
