/*
 * On click, copies BdActivity's feedback address to the clipboard and passes R.string.bb along to
 * ClipboardUtil.copy.
 */
package com.brivanix.kuaiya.web.ui.aboutus;

import android.view.View;

import com.brivanix.kuaiya.filez.R;

import app.lib.common.util.base.clipboard.ClipboardUtil;

class EmailClickListener implements View.OnClickListener {

    final BdActivity activity;

    EmailClickListener(BdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClipboardUtil.copy(activity.getEmail(), R.string.bb);
    }
}
