/*
 * Shows sent-transfer records in a RecyclerView with multi-select support. Each RecordItem gets a
 * view type from its type, its category and the current state of its file on disk.
 * onCreateViewHolder maps that type to a holder subclass, and onBindViewHolder passes the item to
 * that holder's bind. Every subclass calls RecordViewHolder.bind first, which wires the click,
 * long-click, menu and check listeners with the position and item and then syncs the check mark
 * with the adapter's selection. Icons load through lazily built Glide request builders shared by
 * all rows, and two holders fetch extra row data on a background executor and deliver it on the
 * main thread.
 */
package com.brivanix.kuaiya.web.ui.send.record

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.ws.component.glide.GlideHelper
import com.brivanix.kuaiya.ws.component.glide.GlideRequestBuilder
import com.brivanix.kuaiya.ws.component.glide.GlideRequests
import app.drawable.DrawableTintUtil
import app.base.common.lib.core.icon.FileIconHelper
import app.file.bind.ApkViewBinder
import app.file.bind.AudioViewBinder
import app.filter.MultiSelectAdapter
import app.ui.listener.OnItemChildClickListener
import app.filter.MultiSelectViewHolder
import lib.common.android.kit.biz.transfer.record.model.RecordItem
import app.base.file.FileUtils
import core.sdk.lib.kit.util.res.ResourcesUtil
import app.base.executor.BackgroundExecutor
import org.json.JSONArray
import org.json.JSONException
import java.io.File

/**
 * The numeric view-type fields below are the only values getItemViewType returns, apart from -1,
 * and onCreateViewHolder branches on the same fields, so the two methods must be changed together.
 */
class SendRecordAdapter(context: Context) : MultiSelectAdapter<RecordItem>(context) {

    // 0: kind 为 5
    private var typeDefault = 0

    // 1 : 文件遗失
    private val typeMissing = 1

    // 2: 文件夹
    private val typeDirectory = 2

    // 3: 类型：音乐
    private val typeAudio = 3

    // 4: 类型：安装包
    private val typeVideo = 4

    // 5: 类型：文件
    private val typeFile = 5

    // 6：type 为 1
    private val typeApk = 6

    // 7：type 为 2 或 3
    private val typeArchive = 7

    /**
     * Built once, on first access, and then reused for every row; the context!! throws if the
     * adapter has no context at that moment, which is why the holders check context before
     * loading.
     */
    private val mListAppRequest: GlideRequestBuilder<Drawable> by lazy {
        GlideHelper.with(this@SendRecordAdapter.context!!).asDrawable().also { it.withListAppIcon() }
    }

    private val mListAudioRequest: GlideRequestBuilder<Drawable> by lazy {
        GlideHelper.with(this@SendRecordAdapter.context!!).asDrawable().also { it.withListAudioIcon() }
    }

    private val mListApkRequest: GlideRequestBuilder<Drawable> by lazy {
        GlideHelper.with(this@SendRecordAdapter.context!!).asDrawable().also { it.withListApkIcon() }
    }

    private val mListPhotoRequest: GlideRequestBuilder<Drawable> by lazy {
        GlideHelper.with(this@SendRecordAdapter.context!!).asDrawable().also { it.withListPhotoIcon() }
    }

    private val mListVideoRequest: GlideRequestBuilder<Drawable> by lazy {
        GlideHelper.with(this@SendRecordAdapter.context!!).asDrawable().also { it.withListVideoIcon() }
    }

    // what the row listeners report to
    internal val onItemChildClickListener: OnItemChildClickListener<RecordItem>?
        get() = getItemChildListener()

    // for the icons the record rows load once their file is known
    internal val glideRequests: GlideRequests by lazy {
        // Built lazily like the builders, but with no asDrawable or icon option applied, so
        // callers configure each request themselves.
        GlideHelper.with(this@SendRecordAdapter.context!!)
    }

    /**
     * Same lazy pattern as the other builders, but with only the base options applied.
     */
    private val mListFileRequest: GlideRequestBuilder<Drawable> by lazy {
        GlideHelper.with(this@SendRecordAdapter.context!!).asDrawable().also { it.applyBaseOptions() }
    }

    /**
     * Marks every item that cannot be selected as selected, then redraws all rows.
     */
    fun refreshSelection() {
        for (item in items) {
            // 选中不可选的item
            if (!item.isSelectable) {
                // This runs for each non-selectable item on every call, so the check marks of
                // these rows still show after the list or the selection changes.
                selectedItems.add(item)
            }
        }
        // A single redraw after the loop lets all rows pick up the new selection together.
        notifyChanged()
    }

