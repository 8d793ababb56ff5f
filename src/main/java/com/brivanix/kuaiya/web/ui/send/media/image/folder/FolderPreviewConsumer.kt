/*
 * Applies a computed folder preview to its row on the main thread: it loads the cover file into
 * the icon through the adapter's shared Glide request and shows the file count.
 */
package com.brivanix.kuaiya.web.ui.send.media.image.folder

import com.brivanix.kuaiya.web.ui.send.media.image.folder.ImageFolderAdapter.ImageFolderViewHolder.FolderPreview
import android.app.Activity
import common.app.shared.core.base.activity.ActivityUtils
import io.reactivex.functions.Consumer

internal class FolderPreviewConsumer(private val viewHolder: ImageFolderAdapter.ImageFolderViewHolder) : Consumer<FolderPreview> {

    override fun accept(preview: FolderPreview) {
        // Once the hosting activity is destroyed, both the image load and the count update are
        // skipped, so a late result never touches a finished screen.
        if (!ActivityUtils.isDestroyed(viewHolder.adapter.context as Activity?)) {
            if (viewHolder.adapter.context != null) {
                viewHolder.adapter.listPhotoRequest
                        .load(preview.coverFile).into(viewHolder.iconView)
            }
            viewHolder.countView.text = preview.count.toString()
        }
    }
}
