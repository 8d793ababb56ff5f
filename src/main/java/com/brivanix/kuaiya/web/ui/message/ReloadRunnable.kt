/*
 * Makes sure the clipboard message store is loaded before asking the view model to reload itself.
 */
package com.brivanix.kuaiya.web.ui.message

import com.brivanix.kuaiya.web.ui.message.clipboard.ClipboardMessageStore

class ReloadRunnable(private val model: MessageViewModel) : Runnable {
    override fun run() {
        ClipboardMessageStore.getInstance().ensureLoaded()
        model.reload(model)
    }
}
