package com.brivanix.kuaiya.web.ui.send

import app.base.common.lib.event.broadcast.ListenerBroadcaster

/**
 * Stateless, so one shared instance serves every broadcast.
 */
internal object FileChangeNotifier: ListenerBroadcaster.Listener<SendFileChangeReport.FileChangeListener> {

    override fun onNotify(listener: SendFileChangeReport.FileChangeListener) {
        listener.onFileChanged()
    }
}
