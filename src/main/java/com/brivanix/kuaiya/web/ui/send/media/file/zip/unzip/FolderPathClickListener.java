/*
 * Click handler for the unzip fragment's top bar that sends the folder browser back through
 * navigateToRoot.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.zip.unzip;

import android.view.View;

class FolderPathClickListener implements View.OnClickListener {
    final SendUnZipFragment fragment;

    FolderPathClickListener(SendUnZipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.navigateToRoot();
    }
}
