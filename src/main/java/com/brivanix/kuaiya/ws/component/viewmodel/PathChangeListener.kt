package com.brivanix.kuaiya.ws.component.viewmodel

import shared.app.lib.core.base.file.watch.PathListener

class PathChangeListener(private val model: BaseViewModel<*, *>): PathListener {

    /**
     * File-system changes are forwarded as non-forced.
     */
    override fun onPathChanged(changed: Boolean, path: String) {
        model.onPathChanged(changed, path, false)
    }

}
