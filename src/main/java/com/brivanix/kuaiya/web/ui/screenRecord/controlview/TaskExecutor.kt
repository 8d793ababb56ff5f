package com.brivanix.kuaiya.web.ui.screenRecord.controlview

/**
 * Runs a recording's start once the 3, 2, 1 count-down over the screen has ended.
 */
object TaskExecutor {

    fun execute(task: () -> Unit) {
        ControlViewManager.addCountDownView(task)
    }
}
