/*
 * Creates the video folder view model from the stored SendBaseInfo for whatever class the provider
 * asks for. The fragment reference is kept, but create reads only the config.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.video.folder;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseInfo;

class SendVideoFolderViewModelFactory implements ViewModelProvider.Factory {
    final SendVideoFolderFragment fragment;
    final SendBaseInfo config;

    SendVideoFolderViewModelFactory(SendVideoFolderFragment fragment, SendBaseInfo info) {
        this.fragment = fragment;
        this.config = info;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new SendVideoFolderViewModel(config);
    }
}
