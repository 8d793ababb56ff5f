/*
 * Writes the integer from FileCountEmitter into a document folder holder's count text.
 */
package com.brivanix.kuaiya.web.ui.send.media.file

import com.brivanix.kuaiya.web.ui.send.media.file.MediaFileAdapter.DocumentFolderHolder
import com.brivanix.kuaiya.web.ui.send.media.file.MediaFileAdapter.Companion.getActivity
import common.app.shared.core.base.activity.ActivityUtils
import io.reactivex.functions.Consumer

internal class FileCountConsumer(private val owner:DocumentFolderHolder) : Consumer<Int> {
    override fun accept(integer: Int) {
        // The count arrives asynchronously, so it is written only while the adapter's activity is
        // not destroyed. This stops views being touched after the screen is gone.
        if (!ActivityUtils.isDestroyed(getActivity(owner.adapter))) {
            owner.countText.text = integer.toString()
        }
    }
}
