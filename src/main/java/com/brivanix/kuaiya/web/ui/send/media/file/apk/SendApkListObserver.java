/*
 * Passes every list that SendApkViewModel emits straight to SendApkFragment.setData, without
 * filtering or copying.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.apk;

import android.arch.lifecycle.Observer;

import java.io.File;
import java.util.ArrayList;

class SendApkListObserver implements Observer<ArrayList<File>> {
    final SendApkFragment fragment;

    SendApkListObserver(SendApkFragment outer) {
        fragment = outer;
    }

    @Override
    public void onChanged(ArrayList<File> newList) {
        fragment.setData(newList);
    }
}
