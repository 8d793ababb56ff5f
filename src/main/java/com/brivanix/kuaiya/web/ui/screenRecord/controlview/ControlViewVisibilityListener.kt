package com.brivanix.kuaiya.web.ui.screenRecord.controlview

/**
 * Told when the floating control bar is put on screen or taken off it.
 */
interface ControlViewVisibilityListener {
    fun onVisibilityChanged(visible: Boolean)
}
