/*
 * Builds the app list view model from the fragment's send parameters.
 */
package com.brivanix.kuaiya.web.ui.send.media.app;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseInfo;

class SendAppViewModelFactory implements ViewModelProvider.Factory {
    final SendAppFragment fragment;
    final SendBaseInfo params;

    SendAppViewModelFactory(SendAppFragment fragment, SendBaseInfo params) {
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new SendAppViewModel(params);
    }
}
