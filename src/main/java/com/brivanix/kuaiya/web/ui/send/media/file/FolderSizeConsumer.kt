/*
 * Shows the total emitted by FolderSizeEmitter in a video folder holder's count text.
 */
package com.brivanix.kuaiya.web.ui.send.media.file

import com.brivanix.kuaiya.web.ui.send.media.file.MediaFileAdapter.VideoFolderHolder
import com.brivanix.kuaiya.web.ui.send.media.file.MediaFileAdapter.Companion.getActivity
import common.app.shared.core.base.activity.ActivityUtils
import io.reactivex.functions.Consumer

internal class FolderSizeConsumer(private val owner:VideoFolderHolder) : Consumer<Int> {
    override fun accept(integer: Int) {
        // The total arrives asynchronously, so it is written only while the adapter's activity is
        // not destroyed.
        if (!ActivityUtils.isDestroyed(getActivity(owner.adapter))) {
            owner.countText.setText(integer.toString())
        }
    }
}
