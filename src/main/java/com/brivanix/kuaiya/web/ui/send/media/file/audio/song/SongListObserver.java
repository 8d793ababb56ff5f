/*
 * Hands each file list from SendSongViewModel's live data to SendSongFragment.setData; the
 * fragment registers it in initViewModel with itself as lifecycle owner.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.audio.song;

import android.arch.lifecycle.Observer;

import java.io.File;
import java.util.ArrayList;

class SongListObserver implements Observer<ArrayList<File>> {
    final SendSongFragment fragment;

    SongListObserver(SendSongFragment f) {
        fragment = f;
    }

    @Override
    public void onChanged(ArrayList<File> items) {
        fragment.setData(items);
    }
}
