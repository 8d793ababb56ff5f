/*
 * Turns content change notifications for a URI into a forced onPathChanged call with an empty
 * path, delivered on the given handler.
 */
package com.brivanix.kuaiya.ws.component.viewmodel

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler

class UriObserver(
    handler: Handler?,
    private val model: BaseViewModel<*, *>,
    private val uri: Uri
): ContentObserver(handler) {

    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        model.onPathChanged(false, "", true)
    }

}
