package com.brivanix.kuaiya.web.ui.send.media.file

import app.file.scan.FileScanner
import e.a.d_2
import e.a.e_2

/**
 * Produces one Int, the result of FileScanner.countDocuments for the given count.
 */
internal class FileCountEmitter<T>(private val count:Int) : e_2<Int> {
    override fun a(it: d_2<Int>) {
        it.a(FileScanner.countDocuments(count));
        it.b();
    }
}
