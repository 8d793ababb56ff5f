/*
 * Shows screen recordings as a grid of thumbnails with multi-select. Cell sizes are worked out
 * lazily once per adapter and reused: every view holder shares one root LayoutParams, and the
 * image view is sized to match the Glide request so thumbnails load at cell size. Binding loads
 * the thumbnail, fills the duration text from the file path, covers selected files and forwards
 * clicks to the adapter's listeners.
 */
package com.brivanix.kuaiya.web.ui.screenRecord

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.brivanix.kuaiya.web.R
import com.brivanix.kuaiya.ws.component.fragment.recycler.RecyclerLayoutUtils
import com.brivanix.kuaiya.ws.component.glide.GlideHelper
import app.file.bind.TextBinder
import app.filter.MultiSelectAdapter
import app.filter.MultiSelectViewHolder
import app.layout.AndroidGoUtil
import app.layout.DensityUtil
import java.io.File

class ScreenRecordAdapter(context: Context) : MultiSelectAdapter<File>(context) {
    /**
     * The width is worked out once from the grid and staggered spans. The height keeps the screen's
     * ratio: width 540 on a 1080x1920 screen gives 960, truncated by toInt().
     */
    private val mWidth   by lazy { RecyclerLayoutUtils.calculateItemWidth(gridSpan, staggeredSpan) }
    private val mHeight  by lazy { (mWidth / (DensityUtil.getInstance().screenWidth.toFloat() / DensityUtil.getInstance().screenHeight)).toInt() }
    /**
     * The height adds the staggered span, converted to px, to the image height, which leaves room
     * for the bottom padding each holder sets.
     */
    private val mRootLayoutParams by lazy {
        ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            mHeight + DensityUtil.dpToPx(staggeredSpan)
        )
    }
    /**
     * One request is built and reused for every bind; context must be non-null on first use, or
     * the !! throws.
     */
    private val mGlideRequest by lazy {
        GlideHelper.with(this.context!!).asDrawable().apply {
            override(mWidth, mHeight)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            ScreenRecordViewHolder(inflateView(com.brivanix.kuaiya.filez.R.layout.c5, parent))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item leaves the holder unbound.
        val item = getItem(position) ?: return
        if (holder is ScreenRecordViewHolder)
            holder.bindItem(position, item)
    }

    inner class ScreenRecordViewHolder(itemView: View) : MultiSelectViewHolder<File>(itemView) {
        private val selectView: ImageView

        init {
            // All holders get this same LayoutParams object, so every cell has the same fixed
            // height.
            itemView.layoutParams = mRootLayoutParams
            itemView.setPadding(
                DensityUtil.dpToPx(staggeredSpan / 2), 0,
                DensityUtil.dpToPx(staggeredSpan / 2),
                DensityUtil.dpToPx(staggeredSpan)
            )
            // Start and end get the same half-span values, so the spacing stays symmetric in
            // right-to-left layouts too.
            if (AndroidGoUtil.isRtlSupported()) {
                itemView.setPaddingRelative(
                    DensityUtil.dpToPx(staggeredSpan / 2), 0,
                    DensityUtil.dpToPx(staggeredSpan / 2),
                    DensityUtil.dpToPx(staggeredSpan)
                )
            }
            itemView.findViewById<ImageView>(R.id.imageview_icon).let {
                it.layoutParams = it.layoutParams.apply {
                    this.width = mWidth
                    this.height = mHeight
                }
            }
            selectView = itemView.findViewById(R.id.imageview_select)
        }

        override fun getCheckView(): ImageView = selectView

        override fun isActive(): Boolean = isEditMode()

        override fun matches(file: File): Boolean = isSelected(file)

        /**
         * The base class refreshes the check view first; then the cover is shown only for selected
         * files and set to GONE otherwise.
         */
        fun bindCover(data: File){
            super.updateCheckState(data)
            val coverView = itemView.findViewById<View>(R.id.view_cover)
            coverView.visibility = if(matches(data)) View.VISIBLE else View.GONE
        }

        fun bindItem(position: Int, file: File) {
            mGlideRequest.load(file)
                .into(itemView.findViewById<ImageView>(R.id.imageview_icon))

            TextBinder.bindText(
                file.absolutePath, itemView.findViewById(R.id.textview_duration))

            bindCover(file)

            // Listeners are replaced on every bind, so a recycled holder reports the position and
            // file it was last bound to.
            itemView.setOnClickListener{
                getItemClickListener()?.onItemClick(itemView, position, file)
            }
            itemView.setOnLongClickListener {
                getItemLongClickListener()?.onItemLongClick(itemView, position, file)
                // Returning true consumes the long press so that it does not also fire a click.
                true
            }
        }
    }

}
