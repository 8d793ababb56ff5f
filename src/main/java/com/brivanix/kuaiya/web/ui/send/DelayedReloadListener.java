/*
 * Reacts to each SendFileChangeReport change by posting a ReloadRunnable on the fragment's refresh
 * handler, so refresh runs 1000 ms later on that handler's thread.
 */
package com.brivanix.kuaiya.web.ui.send;

class DelayedReloadListener implements SendFileChangeReport.FileChangeListener {

    final BaseSendFragment fragment;

    DelayedReloadListener(BaseSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFileChanged() {
        fragment
                .refreshHandler
                .postDelayed(
                        new ReloadRunnable(this),
                        1000
                );
    }
}
