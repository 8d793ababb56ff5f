/*
 * Refreshes the view model whenever the clipboard notifier reports a change.
 */
package com.brivanix.kuaiya.web.ui.message

import com.brivanix.kuaiya.web.ui.message.clipboard.ClipboardNotifier

class ViewModelSendCallback(private val model: MessageViewModel) : ClipboardNotifier.ChangeListener {
    override fun onChanged() {
        model.refresh()
    }
}
