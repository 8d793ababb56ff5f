/*
 * Passes every list that SendAllViewModel emits straight to SendAllFragment.setData, without
 * filtering or copying.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.all;

import android.arch.lifecycle.Observer;

import java.io.File;
import java.util.ArrayList;

class SendAllListObserver implements Observer<ArrayList<File>> {
    final SendAllFragment fragment;

    SendAllListObserver(SendAllFragment outer) {
        fragment = outer;
    }

    @Override
    public void onChanged(ArrayList<File> newList) {
        fragment.setData(newList);
    }
}