    /**
     * The type is recomputed from the disk on each call, so the next bind can give a row another
     * holder after its file is deleted or replaced.
     */
    override fun getItemViewType(position: Int): Int {
        // Stays -1 for a null item or for a type other than 0 to 3; onCreateViewHolder then falls
        // back to FileItemHolder.
        var viewType = -1
        val item: RecordItem? = getItem(position)
        val type: Int? = item?.type
        if (type != null && type == 0) {
            // Category 5 skips every file check, so such a row gets typeDefault even if its path
            // no longer exists.
            if (item!!.category == 5) {
                viewType = typeDefault
            } else {
                // The checks run in order and the first match wins: a missing path gives
                // typeMissing before any other test, and a directory is never tested as audio or
                // apk.
                val file = File(item.path)
                viewType = if (!file.exists()) {
                    // 文件丢失
                    typeMissing
                } else if (file.isDirectory()) {
                    // 文件夹
                    typeDirectory
                } else if (FileUtils.isAudio(file)) {
                    // 音频
                    typeAudio
                } else if (FileUtils.isApk(file)) {
                    // 安装包
                    typeVideo
                } else {
                    // 其他文件
                    typeFile
                }
            }
        } else if (type != null && type == 1) {
            // Types 1, 2 and 3 are chosen from the type alone; their paths are never checked on
            // disk.
            viewType = typeApk
        } else if (type != null && (type == 2 || type == 3)) {
            viewType = typeArchive
        }
        return viewType
    }

    /**
     * Every holder inflates the same layout, so rows differ only in which child views each
     * holder's init makes visible and in what its bind fills in.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            typeDefault ->
                return ImageItemHolder(createItemView(parent))
            typeMissing ->
                return ApkItemHolder(createItemView(parent))
            typeDirectory ->
                return FolderItemHolder(createItemView(parent))
            typeAudio ->
                return MediaItemHolder(createItemView(parent))
            typeVideo ->
                return PhotoItemHolder(createItemView(parent))
            typeFile ->
                return FileItemHolder(createItemView(parent))
            typeApk ->
                return AsyncItemHolder(createItemView(parent))
            typeArchive ->
                return ImageListHolder(createItemView(parent))
        }
        // Handles -1 and any unknown value, so every row still gets a plain file row.
        return FileItemHolder(createItemView(parent))
    }

    /**
     * The holder's class alone picks the bind call; the view type is not checked again here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: RecordItem? = getItem(position)
        // A null item leaves the recycled row showing whatever it was last bound to.
        if (item != null) {
            if (holder is ImageItemHolder) {
                holder.bind(position, item)
            } else if (holder is ApkItemHolder) {
                holder.bind(position, item)
            } else if (holder is FolderItemHolder) {
                holder.bind(position, item)
            } else if (holder is MediaItemHolder) {
                holder.bind(position, item)
            } else if (holder is PhotoItemHolder) {
                holder.bind(position, item)
            } else if (holder is FileItemHolder) {
                holder.bind(position, item)
            } else if (holder is AsyncItemHolder) {
                holder.bind(position, item)
            } else if (holder is ImageListHolder) {
                holder.bind(position, item)
            }
        }
    }

    /**
     * Inflated with the parent passed in, so layout params come from the RecyclerView.
     */
    private fun createItemView(group: ViewGroup): View {
        return inflateView(R.layout.cv, group)
    }


    /**
     * Used for typeMissing rows: it shows a fixed tip string and color in place of a size, and it
     * takes its icon from the file, not from Glide.
     */
    private inner class ApkItemHolder internal constructor(itemView: View) : RecordViewHolder(itemView) {

        init {
            menuView.setVisibility(View.VISIBLE)
        }

        /**
         * The tip color is set on every bind because the same shared layout is used for every row
         * type.
         */
        override fun bind(position: Int, data: RecordItem) {
            super.bind(position, data)
            mImageView.setImageDrawable(FileIconHelper.getIcon(data.file))
            titleView.text = data.title
            tipView.setText(R.string.dd)
            tipView.setTextColor(ResourcesUtil.getColor(R.color.j7))
        }
    }

    /**
     * Directory rows show the arrow and not the menu, and the tip is a file count.
     */
    private inner class FolderItemHolder internal constructor(itemView: View) : RecordViewHolder(itemView) {

        init {
            arrowView.setVisibility(View.VISIBLE)
        }

        override fun bind(position: Int, data: RecordItem) {
            super.bind(position, data)
            mImageView.setImageDrawable(DrawableTintUtil.getDrawable(R.drawable.h2))
            titleView.setText(data.title)
            val format = ResourcesUtil.getString(R.string.dl)
            // Counts the directory's files again on every bind and fills the count into the
            // R.string.dl format.
            tipView.setText(String.format(format, FileUtils.countFiles(data.file, 0)))
        }
    }

