/*
 * Shows and resets the activity's progress bar when a page starts, and hides it when the page
 * finishes or a load error is reported. URL overriding and resource loading keep the default
 * WebViewClient behaviour, so links open inside the same WebView.
 */
package com.brivanix.kuaiya.ws.component.activity.webpage;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {
    final WebPageActivity activity;

    WebPageClient(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.progressBar.setVisibility(View.VISIBLE);
        // Reset to 0 so that the bar does not show the previous page's progress before
        // WebPageChromeClient reports new values.
        activity.progressBar.setProgress(0);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }
}
