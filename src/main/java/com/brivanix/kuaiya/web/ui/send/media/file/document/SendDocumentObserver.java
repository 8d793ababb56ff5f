/*
 * Observer that forwards each new file list from SendDocumentViewModel's live data to
 * SendDocumentFragment.setData.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.document;

import android.arch.lifecycle.Observer;

import java.io.File;
import java.util.ArrayList;

class SendDocumentObserver implements Observer<ArrayList<File>> {

    final SendDocumentFragment fragment;

    SendDocumentObserver(SendDocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ArrayList<File> files) {
        fragment.setData(files);
    }
}
