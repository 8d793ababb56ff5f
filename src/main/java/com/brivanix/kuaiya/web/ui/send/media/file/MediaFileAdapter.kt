/*
 * Adapts a list of File objects into multi-select RecyclerView rows for one send category, chosen
 * by the constructor's fileType. getItemViewType maps the category, or failing that the file
 * itself, to a view type, or to the cached type when typeCached is set. onCreateViewHolder turns
 * that type into a holder, and onBindViewHolder hands the item to that holder's bind. Every holder
 * derives from BaseFileHolder, whose bind wires the listeners and the keyword-based background
 * before the subclass fills its icon and text. Glide requests are built lazily once per adapter
 * and shared by all rows of a kind, and some folder rows compute counts on background threads and
 * deliver them on the main thread.
 */
package com.brivanix.kuaiya.web.ui.send.media.file

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.web.R as WebR
import com.brivanix.kuaiya.web.ui.send.media.file.document.folder.SendDocumentFolderViewModel
import com.brivanix.kuaiya.web.ui.send.media.file.video.OtherVideoFolder
import com.brivanix.kuaiya.ws.base.app.DmApk
import com.brivanix.kuaiya.ws.component.file.media.audio.DmAudio
import com.brivanix.kuaiya.ws.component.glide.GlideHelper
import app.file.bind.ApkViewBinder
import app.file.bind.AudioViewBinder
import app.file.bind.TextBinder
import app.drawable.DrawableTintUtil
import app.base.common.lib.core.icon.FileIconHelper
import app.filter.MultiSelectAdapter
import app.filter.MultiSelectViewHolder
import app.layout.AndroidGoUtil
import app.layout.DensityUtil
import app.base.file.FileUtils
import core.sdk.lib.kit.util.res.ResourcesUtil
import app.base.storage.StorageManager
import app.base.executor.BackgroundExecutor
import java.io.File

/**
 * fileType fixes the category for the adapter's life: 2, 3, 6, 10, 11 and 15 to 19 force a view
 * type, 11 also replaces the item count, and 2, 6 and 12 change title ellipsizing.
 */
internal class MediaFileAdapter(context: Context, private val fileType: Int) : MultiSelectAdapter<File>(context) {

    /**
     * The holders' listeners and consumers reach the adapter's child listener, activity and
     * video request through these.
     */
    companion object {
        fun getSelector(adapter: MediaFileAdapter) = adapter.getItemChildListener()

        fun getActivity(adapter: MediaFileAdapter) = adapter.activity

        fun getBigVideoRequest(adapter: MediaFileAdapter) = adapter.mListBigVideoRequest
    }

    /**
     * When true, getItemViewType returns cachedType for every position, so every row becomes a
     * StorageHolder; cachedType stays 0, which none of the type constants use.
     */
    private var typeCached = false
    private var cachedType: Int = 0
    private val typeGeneric = 1
    private val typeAudio = 2
    private val typeVideo = 3
    private val typeBigVideo = 4
    private val typeApk = 5
    private val typeFolder = 6
    private val typeVideoFolder = 7
    private val typeDocument = 8
    private val typeDated = 9

    /**
     * Matched by substring: a row is highlighted when this string contains the row's absolute
     * path.
     */
    private var filterKeyword: String? = null
    /**
     * When false, CommonFileHolder.bind hides the menu icon and FolderHolder skips re-showing its
     * arrow.
     */
    private var menuVisible: Boolean = true

    /**
     * Each request is built on first use with context!!, so the first access needs a non-null
     * context; the holders check context before loading. One request per kind is reused for every
     * row of that kind.
     */
    private val mListPhotoRequest by lazy {
        GlideHelper.with(this.context!!).asDrawable().autoClone().apply { withListPhotoIcon() }
    }

    private val mListAudioRequest by lazy {
        GlideHelper.with(this.context!!).asDrawable().autoClone().apply { withListAudioIcon() }
    }

    private val mListVideoRequest by lazy {
        GlideHelper.with(this.context!!).asDrawable().autoClone().apply { withListVideoIcon() }
    }

