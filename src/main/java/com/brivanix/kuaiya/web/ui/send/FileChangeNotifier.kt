/*
 * Casts the listener handed to dispatch to SendFileChangeReport.FileChangeListener and calls
 * onFileChanged on it; any other listener type throws ClassCastException.
 */
package com.brivanix.kuaiya.web.ui.send

import app.common.ListenerBroadcaster

internal object FileChangeNotifier: ListenerBroadcaster.Listener {

    override fun dispatch(listener: Any?) {
        (listener as SendFileChangeReport.FileChangeListener).onFileChanged()
    }
}
