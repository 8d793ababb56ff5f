/*
 * Passes each file list from SendCleanBigViewModel's live data to SendCleanBigFragment.setData; it
 * is registered in initViewModel with the fragment as owner.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.big;

import android.arch.lifecycle.Observer;

import java.io.File;
import java.util.ArrayList;

class BigListObserver implements Observer<ArrayList<File>> {
    final SendCleanBigFragment fragment;

    BigListObserver(SendCleanBigFragment f) {
        fragment = f;
    }

    @Override
    public void onChanged(ArrayList<File> items) {
        fragment.setData(items);
    }
}
