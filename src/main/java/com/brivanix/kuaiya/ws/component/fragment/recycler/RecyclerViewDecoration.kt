/*
 * Extension that drops every existing item decoration, removing from the last index down so
 * indices stay valid, then adds one DividerItemDecoration with the given orientation and drawable
 * resource.
 */
package com.brivanix.kuaiya.ws.component.fragment.recycler

import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.RecyclerView
import core.sdk.lib.kit.util.res.ResourcesUtil

/** recyclerview  设置分割线 */
fun RecyclerView.setItemDecoration(resId: Int, orientation: Int) {
    DividerItemDecoration(context, orientation).also {
        it.setDrawable(ResourcesUtil.getDrawable(resId))
        //移除已有的分割线, 防止重复添加
        var count = itemDecorationCount
        for (i in count - 1 downTo 0) {
            removeItemDecorationAt(i)
        }
        addItemDecoration(it)
    }

}