    /**
     * Also reachable through the companion's getBigVideoRequest, whose first call builds it.
     */
    private val mListBigVideoRequest by lazy {
        GlideHelper.with(this.context!!).asDrawable().autoClone().apply { withWideVideoIcon() }
    }

    private val mListApkRequest by lazy {
        GlideHelper.with(this.context!!).asDrawable().autoClone().apply { withListApkIcon() }
    }

    /**
     * Switching this on makes the whole list render as storage rows, whatever fileType is.
     */
    fun setTypeCached(typeCached: Boolean) {
        this.typeCached = typeCached
    }

    fun setMenuVisible(menuVisible: Boolean) {
        this.menuVisible = menuVisible
    }

    fun setFilterKeyword(filterKeyword: String?) {
        this.filterKeyword = filterKeyword
    }

    /**
     * bind passes the keyword match as isSelect, so only matching rows get the first drawable.
     */
    private fun setItemBackground(itemView: View, isSelect: Boolean) {
        if (isSelect) {
            itemView.setBackgroundResource(R.drawable.dx)
        } else {
            itemView.setBackgroundResource(R.drawable.am)
        }
    }

    private fun inflateGridItem(parent: ViewGroup): View {
        return inflateView(R.layout.cs, parent)
    }

    private fun inflateListItem(parent: ViewGroup): View {
        return inflateView(R.layout.ct, parent)
    }

