/*
 * Runs the delayed refresh that a GIF download callback schedules on its view model.
 */
package com.brivanix.kuaiya.web.ui.gif

internal class RefreshRunnable(private val owner: GifCallback) : Runnable {
    override fun run() {
        owner.viewModel.refresh()
    }
}
