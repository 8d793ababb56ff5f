/*
 * Supplies ViewModelProviders with an InboxUnzipViewModel built from the InboxZipDetail given in
 * the constructor.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail.media.zip;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

class UnzipViewModelFactory implements ViewModelProvider.Factory {
    final InboxUnzipFragment fragment;
    final InboxZipDetail config;

    UnzipViewModelFactory(InboxUnzipFragment fragment, InboxZipDetail config) {
        this.fragment = fragment;
        this.config = config;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The requested class is not checked: this always builds an InboxUnzipViewModel and casts
        // it unchecked to T.
        return (T) new InboxUnzipViewModel(config);
    }
}
