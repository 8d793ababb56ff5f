/*
 * Creates a GifViewModel from the given ViewModelInfo, whatever class is requested. The cast is
 * unchecked, so callers must ask for GifViewModel, as initViewModel does.
 */
package com.brivanix.kuaiya.web.ui.gif;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.brivanix.kuaiya.ws.component.viewmodel.ViewModelInfo;

class GifViewModelFactory implements ViewModelProvider.Factory {
    final GifFragment fragment;
    final ViewModelInfo info;

    GifViewModelFactory(GifFragment fragment, ViewModelInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new GifViewModel(info);
    }
}