    /**
     * Used for audio files; the desc view is shown so AudioViewBinder can write its extra details
     * into it.
     */
    private inner class MediaItemHolder internal constructor(itemView: View) : RecordViewHolder(itemView) {

        init {
            showSelected().setVisibility(View.VISIBLE)
            menuView.setVisibility(View.VISIBLE)
        }

        override fun bind(position: Int, data: RecordItem) {
            super.bind(position, data)
            if (context != null) {
                mListAudioRequest.load(data.file).into(mImageView)
            }

            // For category 2 the binder also fills the title; in every other case the title comes
            // from the record, and the binder is given null so it leaves the title alone.
            if (data.category == 2) {
                AudioViewBinder.bindAudio(data.file, titleView, showSelected())
            } else {
                titleView.setText(data.title)
                AudioViewBinder.bindAudio(data.file, null, showSelected())
            }
            tipView.setText(FileUtils.formatSize(File(data.path)))
        }
    }

    /**
     * Used for typeVideo rows, which getItemViewType picks for apk files; ApkViewBinder writes
     * into the desc view returned by showSelected.
     */
    private inner class PhotoItemHolder internal constructor(itemView: View) : RecordViewHolder(itemView) {

        init {
            showSelected().setVisibility(View.VISIBLE)
            menuView.setVisibility(View.VISIBLE)
        }

        override fun bind(position: Int, data: RecordItem) {
            super.bind(position, data)
            if (context != null) {
                mListApkRequest.load(data.file).into(mImageView)
            }
            titleView.text = data.title
            ApkViewBinder.bindApk(data.file, showSelected(), null)

            tipView.setText(FileUtils.formatSize(File(data.path)))
        }
    }

    /**
     * The generic file row: images and videos get Glide thumbnails, and any other file gets a
     * static icon for its file type.
     */
    private inner class FileItemHolder internal constructor(itemView: View) : RecordViewHolder(itemView) {

        init {
            menuView.setVisibility(View.VISIBLE)
        }

        override fun bind(position: Int, data: RecordItem) {
            super.bind(position, data)
            val file: File = File(data.path)
            if (context != null) {
                // Image is tested before video, so a file that matches both gets the photo
                // request.
                if (FileUtils.isImage(file)) {
                    mListPhotoRequest.load(file).into(mImageView)
                } else if (FileUtils.isVideo(file)) {
                    mListVideoRequest.load(file).into(mImageView)
                } else {
                    mImageView.setImageDrawable(FileIconHelper.getIcon(file))
                }
            }

            titleView.text = data.title
            tipView.setText(FileUtils.formatSize(file))
        }
    }

    /**
     * Used for records of type 2 or 3; the tip shows how many entries are in the record's
     * pathsJson array.
     */
    private inner class ImageListHolder internal constructor(itemView: View) : RecordViewHolder(itemView) {

        init {
            arrowView.setVisibility(View.VISIBLE)
        }

        override fun bind(position: Int, data: RecordItem) {
            super.bind(position, data)
            if (context != null) {
                mListPhotoRequest.load(data.file).into(mImageView)
            }

            titleView.setText(data.title)
            try {
                // For example, a pathsJson of ["a","b"] gives 2; JSONArray throws JSONException
                // for text that is not an array.
                val itemArr = JSONArray(data.pathsJson)
                tipView.setText(String.format(ResourcesUtil.getString(2131493026), itemArr.length()))
            } catch (e: JSONException) {
                e.printStackTrace()
                // A value that cannot be parsed shows a count of 0, so the row still draws.
                tipView.setText(String.format(ResourcesUtil.getString(2131493026), 0))
            }
        }
    }

