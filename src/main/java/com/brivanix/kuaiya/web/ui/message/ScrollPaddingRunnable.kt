package com.brivanix.kuaiya.web.ui.message

/**
 * Marks the refresh state as changed, then pads the list's bottom by the fragment's scroll
 * padding.
 */
class ScrollPaddingRunnable(private val fragment: MessageFragment) : Runnable {
    override fun run() {
        fragment.onRefreshStateChanged(true)
        fragment.messageList.setPadding(0, 0, 0, fragment.scrollPadding)
    }
}
