/*
 * Forwards PathWatcher callbacks to the view model as non-forced path changes, which trigger a
 * reload.
 */
package com.brivanix.kuaiya.ws.component.viewmodel

import core.android.app.base.util.file.observer.PathListener

class PathChangeListener(private val model: BaseViewModel<*, *>): PathListener {

    override fun onPathChanged(changed: Boolean, path: String) {
        model.onPathChanged(changed, path, false)
    }

}
