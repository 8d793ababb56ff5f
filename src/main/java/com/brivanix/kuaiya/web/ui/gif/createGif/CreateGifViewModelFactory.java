/*
 * Builds the GIF-creation view model from the ViewModelInfo it was given, for use by a
 * ViewModelProvider.
 */
package com.brivanix.kuaiya.web.ui.gif.createGif;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.brivanix.kuaiya.ws.component.viewmodel.ViewModelInfo;

class CreateGifViewModelFactory implements ViewModelProvider.Factory {

    final ViewModelInfo source;
    final CreateGifFragment fragment;

    CreateGifViewModelFactory(CreateGifFragment fragment, ViewModelInfo source) {
        this.fragment = fragment;
        this.source = source;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The requested class is ignored and a CreateGifViewModel is always returned, so this
        // unchecked cast only holds when the provider asks for that type.
        return (T) new CreateGifViewModel(source);
    }
}
