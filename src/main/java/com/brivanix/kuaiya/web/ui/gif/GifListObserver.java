/*
 * Passes every file list the GIF view model publishes straight to the fragment's setData.
 * initViewModel registers it with the fragment as lifecycle owner.
 */
package com.brivanix.kuaiya.web.ui.gif;

import android.arch.lifecycle.Observer;

import java.io.File;
import java.util.ArrayList;

class GifListObserver implements Observer<ArrayList<File>> {
    final GifFragment fragment;

    GifListObserver(GifFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ArrayList<File> audioInfoArrayList) {
        fragment.setData(audioInfoArrayList);
    }
}
