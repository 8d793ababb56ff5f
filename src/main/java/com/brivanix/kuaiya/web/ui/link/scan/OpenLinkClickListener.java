/*
 * The url is fixed when the listener is built, so every tap of the view it is attached to sends
 * the same address out through the external opener.
 */
package com.brivanix.kuaiya.web.ui.link.scan;

import android.view.View;

import app.core.ExternalLinkOpener;
import app.channel.ChannelUtil;

/**
 * Opens the stored url with ExternalLinkOpener.
 */
class OpenLinkClickListener implements View.OnClickListener {
    final String url;
    final ScanActivity activity;

    OpenLinkClickListener(ScanActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        ExternalLinkOpener.openUrl(url);
    }
}
