/*
 * Copies its fixed text to the clipboard with ClipboardUtil.copy, passing R.string.cw as the
 * second argument; the activity reference plays no part in the click.
 */
package com.brivanix.kuaiya.web.ui.link.scan;

import android.view.View;

import com.brivanix.kuaiya.filez.R;

import app.lib.common.util.base.clipboard.ClipboardUtil;

class ShowMessageClickListener implements View.OnClickListener {
    final String text;
    final ScanActivity activity;

    ShowMessageClickListener(ScanActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        ClipboardUtil.copy(text, R.string.cw);
    }
}