    /**
     * For category 11 the count comes from the view model's folder types, not from the item list.
     */
    override fun getItemCount(): Int {
        return if (fileType == 11) {
            SendDocumentFolderViewModel.folderTypeCount()
        } else super.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        // Checked first, so a cached storage list ignores fileType entirely.
        if (typeCached) {
            return cachedType
        }
        // Categories with a fixed view type; all others are typed by their file
        when (fileType) {
            2 -> return typeAudio
            3 -> return typeBigVideo
            6 -> return typeApk
            10 -> return typeVideoFolder
            11 -> return typeDocument
            15 -> return typeDated
            16 -> return typeDated
            17 -> return typeDated
            18 -> return typeDated
            19 -> return typeDated
            4 -> return typeGeneric
        }
        // A null item falls back to the generic row.
        val file = getItem(position) ?: return typeGeneric
        // Audio, video and APK checks run before the directory check, so a directory that
        // FileUtils puts in one of those classes gets that row type rather than typeFolder.
        if (FileUtils.isAudio(file)) {
            return typeAudio
        } else if (FileUtils.isVideo(file)) {
            return typeVideo
        } else if (FileUtils.isApk(file)) {
            return typeApk
        }
        if (file.isDirectory) {
            return typeFolder
        }
        // Anything else, and fileType 4 through the early return, is drawn by PhotoFileHolder.
        return typeGeneric
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The cached type is used for the storage list
        return if (viewType == cachedType) {
            // Only type 0 reaches this branch, and only typeCached produces 0.
            StorageHolder(inflateListItem(parent))
        } else if (viewType == typeAudio) {
            AudioFileHolder(inflateListItem(parent))
        } else if (viewType == typeVideo) {
            VideoFileHolder(inflateListItem(parent))
        } else if (viewType == typeBigVideo) {
            // Big-video rows are the only ones that use the grid item layout; every other branch
            // inflates the list layout.
            BigVideoHolder(inflateGridItem(parent))
        } else if (viewType == typeApk) {
            ApkFileHolder(inflateListItem(parent))
        } else if (viewType == typeFolder) {
            FolderHolder(inflateListItem(parent))
        } else if (viewType == typeVideoFolder) {
            VideoFolderHolder(inflateListItem(parent))
        } else if (viewType == typeDocument) {
            DocumentFolderHolder(inflateListItem(parent))
        } else if (viewType == typeDated) {
            DatedPhotoHolder(inflateListItem(parent))
        } else {
            // typeGeneric and any unmatched type end up here.
            PhotoFileHolder(inflateListItem(parent))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Document rows take their content from the position, so they skip getItem and are bound
        // with an empty-path File.
        if (holder is DocumentFolderHolder) {
            holder.bind(position, File(""))
        } else {
            // Other rows return without binding when there is no item at the position.
            val file = getItem(position) ?: return
            if (holder is StorageHolder) {
                holder.bind(position, file)
            } else if (holder is AudioFileHolder) {
                holder.bind(position, file)
            } else if (holder is VideoFileHolder) {
                holder.bind(position, file)
            } else if (holder is BigVideoHolder) {
                holder.bind(position, file)
            } else if (holder is ApkFileHolder) {
                holder.bind(position, file)
            } else if (holder is FolderHolder) {
                holder.bind(position, file)
            } else if (holder is VideoFolderHolder) {
                holder.bind(position, file)
            } else if (holder is PhotoFileHolder) {
                holder.bind(position, file)
            } else if (holder is DatedPhotoHolder) {
                holder.bind(position, file)
            }
        }
    }


    /**
     * Base of every row: exposes the outer adapter and answers the multi-select machinery from
     * isSelected and isEditMode.
     */
    open inner class BaseFileHolder(itemView: View) : MultiSelectViewHolder<File>(itemView) {

        internal val adapter: MediaFileAdapter
            get() = this@MediaFileAdapter

        override fun matches(t: File?): Boolean {
            return isSelected(t)
        }

        override fun isActive(): Boolean {
            return isEditMode
        }

        /**
         * BaseFileHolder.bind calls this to get the menu view, so each holder subclass overrides
         * it; the base version throws.
         */
        open fun showSelected(): ImageView {
            throw NullPointerException()
        }


        /**
         * Subclasses call this first and then fill their views; each of the four listeners
         * captures this holder, the position and the file. Example: filterKeyword "/a.jpg,/b.jpg"
         * with data at /a.jpg gives the selected background, while a null or empty keyword always
         * gives the unselected one.
         */
        open fun bind(position: Int, data: File) {
            val filter = filterKeyword
            setItemBackground(itemView, !TextUtils.isEmpty(filter) && filter!!.contains(data.absolutePath))
            val checkView = getCheckView()
            checkView?.setOnClickListener(FileClickListener(this, position, data))
            val menuView = showSelected()
            menuView.setOnClickListener(FileDeleteClickListener(this, position, data))
            itemView.setOnClickListener(FileShareClickListener(this, position, data))
            itemView.setOnLongClickListener(FileLongClickListener(this, position, data))
        }

    }


    open inner class CommonFileHolder(itemView: View) : BaseFileHolder(itemView) {

        /**
         * The check view is nullable; the other fields are non-null, so construction throws if the
         * layout lacks any of their ids.
         */
        private var selectImage: ImageView? = itemView.findViewById(WebR.id.imageview_select)
        private var menuImage: ImageView = itemView.findViewById(WebR.id.imageview_menu)

        internal val iconImage: ImageView = itemView.findViewById(WebR.id.imageview_icon)
        protected val titleText: TextView = itemView.findViewById(WebR.id.textview_title)
        protected val sizeText: TextView = itemView.findViewById(WebR.id.textview_size)
        protected val descText: TextView = itemView.findViewById(WebR.id.textview_desc)
        protected val installStateText: TextView = itemView.findViewById(WebR.id.textview_appinstallstate)
        internal val countText: TextView = itemView.findViewById(WebR.id.textview_num)
        protected val rightLayout: FrameLayout = itemView.findViewById(WebR.id.layout_right)
        protected val dateText: TextView = itemView.findViewById(WebR.id.textview_date)
        protected val arrowImage: ImageView = itemView.findViewById(WebR.id.imageview_right_arrow)

        /**
         * These drawables are set once per holder, not on every bind.
         */
        init {
            menuImage.setImageDrawable(mMenuDrawable)
            arrowImage.setImageDrawable(mRightArrowDrawable)
        }

        override fun getCheckView(): ImageView? {
            return selectImage
        }

        override fun showSelected(): ImageView {
            return menuImage
        }

        /**
         * Hiding happens after super.bind, which has already attached the menu's click listener.
         */
        override fun bind(position: Int, data: File) {
            super.bind(position, data)
            if (!menuVisible) {
                showSelected().visibility = View.GONE
            }
        }
    }

    /**
     * Storage volume row: no check view or menu, an arrow, a label chosen by path, and a
     * used/total space line.
     */
    private inner class StorageHolder(itemView: View) : CommonFileHolder(itemView) {

        init {
            getCheckView()?.visibility = View.GONE
            showSelected().visibility = View.GONE
            arrowImage.visibility = View.VISIBLE
        }

        override fun bind(position: Int, data: File) {
            super.bind(position, data)
            iconImage.visibility = View.GONE
            // The label depends only on whether FileUtils treats the path as an SD card path.
            val stringRes = if (FileUtils.isSdcardPath(data)) {
                R.string.g_
            } else {
                R.string.g9
            }
            titleText.setText(stringRes)

            // volume[0] is the total, and volume[1] is subtracted from it to get the used space.
            // Example: [64 GB, 16 GB] fills the format's two slots with 48 GB used, then 64 GB
            // total.
            val volume = StorageManager.getStorageSpace(data.absolutePath)
            val total = FileUtils.formatSize(volume[0])
            val used = FileUtils.formatSize(volume[0] - volume[1])
            val format = ResourcesUtil.getString(R.string.gb)
            val size = String.format(format, used, total)
            sizeText.text = size
        }
    }

    private inner class PhotoFileHolder(itemView: View) : CommonFileHolder(itemView) {

        override fun bind(position: Int, data: File) {
            super.bind(position, data)
            // Images load a thumbnail through the shared photo request; other files get a static
            // icon from FileIconHelper, set synchronously.
            if (FileUtils.isImage(data)) {
                val context = context
                if (context != null) {
                    mListPhotoRequest.load(data).into(iconImage)
                }
            } else {
                val icon = FileIconHelper.getIcon(data)
                iconImage.setImageDrawable(icon)
            }
            titleText.text = data.name
            sizeText.text = FileUtils.formatSize(data)
            // Refreshes the check view for this file once the row's content is set.
            updateCheckState(data)
        }

    }

    /**
     * Same as PhotoFileHolder, plus a visible date line filled from FileUtils.getDateText.
     */
    private inner class DatedPhotoHolder(itemView: View) : CommonFileHolder(itemView) {

        init {
            dateText.visibility = View.VISIBLE
        }

        override fun bind(position: Int, data: File) {
            super.bind(position, data)
            if (FileUtils.isImage(data)) {
                val context = context
                if (context != null) {
                    mListPhotoRequest.load(data).into(iconImage)
                }
            } else {
                val icon = FileIconHelper.getIcon(data)
                iconImage.setImageDrawable(icon)
            }
            titleText.text = data.name
            sizeText.text = FileUtils.formatSize(data)
            dateText.text = FileUtils.getDateText(data)
            updateCheckState(data)
        }

    }

    /**
     * Loads the audio cover, then takes the title and description from DmAudio when the item is
     * one, otherwise from the file.
     */
    private inner class AudioFileHolder(itemView: View) : CommonFileHolder(itemView) {

        init {
            descText.visibility = View.VISIBLE
        }

        override fun bind(position: Int, data: File) {
            super.bind(position, data)
            val context = context
            if (context != null) {
                mListAudioRequest.load(data).into(iconImage)
            }
            if (data is DmAudio) {
                val audio = data
                titleText.text = audio.mTitle
                descText.text = audio.getDescText()
            } else {
                titleText.text = data.name
                // For plain files, AudioViewBinder fills the description, with null as its second
                // argument.
                AudioViewBinder.bindAudio(data, null, descText)
            }
            // Only categories 12 and 2 force end-truncated titles; all other categories keep the
            // layout's setting.
            if (fileType == 12 || fileType == 2) {
                titleText.ellipsize = TextUtils.TruncateAt.END
            }
            sizeText.text = FileUtils.formatSize(data)
            updateCheckState(data)
        }

    }

    /**
     * Video list row whose description is bound by TextBinder, keyed on the absolute path.
     */
    private inner class VideoFileHolder(itemView: View) : CommonFileHolder(itemView) {
        init {
            descText.visibility = View.VISIBLE
        }

        override fun bind(position: Int, data: File) {
            super.bind(position, data)
            val context = context
            if (context != null) {
                mListVideoRequest.load(data).into(iconImage)
            }
            TextBinder.bindText(data.absolutePath, descText)
            titleText.text = data.name
            sizeText.text = FileUtils.formatSize(data)
            updateCheckState(data)
        }

    }

    /**
     * Grid row for fileType 3. It extends BaseFileHolder directly with its own view ids, so it has
     * no arrow, count or date views, and its title is the base name.
     */
    private inner class BigVideoHolder(itemView: View) : BaseFileHolder(itemView) {
        private var selectImage: ImageView? = itemView.findViewById(R.id.e1)
        private var menuImage: ImageView = itemView.findViewById(R.id.dn)
        private val iconImage: ImageView = itemView.findViewById(R.id.df)
        private val titleText: TextView = itemView.findViewById(R.id.lw)
        private val sizeText: TextView = itemView.findViewById(R.id.lh)
        private val descText: TextView = itemView.findViewById(R.id.kj)

        init {
            // Only the menu drawable is set here; this holder never receives the arrow drawable.
            showSelected().setImageDrawable(mMenuDrawable)
        }

        override fun getCheckView(): ImageView? {
            return selectImage
        }

        override fun showSelected(): ImageView {
            return menuImage
        }

        override fun bind(position: Int, data: File) {
            super.bind(position, data)
            val context = context
            if (context != null) {
                mListBigVideoRequest.load(data).into(iconImage)
            }
            TextBinder.bindText(data.absolutePath, descText)
            titleText.text = FileUtils.getBaseName(data)
            sizeText.text = FileUtils.formatSize(data)
            updateCheckState(data)
        }

    }

    /**
     * Both the description and the install-state texts are shown.
     */
    private inner class ApkFileHolder(itemView: View) : CommonFileHolder(itemView) {

        init {
            descText.visibility = View.VISIBLE
            installStateText.visibility = View.VISIBLE
        }

        override fun bind(position: Int, data: File) {
            super.bind(position, data)
            val context = context
            if (context != null) {
                mListApkRequest.load(data).into(iconImage)
            }
            // A DmApk supplies version and state directly; any other file lets ApkViewBinder fill
            // both texts from the file.
            if (data is DmApk) {
                ApkViewBinder.showVersion(descText, data)
                ApkViewBinder.showState(installStateText, data)
            } else {
                ApkViewBinder.bindApk(data, descText, installStateText)
            }
            titleText.text = data.name
            // Only the APK category forces end-truncated titles.
            if (fileType == 6) {
                titleText.ellipsize = TextUtils.TruncateAt.END
            }
            sizeText.text = FileUtils.formatSize(data)
            updateCheckState(data)
        }

    }

    /**
     * Directory row with a fixed folder icon and a count line made by formatting
     * FileUtils.countFiles(data, 0) into a string resource.
     */
    private inner class FolderHolder(itemView: View) : CommonFileHolder(itemView) {

        init {
            // The menu stays hidden for the life of the holder, so CommonFileHolder's menuVisible
            // check changes nothing here.
            showSelected().visibility = View.GONE
            arrowImage.visibility = View.VISIBLE
        }

        override fun bind(position: Int, data: File) {
            super.bind(position, data)
            if (menuVisible) {
                arrowImage.visibility = View.VISIBLE
            }
            iconImage.setImageDrawable(DrawableTintUtil.getDrawable(R.drawable.h2))
            titleText.text = data.name
            val format = ResourcesUtil.getString(R.string.dl)
            // Recomputed on every bind; nothing is cached between binds.
            val childCount = FileUtils.countFiles(data, 0)
            val size = String.format(format, childCount)
            sizeText.text = size
            updateCheckState(data)
        }

    }

    /**
     * Video folder row with a larger icon and a vertically centered title; its counts arrive
     * asynchronously.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    internal inner class VideoFolderHolder(itemView: View) : CommonFileHolder(itemView) {

        init {
            // Sets the icon to 91 by 74 dp; the right column is later given the same height so the
            // two line up.
            var layoutParams = iconImage.layoutParams
            layoutParams.width = DensityUtil.dpToPx(91)
            layoutParams.height = DensityUtil.dpToPx(74)
            iconImage.layoutParams = layoutParams

            val constraintLayoutParams = titleText.layoutParams as ConstraintLayout.LayoutParams
            // 0 is ConstraintLayout's parent id, so these center the title vertically in the row
            // and end it at the start of the referenced view.
            constraintLayoutParams.topToTop = 0
            constraintLayoutParams.bottomToBottom = 0
            constraintLayoutParams.endToStart = R.id.l4
            titleText.layoutParams = constraintLayoutParams
            titleText.setPadding(DensityUtil.dpToPx(4), 0, 0, 0)
            // When AndroidGoUtil reports RTL support, the 4 dp padding is applied again as start
            // padding.
            if (AndroidGoUtil.isRtlSupported()) {
                titleText.setPaddingRelative(DensityUtil.dpToPx(4), 0, 0, 0)
            }

            layoutParams = rightLayout.layoutParams
            layoutParams.height = iconImage.layoutParams.height
            rightLayout.layoutParams = layoutParams

            // Only the count text and the arrow stay visible on the right side.
            getCheckView()?.visibility = View.GONE
            sizeText.visibility = View.GONE
            countText.visibility = View.VISIBLE
            showSelected().visibility = View.GONE
            arrowImage.visibility = View.VISIBLE
        }

        override fun bind(position: Int, data: File) {
            super.bind(position, data)
            // OtherVideoFolder gets a fixed icon and title and its count from FolderSizeEmitter;
            // ordinary folders show their name and use FolderStatsEmitter.
            if (data is OtherVideoFolder) {
                iconImage.setImageDrawable(DrawableTintUtil.getDrawable(R.drawable.h7))
                titleText.setText(R.string.es)
                // The emitter runs on the shared background executor, and its result is delivered
                // on the main thread to a consumer holding this holder.
                io.reactivex.Observable.create(FolderSizeEmitter(data)).subscribeOn(io.reactivex.schedulers.Schedulers.from(BackgroundExecutor.getInstance().getExecutor())).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(FolderSizeConsumer(this))
            } else {
                titleText.text = data.name
                io.reactivex.Observable.create(FolderStatsEmitter(this, data)).subscribeOn(io.reactivex.schedulers.Schedulers.from(BackgroundExecutor.getInstance().getExecutor())).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(FolderStatsConsumer(this))
            }
        }


        /**
         * Pairs a file with a position; they start as null and 0.
         */
        internal inner class PendingItem {
            var pendingFile: File? = null
            var pendingPosition: Int = 0
        }
    }

