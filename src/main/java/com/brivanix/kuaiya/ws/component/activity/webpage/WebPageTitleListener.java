/*
 * Maps the title bar buttons to the activity: left goes back through the WebView history or closes
 * the activity, and right reloads the URL taken from the intent.
 */
package com.brivanix.kuaiya.ws.component.activity.webpage;

import com.brivanix.kuaiya.ws.component.view.titleview.BaseTitleBarListener;

class WebPageTitleListener extends BaseTitleBarListener {
    final WebPageActivity activity;

    WebPageTitleListener(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.onBackPressed();
    }

    @Override
    public void onRightClick() {
        activity.loadUrl(activity.url);
    }
}
