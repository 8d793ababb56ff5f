/*
 * Delayed task posted by DelayedReloadListener; it reaches the fragment through the listener and
 * calls refresh.
 */
package com.brivanix.kuaiya.web.ui.send;

class ReloadRunnable implements Runnable {

    final DelayedReloadListener listener;

    ReloadRunnable(DelayedReloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.refresh();
    }
}
