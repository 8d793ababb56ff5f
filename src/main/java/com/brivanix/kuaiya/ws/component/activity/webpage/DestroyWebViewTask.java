/*
 * Destroys the activity's WebView after the delay set in destroyWebView and nulls the field, so
 * later null checks skip it.
 */
package com.brivanix.kuaiya.ws.component.activity.webpage;

class DestroyWebViewTask implements Runnable {
    final WebPageActivity activity;

    DestroyWebViewTask(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.webView.destroy();
        activity.webView = null;
    }
}
