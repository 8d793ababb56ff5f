package com.brivanix.kuaiya.web.ui.setting.listener

/**
 * 大小改变监听器
 */
interface SizeChangeListener {

    /**
     * 当大小改变时
     */
    fun onSizeChanged(size: Long)
}
