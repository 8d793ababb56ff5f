/*
 * Shows artists in a multi-select RecyclerView list and collects the files of the chosen artists.
 * Rows are created as ArtistViewHolder and bound with the artist at each position. bind sets the
 * name and a formatted album and track summary, then wires the three row listeners, which report
 * through the adapter's item-child listener. Selection lives in the adapter: matches asks
 * isSelected and isActive follows isEditMode.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.audio.artist

import android.content.Context
import android.support.graphics.drawable.VectorDrawableCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.ws.component.file.media.audio.DmArtist
import app.filter.MultiSelectAdapter
import app.filter.MultiSelectViewHolder
import core.sdk.lib.kit.util.res.ResourcesUtil
import java.io.File

class ArtistAdapter(context: Context) : MultiSelectAdapter<DmArtist>(context) {
    companion object {
        fun ArtistAdapter.getClickListener() = getItemChildListener()

        fun ArtistAdapter.arrowDrawable(): VectorDrawableCompat? = mRightArrowDrawable
    }

    /**
     * Rebuilt on each read by appending every selected artist's files in turn, so overlapping
     * files repeat and an empty selection returns an empty list.
     */
    val allFiles: ArrayList<File>
        get() {
            val all = ArrayList<File>()
            selectedItems.forEach {
                all.addAll(it.files)
            }
            return all
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ArtistViewHolder(inflateView(R.layout.cr, parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (item != null && holder is ArtistViewHolder) {
            holder.bind(position, item)
        }
    }

    inner class ArtistViewHolder(itemView: View) : MultiSelectViewHolder<DmArtist>(itemView) {
        private var selectIcon: ImageView? = itemView.findViewById(com.brivanix.kuaiya.web.R.id.imageview_select)
        private val titleView: TextView = itemView.findViewById(com.brivanix.kuaiya.web.R.id.textview_title)
        private val descView: TextView = itemView.findViewById(com.brivanix.kuaiya.web.R.id.textview_desc)

        init {
            itemView.findViewById<ImageView>(com.brivanix.kuaiya.web.R.id.imageview_right_arrow).setImageDrawable(arrowDrawable())
        }

        fun getAdapter(): ArtistAdapter = this@ArtistAdapter

        override fun isActive() = isEditMode

        override fun getCheckView() = selectIcon

        fun bind(position: Int, data: DmArtist) {
            // New listeners on each bind keep the captured position and artist in step with the
            // row's current data.
            checkView?.setOnClickListener(ArtistItemClickListener(this, position, data))
            itemView.setOnClickListener(ArtistActionClickListener(this, position, data))
            itemView.setOnLongClickListener(ArtistLongClickListener(this, position, data))
            titleView.text = data.name
            // The string resource is formatted with albumCount first and trackCount second, in the
            // default locale.
            descView.text = String.format(ResourcesUtil.getString(R.string.up), data.albumCount, data.trackCount)
            updateCheckState(data)
        }

        /**
         * Asks the adapter, so the check state follows the adapter's selection and not the
         * recycled holder.
         */
        override fun matches(item: DmArtist): Boolean {
            return this@ArtistAdapter.isSelected(item)
        }
    }
}
