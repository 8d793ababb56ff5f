/*
 * Factory given to ViewModelProviders by SendDocumentFragment: create ignores the requested class
 * and always builds a SendDocumentViewModel from the stored DocumentSendInfo, cast unchecked to
 * the requested type.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.document;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

class SendDocumentViewModelFactory implements ViewModelProvider.Factory {

    final SendDocumentFragment fragment;
    final DocumentSendInfo config;

    SendDocumentViewModelFactory(SendDocumentFragment fragment, DocumentSendInfo config) {
        this.fragment = fragment;
        this.config = config;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new SendDocumentViewModel(config);
    }
}
