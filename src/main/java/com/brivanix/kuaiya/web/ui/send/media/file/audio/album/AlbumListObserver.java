/*
 * Forwards each album list emitted by the view model's LiveData to SendAlbumFragment.setData.
 * SendAlbumFragment registers it in initViewModel, with the fragment as lifecycle owner.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.audio.album;

import android.arch.lifecycle.Observer;

import com.brivanix.kuaiya.ws.component.file.media.audio.AudioAlbum;

import java.util.ArrayList;

class AlbumListObserver implements Observer<ArrayList<AudioAlbum>> {
    final SendAlbumFragment fragment;

    AlbumListObserver(SendAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ArrayList<AudioAlbum> data) {
        fragment.setData(data);
    }
}
