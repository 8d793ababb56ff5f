/*
 * Forwards each artist list published by SendArtistViewModel's live data to
 * SendArtistFragment.setData; the fragment registers it in initViewModel with itself as lifecycle
 * owner.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.audio.artist;

import android.arch.lifecycle.Observer;

import com.brivanix.kuaiya.ws.component.file.media.audio.DmArtist;

import java.util.ArrayList;

class ArtistListObserver implements Observer<ArrayList<DmArtist>> {
    final SendArtistFragment fragment;

    ArtistListObserver(SendArtistFragment f) {
        fragment = f;
    }

    @Override
    public void onChanged(ArrayList<DmArtist> items) {
        fragment.setData(items);
    }
}
