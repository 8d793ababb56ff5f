/*
 * Builds a FileListViewModel from the given ViewModelInfo, whatever class is requested. The
 * unchecked cast to T holds only when the caller asks for FileListViewModel, as FileListFragment
 * does.
 */
package com.brivanix.kuaiya.web.ui.link.shareSend;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.brivanix.kuaiya.ws.component.viewmodel.ViewModelInfo;

class FileListViewModelFactory implements ViewModelProvider.Factory {
    final FileListFragment fragment;
    final ViewModelInfo arfcParams;

    FileListViewModelFactory(
            FileListFragment fragment,
            ViewModelInfo arfcParams) {
        this.fragment = fragment;
        this.arfcParams = arfcParams;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new FileListViewModel(arfcParams);
    }
}
