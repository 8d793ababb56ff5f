/*
 * Holds the Application used for content observers and the refresh handler's cache limit.
 */
package com.brivanix.kuaiya.ws.component.viewmodel

import android.app.Application

open class ViewModelInfo {
    @JvmField
    var app: Application? = null
    @JvmField
    var maxCacheSize = 500
}
