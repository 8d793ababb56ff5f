/*
 * Forwards each new list of files from an observed LiveData-style source straight to the
 * fragment's setData, holding no state of its own.
 */
package com.brivanix.kuaiya.web.ui.gif.createGif;

import android.arch.lifecycle.Observer;

import java.io.File;
import java.util.ArrayList;

class CreateGifObserver implements Observer<ArrayList<File>> {

    final CreateGifFragment fragment;

    CreateGifObserver(CreateGifFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ArrayList<File> files) {
        fragment.setData(files);
    }
}
