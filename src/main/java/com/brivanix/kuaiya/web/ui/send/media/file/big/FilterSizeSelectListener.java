/*
 * Handles a tap on a size row by posting a FilterDismissTask on the fragment's root view 50 ms
 * later, so the dialog stays up briefly; the position indexes FILTER_SIZE_ARRAY.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.big;

import android.view.View;

import app.ui.listener.OnItemClickListener;

class FilterSizeSelectListener implements OnItemClickListener<String> {
    final SendCleanBigFragment fragment;

    FilterSizeSelectListener(SendCleanBigFragment f) {
        fragment = f;
    }

    @Override
    public void onItemClick(View v, int position, String item) {
        fragment.getView().postDelayed(new FilterDismissTask(this, position), 50);
    }
}
