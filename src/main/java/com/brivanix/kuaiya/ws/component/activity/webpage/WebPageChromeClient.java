/*
 * Copies page-load progress from the WebView into the activity's progress bar. The custom view
 * callbacks keep the default WebChromeClient behaviour.
 */
package com.brivanix.kuaiya.ws.component.activity.webpage;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebPageChromeClient extends WebChromeClient {
    final WebPageActivity activity;

    WebPageChromeClient(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        // newProgress runs from 0 to 100, which matches ProgressBar's default maximum.
        activity.progressBar.setProgress(newProgress);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
    }
}
