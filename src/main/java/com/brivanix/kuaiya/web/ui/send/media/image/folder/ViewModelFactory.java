/*
 * Gives ViewModelProviders the SendImageFolderViewModel that initViewModel asks for, built from
 * the SendBaseInfo passed in.
 */
package com.brivanix.kuaiya.web.ui.send.media.image.folder;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseInfo;

class ViewModelFactory implements ViewModelProvider.Factory {
    final SendImageFolderFragment fragment;
    final SendBaseInfo params;

    ViewModelFactory(SendImageFolderFragment fragment, SendBaseInfo params) {
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is ignored and the result is an unchecked cast, so this factory fits only
        // requests for SendImageFolderViewModel.class, which is the one class initViewModel asks
        // for.
        return (T) new SendImageFolderViewModel(this.params);
    }
}
