/*
 * Observer that forwards each new file list from the CustomFileViewModel's live data to
 * CustomFileFragment.setData.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.custom;

import android.arch.lifecycle.Observer;

import java.io.File;
import java.util.ArrayList;

class CustomFileObserver implements Observer<ArrayList<File>> {

    final CustomFileFragment fragment;

    CustomFileObserver(CustomFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ArrayList<File> files) {
        fragment.setData(files);
    }
}
