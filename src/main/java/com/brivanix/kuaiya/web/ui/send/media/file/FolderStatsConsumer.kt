/*
 * Applies a PendingItem from FolderStatsEmitter to a video folder holder. It loads the item's file
 * into the icon through the adapter's big-video request and shows the item's count as text.
 */
package com.brivanix.kuaiya.web.ui.send.media.file

import com.brivanix.kuaiya.web.ui.send.media.file.MediaFileAdapter.VideoFolderHolder
import com.brivanix.kuaiya.web.ui.send.media.file.MediaFileAdapter.Companion.getActivity
import com.brivanix.kuaiya.web.ui.send.media.file.MediaFileAdapter.Companion.getBigVideoRequest
import common.app.shared.core.base.activity.ActivityUtils
import io.reactivex.functions.Consumer

internal class FolderStatsConsumer(private val owner:VideoFolderHolder) : Consumer<VideoFolderHolder.PendingItem> {
    override fun accept(item: VideoFolderHolder.PendingItem?) {
        // The item is applied only when the activity is not destroyed and the adapter has a
        // context. If either check fails, the result is dropped without any update.
        if (!ActivityUtils.isDestroyed(getActivity(owner.adapter ))) {
            if (owner.adapter.context != null) {
                getBigVideoRequest(owner.adapter)
                    .load(item!!.pendingFile)
                    .into(owner.iconImage);
                // pendingPosition carries the file count set by FolderStatsEmitter, not a list
                // position.
                owner.countText.text = item.pendingPosition.toString()
            }
        }
    }
}
