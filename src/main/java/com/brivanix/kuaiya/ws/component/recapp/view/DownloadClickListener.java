/*
 * Confirm-button handler of the cellular-data dialog; it starts the same download that Wi-Fi
 * triggers without asking.
 */
package com.brivanix.kuaiya.ws.component.recapp.view;

import android.view.View;

/**
 * 确认使用移动数据后下载应用。
 */
class DownloadClickListener implements View.OnClickListener {

    final RecAppView view;

    DownloadClickListener(RecAppView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.downloadApp();
    }
}
