/*
 * Builds a SendVideoViewModel from the given VideoSendInfo for any requested class. This is how
 * the fragment's path, flags and sort type reach the view model when it is first created.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.video;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

class SendVideoViewModelFactory implements ViewModelProvider.Factory {
    final SendVideoFragment fragment;
    final VideoSendInfo config;

    SendVideoViewModelFactory(SendVideoFragment fragment, VideoSendInfo info) {
        this.fragment = fragment;
        this.config = info;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new SendVideoViewModel(config);
    }
}
