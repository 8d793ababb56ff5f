/*
 * Shows installed-app items in a multi-select grid, with an icon, a name and a size for each item.
 * onBindViewHolder hands each non-null item to its ViewHolder. The holder sizes the icon, loads it
 * through a shared image request, and wires click and long-click events to the adapter's
 * item-child listener. updateCover redraws the selection overlay and the size-text colour from the
 * adapter's edit mode and selection state.
 */
package com.brivanix.kuaiya.web.ui.send.media.app

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import common.lib.app.core.ui.media.MediaItem
import app.filter.MultiSelectAdapter
import app.filter.MultiSelectViewHolder
import app.layout.DensityUtil
import core.sdk.lib.kit.util.res.ResourcesUtil
import com.brivanix.kuaiya.web.R
import com.brivanix.kuaiya.ws.component.glide.GlideHelper
import com.brivanix.kuaiya.ws.component.glide.GlideRequestBuilder
import com.brivanix.kuaiya.ws.component.glide.extension.FileIconDrawables
import java.io.File

class SendAppAdapter(context: Context) : MultiSelectAdapter<MediaItem>(context) {

    // Logo size for a four-column grid
    private val mLogoSize: Int by lazy {
        ((DensityUtil.getInstance().screenWidth - DensityUtil.dpToPx(30)) / 4f - DensityUtil.dpToPx(24)).toInt()
    }

    /**
     * Built on first use, which happens in bindItem; context must be non-null by then or the !!
     * throws.
     */
    private val mAppRequest: GlideRequestBuilder<Drawable> by lazy {
        GlideHelper.with(this.context!!).asDrawable().apply {
            placeholder(mLogoSize - DensityUtil.dpToPx(8))
            placeholder(FileIconDrawables.listAppDrawable)
        }
    }

    /**
     * mBlack800 colours the size text of a selected item in edit mode, and mBlack500 colours it in
     * every other case.
     */
    private val mBlack800: Int by lazy { ResourcesUtil.getColor(com.brivanix.kuaiya.filez.R.color.ax) }
    private val mBlack500: Int by lazy { ResourcesUtil.getColor(com.brivanix.kuaiya.filez.R.color.at) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(inflateView(com.brivanix.kuaiya.filez.R.layout.c7, parent))
    }

    /**
     * Null items and holders of another type are skipped, so those rows keep whatever they last
     * showed.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position)
        if (data != null) {
            if (holder is ViewHolder) {
                holder.bindItem(position, data)
            }
        }
    }

    inner class ViewHolder(itemView: View) : MultiSelectViewHolder<MediaItem>(itemView) {

        /**
         * Sets the icon height to mLogoSize when the holder is created, so every cell gets the
         * computed square-ish height.
         */
        init {
            itemView.findViewById<ImageView>(R.id.imageview).apply {
                val params = layoutParams
                params.height = mLogoSize
                layoutParams = params
            }
        }

        private val imageSelect: ImageView = itemView.findViewById(R.id.imageview_select)

        override fun getCheckView(): ImageView {
            return imageSelect
        }

        override fun matches(item: MediaItem): Boolean {
            return this@SendAppAdapter.isSelected(item)
        }

        override fun isActive(): Boolean {
            return this@SendAppAdapter.isEditMode
        }

        /**
         * Each branch sets both the cover and the text colour, because recycled holders carry over
         * the previous item's state.
         */
        fun updateCover(data: MediaItem) {
            updateCheckState(data)
            if (isActive()) {
                if (matches(data)) {
                    itemView.findViewById<View>(R.id.view_cover).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.textview_size).setTextColor(mBlack800)
                } else {
                    itemView.findViewById<View>(R.id.view_cover).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.textview_size).setTextColor(mBlack500)
                }
            } else {
                itemView.findViewById<View>(R.id.view_cover).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.textview_size).setTextColor(mBlack500)
            }
        }

        fun bindItem(position: Int, data: MediaItem) {
            // The listener receives code 1 for a click and code 2 for a long click, along with the
            // position captured at bind time.
            itemView.setOnClickListener { v -> getItemChildListener()?.onItemChildClick(1, v, position, data) }
            itemView.setOnLongClickListener { v ->
                getItemChildListener()?.onItemChildClick(2, v, position, data)
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                true
            }
            mAppRequest.load(File(data.path))
                    .into(itemView.findViewById<ImageView>(R.id.imageview))
            itemView.findViewById<TextView>(R.id.textview_name).text = data.name
            itemView.findViewById<TextView>(R.id.textview_size).text = data.sizeText
            // Runs last so the check mark and cover match the current selection after the content
            // changes.
            updateCover(data)
        }

    }
}
