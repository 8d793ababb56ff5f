package com.brivanix.kuaiya.web.ui.screenRecord

import com.brivanix.kuaiya.web.ui.screenRecord.controlview.ControlViewVisibilityListener

/**
 * The record button comes back once the floating control bar is closed.
 */
class ScreenRecordControlViewListener(private val fragment: ScreenRecordFragment) : ControlViewVisibilityListener {
    override fun onVisibilityChanged(visible: Boolean) {
        if (!visible) {
            fragment.showFab()
        }
    }
}
