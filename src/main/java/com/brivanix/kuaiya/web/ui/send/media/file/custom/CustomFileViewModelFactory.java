/*
 * Factory given to ViewModelProviders by CustomFileFragment: create ignores the requested class
 * and always builds a CustomFileViewModel from the stored CustomSendInfo, cast unchecked to the
 * requested type.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.custom;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

class CustomFileViewModelFactory implements ViewModelProvider.Factory {

    final CustomFileFragment fragment;
    final CustomSendInfo config;

    CustomFileViewModelFactory(CustomFileFragment fragment, CustomSendInfo config) {
        this.fragment = fragment;
        this.config = config;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new CustomFileViewModel(config);
    }
}
