/*
 * On each download event the fragment refreshes first, then the path and folder flag go to the
 * onFileAdded hook, which subclasses may override.
 */
package com.brivanix.kuaiya.web.ui.send;

import app.events.download.DownloadSource;

class FileAddListener implements DownloadSource.DownloadListener {

    final BaseSendFragment fragment;

    FileAddListener(BaseSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownload(String file, boolean folder) {
        fragment.refresh();
        fragment.onFileAdded(file, folder);
    }
}
