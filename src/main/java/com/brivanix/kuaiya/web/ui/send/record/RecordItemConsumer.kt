/*
 * Applies a FileEntry from CacheSizeEmitter to an async row. The icon is loaded from the file
 * through the adapter's Glide requests, with FileIconHelper's icon for that file as placeholder,
 * and the subtitle shows the formatted size.
 */
package com.brivanix.kuaiya.web.ui.send.record

import app.base.common.lib.core.icon.FileIconHelper
import android.app.Activity
import common.app.shared.core.base.activity.ActivityUtils

/**
 * 历史记录发送界面，加载文件item图标和副标题的消耗类
 */
@Suppress("MemberVisibilityCanBePrivate")
internal class RecordItemConsumer(
    private val owner: SendRecordAdapter.AsyncItemHolder
) :
    io.reactivex.functions.Consumer<SendRecordAdapter.AsyncItemHolder.FileEntry> {
    override fun accept(t: SendRecordAdapter.AsyncItemHolder.FileEntry) {
        if (ActivityUtils.isDestroyed(owner.adapter.context as Activity?)) {
            return
        }
        try {
            // Without a context only the icon load is skipped; the subtitle is still set.
            if (owner.adapter.context != null) {
                val create =
                    owner.adapter.glideRequests
                        .loadFile(t.file)
                create.placeholder(FileIconHelper.getIcon(t.file))
                create.into(owner.getIconView())
            }
            owner.getSubtitleView().text = t.name
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: java.lang.Error) {
            e.printStackTrace()
        }
    }
}