    /**
     * Row for one document folder type in category 11: check view, size and menu are hidden, and
     * the count and arrow are shown.
     */
    internal inner class DocumentFolderHolder(itemView: View) : CommonFileHolder(itemView) {

        init {
            getCheckView()?.visibility = View.GONE
            // Margins are cleared and both vertical edges are tied to the parent (id 0), so the
            // title sits vertically centered.
            val params = titleText.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = 0
            params.bottomMargin = 0
            params.topToTop = 0
            params.bottomToBottom = 0
            params.endToStart = R.id.l4
            titleText.layoutParams = params
            sizeText.visibility = View.GONE
            countText.visibility = View.VISIBLE
            showSelected().visibility = View.GONE
            arrowImage.visibility = View.VISIBLE
        }

        override fun bind(position: Int, data: File) {
            super.bind(position, data)
            // The adapter position is mapped to a folder index, and the icon, name and count all
            // derive from that index, not from data.
            val realPosition = SendDocumentFolderViewModel.toFolderIndex(position)
            val drawable = FileIconHelper.getIcon(realPosition)
            iconImage.setImageDrawable(drawable)
            val folderName = SendDocumentFolderViewModel.folderName(realPosition)
            titleText.setText(folderName)
            // The file count for that index is computed on the background executor and delivered
            // on the main thread to FileCountConsumer.
            io.reactivex.Observable.create(FileCountEmitter(realPosition)).subscribeOn(io.reactivex.schedulers.Schedulers.from(BackgroundExecutor.getInstance().getExecutor())).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(FileCountConsumer(this))
        }

    }

}
