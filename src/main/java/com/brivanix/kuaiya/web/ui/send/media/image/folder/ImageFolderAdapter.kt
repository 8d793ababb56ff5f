/*
 * Lists image folders in a multi-select RecyclerView. Binding a row sets the folder name and wires
 * three listeners that report action codes 0, 1 and 2 to the adapter's item-child listener. It
 * also starts a background task that builds a FolderPreview, and the row shows that preview on the
 * main thread. Selection and edit mode come from MultiSelectAdapter. Each holder keeps its own
 * preview subscription so that recycled rows cancel stale work.
 */
package com.brivanix.kuaiya.web.ui.send.media.image.folder

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.brivanix.kuaiya.web.R
import com.brivanix.kuaiya.ws.component.glide.GlideHelper
import com.brivanix.kuaiya.ws.component.glide.GlideRequestBuilder
import app.filter.MultiSelectAdapter
import app.filter.MultiSelectViewHolder
import app.layout.AndroidGoUtil
import app.layout.DensityUtil
import app.base.executor.BackgroundExecutor
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.ui.listener.OnItemChildClickListener
import java.io.File

class ImageFolderAdapter(context: Context) : MultiSelectAdapter<File>(context) {

    /**
     * The builder is created once on first use and shared by every row. autoClone stops later
     * option changes from altering that shared builder. The first use throws if context is null.
     */
    internal val listPhotoRequest: GlideRequestBuilder<Drawable> by lazy {
        GlideHelper.with(this@ImageFolderAdapter.context!!).asDrawable().autoClone()
                .apply { withListPhotoIcon() }
    }

    // what the row listeners report to
    internal val onItemChildClickListener: OnItemChildClickListener<File>?
        get() = getItemChildListener()

    /**
     * Every view type inflates the same row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ImageFolderViewHolder(inflateView(com.brivanix.kuaiya.filez.R.layout.cu, parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item skips binding, so the row keeps whatever it last showed.
        val data = getItem(position) ?: return
        if (holder is ImageFolderViewHolder) {
            holder.bind(position, data)
        }
    }

    inner class ImageFolderViewHolder(itemView: View) : MultiSelectViewHolder<File>(itemView) {

        private var selectView: ImageView? = itemView.findViewById(R.id.imageview_select)
        internal val iconView: ImageView = itemView.findViewById(R.id.imageview_icon)
        private val titleView: TextView = itemView.findViewById(R.id.textview_title)
        internal val countView: TextView = itemView.findViewById(R.id.textview_num)
        private var previewDisposable: Disposable? = null

        internal val adapter: ImageFolderAdapter
            get() = this@ImageFolderAdapter

        init {
            var imageView: ImageView = itemView.findViewById(R.id.imageview_right_arrow)
            imageView.setImageDrawable(mRightArrowDrawable)

            // This runs once per holder. A holder created outside edit mode keeps the extra 12dp
            // title margin after edit mode is turned on.
            if (!isActive()) {
                var layoutParams: LinearLayout.LayoutParams = titleView.layoutParams as LinearLayout.LayoutParams
                layoutParams.leftMargin = DensityUtil.dpToPx(12)
                if (AndroidGoUtil.isAndroidGo()) {
                    layoutParams.marginStart = DensityUtil.dpToPx(12)
                }
                titleView.layoutParams = layoutParams
            }
        }

        override fun getCheckView(): ImageView? {
            return selectView
        }

        /**
         * A row counts as active only while the adapter is in edit mode.
         */
        override fun isActive(): Boolean {
            return isEditMode
        }

        override fun matches(item: File): Boolean {
            return this@ImageFolderAdapter.isSelected(item)
        }

        /**
         * New listeners are attached on each bind, so they capture the current position and folder
         * of a recycled row.
         */
        fun bind(position: Int, data: File) {
            itemView.setOnClickListener(FolderItemClickListener(this, position, data))
            itemView.setOnLongClickListener(FolderItemLongClickListener(this, position, data))
            getCheckView()?.setOnClickListener(FolderSelectClickListener(this, position, data))

            titleView.text = data.name
            // The count is cleared so a recycled row does not show the previous folder's count
            // before the new one arrives.
            countView.text = ""

            // Cover and count are computed off the main thread, then shown on it
            previewDisposable?.dispose()
            previewDisposable = Observable.create(FolderPreviewSource(this, data))
                    .subscribeOn(Schedulers.from(BackgroundExecutor.getInstance().executor))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(FolderPreviewConsumer(this))
            // Selection state is applied last, after the row has been wired for its current
            // folder.
            updateCheckState(data)
        }

        inner class FolderPreview {
            /**
             * Remains null unless the source finds a file.
             */
            var coverFile: File? = null
            var count: Int = 0
        }
    }

}
