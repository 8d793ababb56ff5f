/*
 * Provides a singleton FileChangeListener broadcaster; notifyFileChanged passes
 * FileChangeNotifier, which calls onFileChanged, to the inherited broadcast.
 */
package com.brivanix.kuaiya.web.ui.send

import app.common.ListenerBroadcaster

object SendFileChangeReport: ListenerBroadcaster<SendFileChangeReport.FileChangeListener>() {

    interface FileChangeListener {
        fun onFileChanged()
    }

    @JvmStatic
    fun notifyFileChanged() {
        broadcast(FileChangeNotifier)
    }
}
