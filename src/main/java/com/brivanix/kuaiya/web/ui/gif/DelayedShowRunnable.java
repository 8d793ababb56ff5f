package com.brivanix.kuaiya.web.ui.gif;

/**
 * Shows the FAB; inflateFab posts this 250 ms after making the FAB visible.
 */
class DelayedShowRunnable implements Runnable {
    final GifFragment fragment;

    DelayedShowRunnable(GifFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showFab();
    }
}
