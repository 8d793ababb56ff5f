/*
 * Returns a fresh list of four fixed AuthStep entries on each call, pairing each drawable with a
 * string; capacity 4 matches that count.
 */
package com.brivanix.kuaiya.web.ui.setting.filemanage

import com.brivanix.kuaiya.filez.R

object FileManageItemProvider {
    fun getItems(): ArrayList<AuthStep> {
        val list = ArrayList<AuthStep>(4)
        list.add(AuthStep(R.drawable.d6, R.string.g3))
        list.add(AuthStep(R.drawable.d7, R.string.g4))
        list.add(AuthStep(R.drawable.d8, R.string.g5))
        list.add(AuthStep(R.drawable.d9, R.string.g6))
        return list
    }
}