    /**
     * Used for category-5 rows; the title shows at once, and AppInfoConsumer fills the row later,
     * from data AppInfoEmitter builds off the main thread.
     */
    inner class ImageItemHolder internal constructor(itemView: View) : RecordViewHolder(itemView) {

        inner class ItemState {
            var selected: Boolean = false
            var name: String? = null
            var path: String? = null
        }

        init {
            showSelected().setVisibility(View.VISIBLE)
            menuView.setVisibility(View.VISIBLE)
        }

        override fun bind(position: Int, data: RecordItem) {
            super.bind(position, data)
            if (context != null) {
                mListAppRequest.load(data.file).into(mImageView)
            }
            titleView.setText(data.title)
            // The emitter runs on the shared BackgroundExecutor and its results arrive on the main
            // thread; the subscription is not kept, so a recycled holder can still receive a
            // result from an earlier bind.
            io.reactivex.Observable.create(AppInfoEmitter(this, data))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.from(BackgroundExecutor.getInstance().executor))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(AppInfoConsumer(this))
        }
    }

    /**
     * Used for type-1 rows; the tip data comes from CacheSizeEmitter on the background executor
     * and is handed to RecordItemConsumer on the main thread.
     */
    inner class AsyncItemHolder internal constructor(itemView: View) : RecordViewHolder(itemView) {

        init {
            arrowView.setVisibility(View.VISIBLE)
        }

        override fun bind(position: Int, data: RecordItem) {
            super.bind(position, data)
            // The title is set after this call without waiting for it, because the consumer runs
            // only when the emission reaches the main thread.
            io.reactivex.Observable.create(CacheSizeEmitter(this, data))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.from(BackgroundExecutor.getInstance().executor))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(RecordItemConsumer(this))

            titleView.text = data.title
        }

        inner class FileEntry {
            var file: File? = null
            var name: String? = null
        }
    }

    /**
     * Base for every row: it looks up the shared layout's child views once per holder, so the
     * subclasses only decide what is visible and what to fill in.
     */
    open inner class RecordViewHolder internal constructor(itemView: View) : MultiSelectViewHolder<RecordItem>(itemView) {
        // 默认包含select view
        private var selectView: ImageView?
        // 默认包含icon
        protected val mImageView: ImageView
        // 默认包含title
        protected val titleView: TextView
        // 默认包含tip view
        protected val tipView: TextView
        // 默认包含desc view
        private val descView: TextView
        // 默认包含menu view
        protected val menuView: ImageView
        // 默认包含arrow view
        protected val arrowView: ImageView

        /**
         * Can be null when the layout has no select image, so the multi-select base and bind both
         * have to allow for it.
         */
        override fun getCheckView(): ImageView? {
            return selectView
        }

        /**
         * Check marks respond only while the adapter is in edit mode.
         */
        override fun isActive(): Boolean {
            return isEditMode
        }

        init {
            // The only lookup cast to a nullable type; every other view below is cast as non-null
            // and throws if it is missing from the layout.
            this.selectView = itemView.findViewById<View>(com.brivanix.kuaiya.web.R.id.imageview_select) as ImageView? // 默认可选择
            this.descView = itemView.findViewById<View>(com.brivanix.kuaiya.web.R.id.textview_desc) as TextView // 默认包含注释
            this.mImageView = itemView.findViewById<View>(com.brivanix.kuaiya.web.R.id.imageview_icon) as ImageView // 默认包含icon
            this.titleView = itemView.findViewById<View>(com.brivanix.kuaiya.web.R.id.textview_title) as TextView // 默认包含title
            this.tipView = itemView.findViewById<View>(com.brivanix.kuaiya.web.R.id.textview_tip) as TextView // 默认包含tip
            this.menuView = itemView.findViewById<View>(com.brivanix.kuaiya.web.R.id.imageview_menu) as ImageView // 默认包含menu
            // All rows share the adapter's menu and arrow drawables; each holder's init decides
            // whether the view is shown.
            menuView.setImageDrawable(this@SendRecordAdapter.mMenuDrawable)
            this.arrowView = itemView.findViewById<View>(com.brivanix.kuaiya.web.R.id.imageview_right_arrow) as ImageView // 默认包含右箭头
            arrowView.setImageDrawable(this@SendRecordAdapter.mRightArrowDrawable)
        }

        internal val adapter: SendRecordAdapter
            get() = this@SendRecordAdapter

        internal fun getIconView(): ImageView = mImageView

        internal fun getSubtitleView(): TextView = tipView

        internal fun getVersionView(): TextView = descView

        /**
         * Returns the desc view, which the media, apk and image holders use as a second text line.
         */
        protected fun showSelected(): TextView {
            return descView
        }

        /**
         * Builds new listeners on every bind so that each one holds the current position and item
         * and not those of an earlier bind.
         */
        open fun bind(position: Int, data: RecordItem) {
            if (getCheckView() != null) {
                // The check view gets its own listener so that a tap on it is told apart from a
                // tap on the row.
                getCheckView()?.setOnClickListener(RecordPrimaryClickListener(this, position, data))
            }
            menuView.setOnClickListener(RecordTertiaryClickListener(this, position, data))
            itemView.setOnClickListener(RecordSecondaryClickListener(this, position, data))
            itemView.setOnLongClickListener(RecordLongClickListener(this, position, data))
            // Runs last, after the listeners are set, so the check mark matches the adapter's
            // selection for this item.
            updateCheckState(data)
        }

        /**
         * Selection is looked up in the adapter; the holder keeps no selection of its own.
         */
        override fun matches(data: RecordItem): Boolean {
            return this@SendRecordAdapter.isSelected(data)
        }
    }

}
