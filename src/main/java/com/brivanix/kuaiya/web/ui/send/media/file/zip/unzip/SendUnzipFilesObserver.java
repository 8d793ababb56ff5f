/*
 * Forwards each new file list from SendUnzipViewModel's live data straight into SendUnZipFragment
 * through setData.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.zip.unzip;

import android.arch.lifecycle.Observer;

import java.io.File;
import java.util.ArrayList;

class SendUnzipFilesObserver implements Observer<ArrayList<File>> {
    final SendUnZipFragment fragment;

    SendUnzipFilesObserver(SendUnZipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ArrayList<File> files) {
        this.fragment.setData(files);
    }
}
