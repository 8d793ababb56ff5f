/*
 * Builds a SendAlbumViewModel from the stored SendBaseInfo for ViewModelProviders. Whatever class
 * is requested, the result is a SendAlbumViewModel cast to T.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.audio.album;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseInfo;

class AlbumViewModelFactory implements ViewModelProvider.Factory {
    final SendAlbumFragment fragment;
    final SendBaseInfo config;

    AlbumViewModelFactory(SendAlbumFragment fragment, SendBaseInfo config) {
        this.fragment = fragment;
        this.config = config;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new SendAlbumViewModel(config);
    }
}
