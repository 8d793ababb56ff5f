/*
 * Makes the folder fragment's adapter redraw each time the view model's Boolean live data emits;
 * the emitted value is ignored.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.document.folder;

import android.arch.lifecycle.Observer;

class DocumentFolderRefreshObserver implements Observer<Boolean> {
    final SendDocumentFolderFragment fragment;

    DocumentFolderRefreshObserver(SendDocumentFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean changed) {
        fragment.dataAdapter.notifyChanged();
    }
}
