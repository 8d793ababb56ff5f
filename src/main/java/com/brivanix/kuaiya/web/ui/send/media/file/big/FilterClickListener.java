/*
 * Opens SendCleanBigFragment's size-filter dialog. inflateTopLayout sets it on the whole top
 * layout, so a tap anywhere there opens the dialog.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.big;

import android.view.View;

class FilterClickListener implements View.OnClickListener {
    final SendCleanBigFragment fragment;

    FilterClickListener(SendCleanBigFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        SendCleanBigFragment fragment = this.fragment;
        fragment.showFilterDialog();
    }
}
