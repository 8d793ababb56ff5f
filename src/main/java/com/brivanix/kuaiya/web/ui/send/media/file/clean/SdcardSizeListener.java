/*
 * Download listener registered by SendCleanTabFragment: every download event, whatever its path or
 * flag, schedules a CleanRefreshTask one second later on the fragment's refresh handler.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.clean;

import app.events.download.DownloadSource;

class SdcardSizeListener implements DownloadSource.DownloadListener {

    final SendCleanTabFragment fragment;

    SdcardSizeListener(SendCleanTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownload(String path, boolean exist) {
        // refresh after a short delay
        fragment.refreshHandler.postDelayed(new CleanRefreshTask(this), 1000L);
    }
}
