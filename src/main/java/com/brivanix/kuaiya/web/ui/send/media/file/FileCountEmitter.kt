/*
 * Emits exactly one value, FileScanner.countDocuments applied to the count given at construction,
 * then completes. FileCountConsumer is the subscriber that displays this value.
 */
package com.brivanix.kuaiya.web.ui.send.media.file

import app.file.scan.FileScanner
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class FileCountEmitter(private val count:Int) : ObservableOnSubscribe<Int> {
    override fun subscribe(it: ObservableEmitter<Int>) {
        it.onNext(FileScanner.countDocuments(count));
        it.onComplete();
    }
}
