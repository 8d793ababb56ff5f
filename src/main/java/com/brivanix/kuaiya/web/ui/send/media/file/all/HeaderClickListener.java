/*
 * Sends a click on the path header to the fragment, which moves the folder view up and cancels any
 * search.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.all;

import android.view.View;

class HeaderClickListener implements View.OnClickListener {
    final SendAllFragment fragment;

    HeaderClickListener(SendAllFragment outer) {
        fragment = outer;
    }

    @Override
    public void onClick(View v) {
        fragment.resetSearchState();
    }
}
