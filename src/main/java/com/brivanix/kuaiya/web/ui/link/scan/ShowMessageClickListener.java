package com.brivanix.kuaiya.web.ui.link.scan;

import android.view.View;

import com.brivanix.kuaiya.filez.R;

import common.app.lib.core.base.text.MessageUtil;

class ShowMessageClickListener implements View.OnClickListener {
    final String text;
    final ScanActivity activity;

    ShowMessageClickListener(ScanActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // Shows the stored text with this string resource, whichever view was clicked.
        MessageUtil.show(text, R.string.cw);
    }
}
