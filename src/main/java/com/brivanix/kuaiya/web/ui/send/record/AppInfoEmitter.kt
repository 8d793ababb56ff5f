/*
 * Looks up the installed package whose name is item.path and packs the result into an ItemState
 * for AppInfoConsumer. selected marks a found package, path carries its versionName, and name
 * carries the formatted size of its APK file. Exactly one state is emitted before completion, so
 * lookup failures never reach onError.
 */
package com.brivanix.kuaiya.web.ui.send.record

import android.content.pm.PackageInfo
import lib.common.android.kit.biz.transfer.record.model.RecordItem
import app.base.file.FileUtils
import app.system.NetworkChecker
import java.io.File

/**
 * 历史记录发送界面，读取应用信息的异步 Emitter
 */
@Suppress("MemberVisibilityCanBePrivate")
internal class AppInfoEmitter(
    private val owner: SendRecordAdapter.ImageItemHolder,
    private val item: RecordItem
) : io.reactivex.ObservableOnSubscribe<SendRecordAdapter.ImageItemHolder.ItemState> {

    override fun subscribe(emitter: io.reactivex.ObservableEmitter<SendRecordAdapter.ImageItemHolder.ItemState>) {
        val state = owner.ItemState()
        var pack: PackageInfo? = null
        try {
            // A package that is not installed throws here, pack stays null, and the state is
            // emitted without selected being set.
            pack = NetworkChecker.getPackageManager().getPackageInfo(item.path, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (pack != null) {
            state.selected = true
            state.path = pack.versionName
            try {
                var sourceDir: String = pack.applicationInfo.publicSourceDir
                if (sourceDir.isEmpty()) {
                    sourceDir = pack.applicationInfo.sourceDir
                } else {
                    sourceDir = pack.applicationInfo.publicSourceDir
                }
                // An empty directory leaves name unset.
                if (sourceDir.isNotEmpty()) {
                    state.name = FileUtils.formatSize(File(sourceDir))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        emitter.onNext(state)
        emitter.onComplete()
    }
}
