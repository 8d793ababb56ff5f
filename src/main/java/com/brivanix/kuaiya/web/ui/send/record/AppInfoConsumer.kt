/*
 * Applies the ItemState from AppInfoEmitter to an image row. When selected is set, the subtitle
 * shows name in color at and the version view shows "v" plus path. Otherwise the subtitle shows
 * string c1 in color j7 and the version view is cleared.
 */
package com.brivanix.kuaiya.web.ui.send.record

import android.app.Activity
import common.app.shared.core.base.activity.ActivityUtils
import core.sdk.lib.kit.util.res.ResourcesUtil
import com.brivanix.kuaiya.filez.R

/**
 * 历史记录发送界面，加载应用信息的消耗类
 */
internal class AppInfoConsumer(private val owner: SendRecordAdapter.ImageItemHolder) : io.reactivex.functions.Consumer<SendRecordAdapter.ImageItemHolder.ItemState> {
    override fun accept(state: SendRecordAdapter.ImageItemHolder.ItemState) {
        // Skips every view update once the host Activity is destroyed.
        if (ActivityUtils.isDestroyed(owner.adapter.context as Activity?)) {
            return
        }
        try {
            owner.getSubtitleView().setTextColor(ResourcesUtil.getColor((if (state.selected) R.color.at else R.color.j7)))
            if (state.selected) {
                owner.getSubtitleView().setText(state.name)
            } else {
                owner.getSubtitleView().setText(R.string.c1)
            }
            owner.getVersionView().setText(if (state.selected) "v" + state.path else "")
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: java.lang.Error) {
            e.printStackTrace()
        }
    }
}
