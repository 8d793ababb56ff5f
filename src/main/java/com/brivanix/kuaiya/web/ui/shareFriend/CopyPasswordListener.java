/*
 * Click handler on FreeShareActivity's password row: it reads the displayed password text, copies
 * it to the clipboard with a confirmation string resource, and also opens the system text share
 * with the same value.
 */
package com.brivanix.kuaiya.web.ui.shareFriend;

import android.view.View;

import app.lib.common.util.base.clipboard.ClipboardUtil;
import app.core.FileOpener;
import com.brivanix.kuaiya.filez.R;

class CopyPasswordListener implements View.OnClickListener {
    final FreeShareActivity activity;

    CopyPasswordListener(FreeShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String password = activity.passwordView.getText().toString();
        ClipboardUtil.copy(password, R.string.et);
        FileOpener.shareText(password);
    }
}
