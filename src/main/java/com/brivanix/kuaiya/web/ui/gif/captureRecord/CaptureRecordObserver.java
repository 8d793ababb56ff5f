/*
 * Forwards each file list emitted by the view model's LiveData to the fragment's setData.
 */
package com.brivanix.kuaiya.web.ui.gif.captureRecord;

import android.arch.lifecycle.Observer;

import java.io.File;
import java.util.ArrayList;

class CaptureRecordObserver implements Observer<ArrayList<File>> {
    final CaptureRecordFragment fragment;

    CaptureRecordObserver(CaptureRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ArrayList<File> files) {
        fragment.setData(files);
    }
}
