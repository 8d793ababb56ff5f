/*
 * Callback handed to the downloader for promo apps. It accepts every URL, and on a successful
 * finish it swaps the action icon for the progress wheel and records an event.
 */
package com.brivanix.kuaiya.ws.component.recapp.view;

import app.recommend.MiniShareDownloader;
import common.framework.app.core.business.stats.EventTracker;

// 监听下载状态
class DownloadStateListener implements MiniShareDownloader.DownloadCallback {

    final RecAppView view;

    DownloadStateListener(RecAppView view) {
        this.view = view;
    }

    @Override
    public boolean check(String url) {
        return true;
    }

    @Override
    public void onFinished(boolean success) {
        if (success) {
            try {
                view.showProgress();
                EventTracker.track("recommend_minishare_downloading");
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
    }
}
