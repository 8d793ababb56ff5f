/*
 * Calls SendAppViewModel.refresh on every media change, ignoring the action and the forceSync
 * flag.
 */
package com.brivanix.kuaiya.web.ui.send.media.app

import app.ws.shared.lib.core.media.MediaEventSource

internal class SendAppModelListener(private val viewModel: SendAppViewModel) : MediaEventSource.MediaEventListener {
    override fun onMediaChanged(action: String?, forceSync: Boolean) {
        viewModel.refresh()
    }
}
