/*
 * Computes the total on-disk size of a record's files for AsyncItemHolder. pathsJson is parsed as
 * a JSON array of paths and each path's size is summed. The formatted total is emitted together
 * with item.file, then the stream completes.
 */
package com.brivanix.kuaiya.web.ui.send.record

import lib.common.android.kit.biz.transfer.record.model.RecordItem
import com.brivanix.kuaiya.ws.base.app.AppInfo
import app.base.file.FileUtils
import java.io.File
import org.json.JSONArray
import org.json.JSONException

/**
 * 历史记录发送界面，读取文件大小的异步 Emitter
 */
@Suppress("MemberVisibilityCanBePrivate")
internal class CacheSizeEmitter(
    private val owner: SendRecordAdapter.AsyncItemHolder,
    private val item: RecordItem
) : io.reactivex.ObservableOnSubscribe<SendRecordAdapter.AsyncItemHolder.FileEntry> {

    override fun subscribe(emitter: io.reactivex.ObservableEmitter<SendRecordAdapter.AsyncItemHolder.FileEntry>) {
        val fileEntry = owner.FileEntry()
        fileEntry.file = item.file
        var fileSize: Long = 0
        try {
            // If pathsJson is not a valid JSON array, this constructor throws, no size is added,
            // and zero bytes is formatted and emitted.
            val jsonArray = JSONArray(item.pathsJson)
            val len = jsonArray.length()
            for (i in 0 until len) {
                val path = jsonArray.optString(i)
                // 类型 5 的条目先经 AppInfo 转换为文件路径
                fileSize += FileUtils.getSize(if (item.category == 5) File(AppInfo.getApkPath(path)) else File(path))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        fileEntry.name = FileUtils.formatSize(fileSize)
        emitter.onNext(fileEntry)
        emitter.onComplete()
    }
}
