/*
 * Supplies the document folder view model to ViewModelProviders, built from the stored
 * SendBaseInfo whatever class is requested. The fragment reference is kept, but create reads only
 * the config.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.document.folder;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseInfo;

class DocumentFolderViewModelFactory implements ViewModelProvider.Factory {
    final SendDocumentFolderFragment fragment;
    final SendBaseInfo config;

    DocumentFolderViewModelFactory(SendDocumentFolderFragment fragment, SendBaseInfo info) {
        this.fragment = fragment;
        this.config = info;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new SendDocumentFolderViewModel(config);
    }
}
