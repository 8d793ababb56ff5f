/*
 * Binds a list of File items to rows in a multi-select RecyclerView. Each row's kind comes from
 * the display mode or from the file's audio, video, apk and directory checks. getItemViewType
 * picks a type, onCreateViewHolder maps it to a holder class, and onBindViewHolder hands the file
 * to that holder's bindItem. Every holder first runs the shared base binding (selection state,
 * filter highlight, listeners), then fills its own icon and text, loading thumbnails through
 * lazily built Glide requests that all rows share. Clicks, long presses and menu taps reach the
 * item-child listener through three small listener classes.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail.media

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.base.common.lib.core.icon.FileIconHelper
import app.file.bind.ApkViewBinder
import app.file.bind.AudioViewBinder
import app.file.bind.TextBinder
import app.filter.MultiSelectAdapter
import app.layout.DensityUtil
import app.base.file.FileUtils
import core.sdk.lib.kit.util.res.ResourcesUtil
import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.web.R as WebR
import com.brivanix.kuaiya.ws.base.app.DmApk
import com.brivanix.kuaiya.ws.component.adapter.recyclerview.anim.SlideAnimViewHolder
import com.brivanix.kuaiya.ws.component.glide.GlideHelper
import com.brivanix.kuaiya.ws.component.glide.GlideRequestBuilder
import java.io.File

class MediaFileAdapter constructor(context: Context, mode: Int) : MultiSelectAdapter<File>(context) {

    /**
     * Type codes; defaultType 0 falls through to PhotoHolder in onCreateViewHolder.
     */
    private var defaultType = 0
    private val typeAudio = 1
    private val typeVideo = 2
    private val typeBigVideo = 3
    private val typeApk = 4
    private val typeFolder = 5

    /**
     * Fixed at construction; getItemViewType returns a constant type for modes 2, 3, 4, 6 and 7.
     */
    private val displayMode = mode

    /**
     * Each request builder is created on first use and then reused by every row of its kind;
     * context!! throws if context is null at that moment, which is why the holders check context
     * before loading.
     */
    private val mListAudioRequest: GlideRequestBuilder<Drawable> by lazy {
        GlideHelper.with(this@MediaFileAdapter.context!!).asDrawable().apply { withListAudioIcon() }
    }
    private val mListVideoRequest: GlideRequestBuilder<Drawable> by lazy {
        GlideHelper.with(this@MediaFileAdapter.context!!).asDrawable().apply { withListVideoIcon() }
    }
    private val mListBigVideoRequest: GlideRequestBuilder<Drawable> by lazy {
        GlideHelper.with(this@MediaFileAdapter.context!!).asDrawable().apply { withWideVideoIcon() }
    }
    private val mListApkRequest: GlideRequestBuilder<Drawable> by lazy {
        GlideHelper.with(this@MediaFileAdapter.context!!).asDrawable().apply { withListApkIcon() }
    }
    private val mListPhotoRequest: GlideRequestBuilder<Drawable> by lazy {
        GlideHelper.with(this@MediaFileAdapter.context!!).asDrawable().apply { withListPhotoIcon() }
    }

    private var filterText: String? = null

    /**
     * Only stores the text; rows change their highlight only when they are rebound, so the caller
     * has to trigger a refresh.
     */
    fun setFilterText(text: String?) {
        filterText = text
    }

    /**
     * Any other mode classifies the file itself, e.g. a directory that none of the FileUtils
     * content checks flags becomes typeFolder (5).
     */
    override fun getItemViewType(position: Int): Int {
        // some display modes use one fixed item type for every file
        when (displayMode) {
            2 -> return typeAudio
            3 -> return typeBigVideo
            4 -> return defaultType
            6 -> return typeApk
            7 -> return defaultType
        }
        val data = getItem(position)
        // A missing item falls back to defaultType, which becomes a PhotoHolder.
        if (data == null) {
            return defaultType
        }
        // Order matters: a file that passes both the audio and video checks is typed as audio, and
        // the directory test runs only after the content tests.
        return when {
            FileUtils.isAudio(data) -> typeAudio
            FileUtils.isVideo(data) -> typeVideo
            FileUtils.isApk(data) -> typeApk
            data.isDirectory -> typeFolder
            else -> defaultType
        }
    }

    /**
     * Only BigVideoHolder inflates R.layout.cj; every other type, including unknown ones, shares
     * R.layout.ck.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            typeBigVideo -> BigVideoHolder(inflateFolderItem(parent))
            typeAudio -> AudioHolder(inflateFileItem(parent))
            typeVideo -> VideoHolder(inflateFileItem(parent))
            typeApk -> ApkHolder(inflateFileItem(parent))
            typeFolder -> FolderHolder(inflateFileItem(parent))
            else -> PhotoHolder(inflateFileItem(parent))
        }
    }

    /**
     * With no item the holder is left as it was, so a recycled view keeps its previous content.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) ?: return
        when (holder) {
            is AudioHolder -> holder.bindItem(position, item)
            is VideoHolder -> holder.bindItem(position, item)
            is ApkHolder -> holder.bindItem(position, item)
            is FolderHolder -> holder.bindItem(position, item)
            is BigVideoHolder -> holder.bindItem(position, item)
            is PhotoHolder -> holder.bindItem(position, item)
        }
    }

    //设置item高亮显示
    private fun setItemHighlight(view: View, highlight: Boolean) {
        // Sets the background on every bind, so a row that no longer matches is reset to
        // R.drawable.am.
        view.setBackgroundResource(if (highlight) R.drawable.dx else R.drawable.am)
    }

    private fun inflateFileItem(parent: ViewGroup): View {
        return inflateView(R.layout.ck, parent)
    }

    private fun inflateFolderItem(parent: ViewGroup): View {
        return inflateView(R.layout.cj, parent)
    }

    /**
     * Shared binding for every row kind: check state, filter highlight, and listeners that report
     * click (0), long press (1) and menu tap (2) through itemChildListener. Activity and animation
     * both follow isEditMode(), the slide covers 50 dp converted to pixels on every read, and
     * matching follows the adapter's selection.
     */
    internal abstract inner class BaseFileHolder(itemView: View) : SlideAnimViewHolder<File>(itemView) {

        override val slideDistance: Float get() {
            return DensityUtil.dpToPx(50).toFloat()
        }

        protected abstract fun getMenuView(): ImageView

        override fun isActive(): Boolean {
            return isEditMode()
        }

        override fun isAnimated(): Boolean {
            return isEditMode()
        }

        override fun matches(data: File): Boolean {
            return isSelected(data)
        }

        open fun bindItem(position: Int, data: File) {
            updateCheckState(data)
            // Read once into a local so both checks use the same value; the highlight is on only
            // when the text is non-empty and contains this file's absolute path as a substring,
            // e.g. "/sdcard/a.mp3;/sdcard/b.mp3" highlights the row for /sdcard/a.mp3.
            val text = filterText
            setItemHighlight(itemView, !text.isNullOrEmpty() && text!!.contains(data.absolutePath))
            // New listener objects on each bind capture the current position and file, replacing
            // those from an earlier bind of a recycled view.
            itemView.setOnClickListener(ItemClickListener(this, position, data))
            itemView.setOnLongClickListener(ItemLongClickListener(this, position, data))
            getMenuView().setOnClickListener(MenuClickListener(this, position, data))
        }

        /**
         * Looked up on every access, so listeners see whatever listener is current when the event
         * fires; when it is null the events do nothing.
         */
        val itemChildListener
            get() = getItemChildListener()
    }

    /**
     * Holder for the R.layout.ck row: looks up its views once, gives the menu icon the shared menu
     * drawable, and exposes views to the subclasses. The left layout serves as primaryView and the
     * check frame as secondaryView.
     */
    private open inner class FileItemHolder(itemView: View) : BaseFileHolder(itemView) {

        private val leftLayout = itemView.findViewById<ConstraintLayout>(WebR.id.layout_left)
        private val checkLayout = itemView.findViewById<FrameLayout>(WebR.id.layout_check)
        private val selectView = itemView.findViewById<ImageView>(WebR.id.imageview_select)

        /**
         * JvmName keeps the property getter from clashing on the JVM with the getMenuView()
         * function.
         */
        @get:JvmName("menuImageView") val menuView: ImageView = itemView.findViewById<ImageView>(WebR.id.imageview_menu)

        /**
         * Initializers run in declaration order, so this must stay below menuView or it would read
         * an uninitialized property.
         */
        init {
            menuView.setImageDrawable(mMenuDrawable)
        }

        private val iconView: ImageView = itemView.findViewById<ImageView>(WebR.id.imageview_icon)
        private val titleView: TextView = itemView.findViewById<TextView>(WebR.id.textview_title)
        private val sizeView: TextView = itemView.findViewById<TextView>(WebR.id.textview_size)
        val descView: TextView = itemView.findViewById<TextView>(WebR.id.textview_desc)
        val tipView: TextView = itemView.findViewById<TextView>(WebR.id.textview_tip)
        private val arrowView: ImageView = itemView.findViewById<ImageView>(WebR.id.imageview_right_arrow)

        override fun getCheckView(): ImageView {
            return selectView
        }

        override val primaryView: View get() {
            return leftLayout
        }

        override val secondaryView: View get() {
            return checkLayout
        }

        override fun getMenuView(): ImageView {
            return menuView
        }

        val iconImageView get() = iconView
        val arrow get() = arrowView
        val sizeTextView get() = sizeView
        val summaryView get() = tipView
        val titleTextView get() = titleView

    }

    /**
     * Audio row: the description line is made visible once at creation, because this holder only
     * ever receives audio files.
     */
    private inner class AudioHolder(itemView: View) : FileItemHolder(itemView) {

        init {
            descView.visibility = View.VISIBLE
        }

        override fun bindItem(position: Int, data: File) {
            super.bindItem(position, data)
            titleTextView.text = data.name
            sizeTextView.text = FileUtils.formatSize(data)
            // Guards the lazy request, whose context!! would throw without a context.
            if (context != null) {
                mListAudioRequest.load(data).into(iconImageView)
            }
            AudioViewBinder.bindAudio(data, null, descView)
        }
    }

    private inner class VideoHolder(itemView: View) : FileItemHolder(itemView) {

        init {
            descView.visibility = View.VISIBLE
        }

        override fun bindItem(position: Int, data: File) {
            super.bindItem(position, data)
            if (context != null) {
                mListVideoRequest.load(data).into(iconImageView)
            }
            TextBinder.bindText(data.absolutePath, descView)
            titleTextView.text = data.name
            sizeTextView.text = FileUtils.formatSize(data)
        }
    }

    /**
     * Wide-video row in R.layout.cj with its own view IDs; the title shows FileUtils.getBaseName
     * instead of the full name, and there is no arrow or tip view.
     */
    private inner class BigVideoHolder(itemView: View) : BaseFileHolder(itemView) {

        private val leftLayout = itemView.findViewById<View>(R.id.g6)
        private val checkLayout = itemView.findViewById<View>(R.id.g2)
        private val selectView = itemView.findViewById<ImageView>(R.id.e1)
        @get:JvmName("menuImageView") val menuView: ImageView = itemView.findViewById<ImageView>(R.id.dn)

        init {
            menuView.setImageDrawable(mMenuDrawable)
        }

        private val iconView: ImageView = itemView.findViewById<ImageView>(R.id.df)
        private val titleView: TextView = itemView.findViewById<TextView>(R.id.lw)
        private val sizeView: TextView = itemView.findViewById<TextView>(R.id.lh)
        private val descView: TextView = itemView.findViewById<TextView>(R.id.kj)

        override fun getCheckView(): ImageView {
            return selectView
        }

        override val primaryView: View get() {
            return leftLayout
        }

        override val secondaryView: View get() {
            return checkLayout
        }

        override fun getMenuView(): ImageView {
            return menuView
        }

        override fun bindItem(position: Int, data: File) {
            super.bindItem(position, data)
            if (context != null) {
                mListBigVideoRequest.load(data).into(iconView)
            }
            TextBinder.bindText(data.absolutePath, descView)
            titleView.text = FileUtils.getBaseName(data)
            sizeView.text = FileUtils.formatSize(data)
        }
    }

    /**
     * Both the description and summary lines are shown. A DmApk fills them from its version and
     * state, and any other file goes through ApkViewBinder.bindApk.
     */
    private inner class ApkHolder(itemView: View) : FileItemHolder(itemView) {

        init {
            descView.visibility = View.VISIBLE
            summaryView.visibility = View.VISIBLE
        }

        override fun bindItem(position: Int, data: File) {
            super.bindItem(position, data)
            titleTextView.text = data.name
            sizeTextView.text = FileUtils.formatSize(data)
            if (context != null) {
                mListApkRequest.load(data).into(iconImageView)
            }
            if (data is DmApk) {
                ApkViewBinder.showVersion(descView, data)
                ApkViewBinder.showState(summaryView, data)
            } else {
                ApkViewBinder.bindApk(data, descView, summaryView)
            }
        }
    }

    /**
     * Folder row: the menu icon is hidden and the right arrow shown, so folders get no menu-tap
     * events. The size text is R.string.dl formatted with FileUtils.countFiles(data, 0).
     */
    private inner class FolderHolder(itemView: View) : FileItemHolder(itemView) {

        init {
            menuView.visibility = View.GONE
            arrow.visibility = View.VISIBLE
            arrow.setImageDrawable(mRightArrowDrawable)
        }

        override fun bindItem(position: Int, data: File) {
            super.bindItem(position, data)
            iconImageView.setImageDrawable(FileIconHelper.getIcon(7))
            titleTextView.text = data.name
            sizeTextView.text = String.format(ResourcesUtil.getString(R.string.dl), FileUtils.countFiles(data, 0))
        }
    }

    /**
     * Fallback row for defaultType: image files get a Glide thumbnail, and all other files get a
     * static FileIconHelper icon.
     */
    private inner class PhotoHolder(itemView: View) : FileItemHolder(itemView) {

        override fun bindItem(position: Int, data: File) {
            super.bindItem(position, data)
            if (FileUtils.isImage(data)) {
                if (context != null) {
                    mListPhotoRequest.load(data).into(iconImageView)
                }
            } else {
                iconImageView.setImageDrawable(FileIconHelper.getIcon(data))
            }
            titleTextView.text = data.name
            sizeTextView.text = FileUtils.formatSize(data)
        }
    }

}
