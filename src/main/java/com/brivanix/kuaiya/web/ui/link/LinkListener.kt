/*
 * Callback with a single no-argument action for implementers.
 */
package com.brivanix.kuaiya.web.ui.link

interface LinkListener {
    fun onAction()
}
