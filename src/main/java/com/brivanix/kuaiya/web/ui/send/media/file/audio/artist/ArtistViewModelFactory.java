/*
 * Builds a SendArtistViewModel from the given SendBaseInfo whatever class is requested, so the
 * unchecked cast holds only for SendArtistViewModel, the class SendArtistFragment.initViewModel
 * asks for.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.audio.artist;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseInfo;

class ArtistViewModelFactory implements ViewModelProvider.Factory {
    final SendArtistFragment fragment;
    final SendBaseInfo params;

    ArtistViewModelFactory(SendArtistFragment fragment, SendBaseInfo params) {
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cl) {
        return (T) new SendArtistViewModel(params);
    }
}
