/*
 * Shows items as square photo cells in a grid, for subclasses that decide how images load
 * (bindImage) and what checking a cell does (onItemChecked). Row height, image size and the remove
 * icon are computed once per adapter and shared by all holders. Each bind wires the remove,
 * select, tap and long-press listeners, loads the image, and then refreshes the check state. In
 * selection mode a selected item shows its 1-based order, and otherwise the base multi-select
 * check view is used. Edit mode and selection decide whether the cover shows, and isTagVisible
 * decides whether the GIF tag shows.
 */
package com.brivanix.kuaiya.ws.component.fragment.photo

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.support.graphics.drawable.VectorDrawableCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.animation.AnimatorListeners.addListeners
import app.core.DialogButtonColorResources
import app.core.DialogLayoutResources
import app.core.DialogViewIds
import app.core.DrawableIds
import app.drawable.DrawableTintUtil
import app.filter.MultiSelectAdapter
import app.filter.MultiSelectViewHolder
import app.layout.AndroidGoUtil
import app.layout.DensityUtil
import app.base.file.FileUtils
import com.brivanix.kuaiya.ws.component.fragment.recycler.RecyclerLayoutUtils
import java.io.File

abstract class PhotoAdapter<T>(context: Context) : MultiSelectAdapter<T>(context) {
    // Row height: screen width minus the spacing, split across the columns
    private val mRootLayoutParams: ViewGroup.LayoutParams by lazy {
        // For example, a screen width of 1080 px, a spacing of 24 px and gridSpan 3 give (1080 -
        // 24) / 3 = 352, which is truncated to an Int height.
        val screenWidth = DensityUtil.getInstance().screenWidth
        val width =
            (screenWidth - DensityUtil.dpToPx(staggeredSpan)).toFloat() / gridSpan.toFloat()
        // The width fills the parent and only the height is computed, so each row is as tall as a
        // column is wide.
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width.toInt())
    }
    protected val mImageSize:Int by lazy{
        // Sets the side of both the image and the cover in every holder.
        RecyclerLayoutUtils.calculateItemWidth(gridSpan, staggeredSpan)
    }
    private val mRemoveDrawable: VectorDrawableCompat? by lazy {
        // Tinted once and shared by every holder that shows a remove button.
        DrawableTintUtil.getTintedDrawable(DrawableIds.vc_comm_remove, DialogButtonColorResources.white)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PhotoViewHolder(inflateView(DialogLayoutResources.griditem_photo, parent))
    }

    protected open fun isSelectionMode():Boolean{
        return false
    }

    protected open fun isTagVisible():Boolean{
        return false
    }

    protected open fun isRemovable():Boolean{
        return false
    }

    protected open fun onItemLongClick(position: Int, item: T){}

    protected open fun onItemAnimationEnd(position: Int, isEditMode: Boolean){}

    protected open fun onRemoveClick(position: Int){}

    protected fun updateSelectionMode(isEditMode:Boolean){
        // Calls notifyChanged only when edit mode is left while in selection mode; entering edit
        // mode causes no refresh here.
        if(isSelectionMode() && !isEditMode){
            notifyChanged()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) ?: return
        // The cast holds because onCreateViewHolder only creates PhotoViewHolder.
        val mediaHolder = holder as PhotoAdapter<T>.PhotoViewHolder
        mediaHolder.bind(position, item)
    }

    protected abstract fun onItemChecked(position: Int, item: T, check:Boolean)

    protected abstract fun bindImage(item: T, mediaImageView: ImageView)

    private inner class PhotoViewHolder(itemView: View) : MultiSelectViewHolder<T>(itemView) {
        private val removeImageView = itemView.findViewById(DialogViewIds.imageview_remove) as ImageView
        private val selectLayout = itemView.findViewById(DialogViewIds.layout_select) as FrameLayout
        private var selectImageView = itemView.findViewById(DialogViewIds.imageview_select) as ImageView?
        private val imageView = itemView.findViewById(DialogViewIds.imageview) as ImageView
        private val numberText = itemView.findViewById(DialogViewIds.textview_num) as TextView
        private val tagText = itemView.findViewById(DialogViewIds.textview_giftag) as TextView
        private val coverView = itemView.findViewById(DialogViewIds.view_cover) as View

        init {
            itemView.layoutParams = mRootLayoutParams
            // Half a spacing on each side plus a full spacing at the bottom, so side-by-side cells
            // add up to one spacing between them.
            itemView.setPadding(DensityUtil.dpToPx(staggeredSpan /2), 0, DensityUtil.dpToPx(staggeredSpan /2),
                DensityUtil.dpToPx(staggeredSpan))
            if (AndroidGoUtil.isRtl()) {
                // For right-to-left layouts, the same values are set again as start/end padding.
                itemView.setPaddingRelative(DensityUtil.dpToPx(staggeredSpan /2 ),
                    0, DensityUtil.dpToPx(staggeredSpan /2), DensityUtil.dpToPx(staggeredSpan))
            }
            // isRemovable is read when the holder is created, so the remove button's visibility is
            // fixed for that holder.
            if (isRemovable()) {
                removeImageView.setImageDrawable(mRemoveDrawable)
                removeImageView.visibility = View.VISIBLE
            }
            // Each view gets its own params of the same square size, as ConstraintLayout keeps
            // per-view layout state in them.
            imageView.layoutParams = ConstraintLayout.LayoutParams(mImageSize, mImageSize)
            coverView.layoutParams = ConstraintLayout.LayoutParams(mImageSize, mImageSize)
        }

        override fun getCheckView(): ImageView? {
            return selectImageView
        }

        override fun matches(item: T): Boolean {
            return isSelected(item)
        }

        override fun isActive(): Boolean {
            return isEditMode()
        }

        private fun isGifFile(item:T):Boolean{
            return item is File && FileUtils.isGif(item)
        }

        // Shows the 1-based selection order instead of a check mark
        private fun updateSelectionIndex(item: T){
            // Outside edit mode, neither the number nor the check mark is shown.
            if (!isActive()) {
                numberText.visibility = View.GONE
                hideCheck()
                return
            }
            if (matches(item)) {
                // This is the index in selectedItems plus one, so the third selected item shows
                // "3".
                val index = selectedItems.indexOf(item) + 1
                numberText.text = index.toString()
                numberText.visibility = View.VISIBLE
                // The number takes the place of the check mark.
                hideCheck()
            } else {
                numberText.visibility = View.GONE
                showUnselected()
            }
        }

        fun bind(position: Int, item: T){
            if (isRemovable()) {
                removeImageView.setOnClickListener {
                    onRemoveClick(position)
                }
            }
            selectLayout.setOnClickListener {
                // Passes the opposite of the current state; the subclass decides whether to
                // actually change the selection.
                onItemChecked(position, item, !isSelected(item))
            }
            itemView.setOnClickListener {
                // Shrinks the cell to 85% over 100 ms, then reports the end with the edit mode
                // current at that moment.
                val scaleX = ObjectAnimator.ofFloat(it, "scaleX", 1f, 0.85f)
                val scaleY = ObjectAnimator.ofFloat(it, "scaleY", 1f, 0.85f)
                val set = AnimatorSet()
                set.duration = 100
                set.play(scaleX).with(scaleY)
                set.start()
                addListeners(set, {
                    onItemAnimationEnd(position, isEditMode())
                })
                // The scale is reset by a separate delayed post, not by the animator, so the cell
                // stays shrunk from about 100 ms until 400 ms.
                Handler().postDelayed({
                    it.scaleX = 1f
                    it.scaleY = 1f
                }, 400)
            }
            itemView.setOnLongClickListener {
                onItemLongClick(position, item)
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                true
            }
            bindImage(item, imageView)
            updateCheckState(item)
        }

        override fun updateCheckState(item: T) {
            // The tag appears only for File items that FileUtils reports as GIF, and only when
            // isTagVisible is true.
            tagText.visibility = if (isTagVisible() && isGifFile(item)) View.VISIBLE else View.GONE
            if (isSelectionMode()) {
                updateSelectionIndex(item)
            } else {
                super.updateCheckState(item)
            }
            // The cover darkens selected items only while edit mode is on.
            coverView.visibility = if (isEditMode() && isSelected(item)) View.VISIBLE else View.GONE
        }
    }
}
