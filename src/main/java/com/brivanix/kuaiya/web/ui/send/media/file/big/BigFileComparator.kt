/*
 * Orders files for the big-file list by the rank that the view model gives each file, highest rank
 * first, and falls back to FileOrderComparator when two ranks tie.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.big

import common.android.lib.core.util.file.sort.FileOrderComparator
import java.io.File
import java.util.Comparator

internal class BigFileComparator internal constructor(private val viewModel: SendCleanBigViewModel) : Comparator<File> {

    override fun compare(o1: File, o2: File): Int {
        val rank1 = viewModel.rankOf(o1)
        val rank2 = viewModel.rankOf(o2)
        // The signs are reversed, so a file of rank 5 sorts before one of rank 3.
        return if (rank1 > rank2) {
            -1
        } else if (rank1 < rank2) {
            1
        } else {
            FileOrderComparator().compare(o1, o2)
        }
    }
}
