/*
 * Shows audio albums in a multi-select RecyclerView list and gathers the files of the chosen
 * albums. onCreateViewHolder inflates each row into an AlbumViewHolder, and onBindViewHolder hands
 * it the album at that position. bind fills the cover, title, description and count, then wires
 * the three row listeners, which report back through the adapter's item-child listener. Selection
 * state is kept by the adapter: each holder's matches asks isSelected, and isActive follows
 * isEditMode. The companion extensions let the holder and listener classes reach adapter members
 * such as the private mAlbumRequest through an AlbumAdapter receiver.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.audio.album

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.graphics.drawable.VectorDrawableCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.brivanix.kuaiya.web.R
import com.brivanix.kuaiya.ws.component.file.media.audio.AudioAlbum
import com.brivanix.kuaiya.ws.component.glide.GlideHelper
import com.brivanix.kuaiya.ws.component.glide.GlideRequestBuilder
import app.filter.MultiSelectAdapter
import app.filter.MultiSelectViewHolder
import java.io.File

class AlbumAdapter(context: Context) : MultiSelectAdapter<AudioAlbum>(context) {
    companion object {
        fun AlbumAdapter.requestOf(): GlideRequestBuilder<Drawable> = mAlbumRequest

        fun AlbumAdapter.getClickListener() = getItemChildListener()

        fun AlbumAdapter.arrowDrawable(): VectorDrawableCompat? = mRightArrowDrawable
    }

    /**
     * Built on first use, not at construction, so context must be non-null by then or the !!
     * throws. autoClone keeps this shared album request from being changed by each load.
     */
    private val mAlbumRequest: GlideRequestBuilder<Drawable> by lazy {
        GlideHelper.with(this@AlbumAdapter.context!!).asDrawable().autoClone().apply {
            withListAlbumIcon()
        }
    }

    /**
     * Rebuilt on every read by appending each selected album's files in selectedItems order, so
     * selected albums with 3 and 2 files yield 5 entries. A file shared by both albums appears
     * twice, and no selection gives an empty list.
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
        return AlbumViewHolder(inflateView(com.brivanix.kuaiya.filez.R.layout.cq, parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val album = getItem(position)
        // A null item or a holder of another type leaves the row unbound.
        if (album != null && holder is AlbumViewHolder) {
            holder.bind(position, album)
        }
    }

    inner class AlbumViewHolder(itemView: View) : MultiSelectViewHolder<AudioAlbum>(itemView) {
        /**
         * Nullable because findViewById returns null when the layout has no select icon;
         * getCheckView then returns null and bind skips that click listener.
         */
        private var selectIcon: ImageView? = itemView.findViewById(R.id.imageview_select)
        private val iconView: ImageView = itemView.findViewById(R.id.imageview_icon)
        private val titleView: TextView = itemView.findViewById(R.id.textview_title)
        private val descView: TextView = itemView.findViewById(R.id.textview_desc)
        private val numView: TextView = itemView.findViewById(R.id.textview_num)

        init {
            // arrow
            itemView.findViewById<ImageView>(R.id.imageview_right_arrow).setImageDrawable(arrowDrawable())
        }

        fun getAdapter(): AlbumAdapter = this@AlbumAdapter

        override fun isActive() = isEditMode

        override fun getCheckView() = selectIcon

        fun bind(position: Int, data: AudioAlbum) {
            // Listeners are recreated on every bind so they carry the position and album of this
            // binding, not those of the row that was recycled.
            checkView?.setOnClickListener(AlbumItemClickListener(this, position, data))
            itemView.setOnClickListener(AlbumActionClickListener(this, position, data))
            itemView.setOnLongClickListener(AlbumLongClickListener(this, position, data))
            // The cover load is skipped when the adapter has no context; otherwise it goes through
            // the shared album request into iconView.
            context?.run {
                requestOf().load(data.coverPath)
                        .into(iconView)
            }
            titleView.text = data.title
            descView.text = data.desc
            numView.text = data.count.toString()
            updateCheckState(data)
        }

        /**
         * Delegates to the adapter, so a recycled holder reflects the adapter's selection of this
         * album rather than any state of its own.
         */
        override fun matches(item: AudioAlbum): Boolean {
            return this@AlbumAdapter.isSelected(item)
        }
    }
}
