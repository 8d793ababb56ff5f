/*
 * Builds a SendAllViewModel from the given SendAllInfo. create returns that type whatever class is
 * asked for, and the provider calls it only when its scope holds no instance yet.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.all;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

class SendAllViewModelFactory implements ViewModelProvider.Factory {
    final SendAllFragment fragment;
    final SendAllInfo options;

    SendAllViewModelFactory(SendAllFragment fragment, SendAllInfo options) {
        this.fragment = fragment;
        this.options = options;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new SendAllViewModel(options);
    }
}
