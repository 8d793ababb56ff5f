/*
 * Counts files in an OtherVideoFolder by summing FileUtils.countFiles with mode 3 over each child
 * the folder returns. It emits the total once, then completes.
 */
package com.brivanix.kuaiya.web.ui.send.media.file

import app.base.file.FileUtils
import com.brivanix.kuaiya.web.ui.send.media.file.video.OtherVideoFolder
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File

internal class FolderSizeEmitter(private val folder: File) : ObservableOnSubscribe<Int> {
    override fun subscribe(it: ObservableEmitter<Int>) {
        var size:Int = 0;
        // The cast throws unless the folder is an OtherVideoFolder. For example, children with 4
        // and 6 matches give an emitted total of 10.
        for (one in (folder as OtherVideoFolder).childFiles()) {
            val count = FileUtils.countFiles(one, 3)
            size += count
        }
        it.onNext(size);
        it.onComplete();
    }
}
