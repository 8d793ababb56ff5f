/*
 * Creates a SendSongViewModel from the given SongSendInfo whatever class is requested, so the cast
 * holds only for SendSongViewModel, which SendSongFragment.initViewModel requests.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.audio.song;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

class SongViewModelFactory implements ViewModelProvider.Factory {
    final SendSongFragment fragment;
    final SongSendInfo params;

    SongViewModelFactory(SendSongFragment fragment, SongSendInfo params) {
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cl) {
        return (T) new SendSongViewModel(params);
    }
}
