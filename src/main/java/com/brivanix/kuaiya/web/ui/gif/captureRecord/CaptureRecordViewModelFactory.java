/*
 * Builds CaptureRecordViewModel with the given ViewModelInfo for ViewModelProviders. create
 * ignores modelClass and always returns a CaptureRecordViewModel cast to the requested type.
 */
package com.brivanix.kuaiya.web.ui.gif.captureRecord;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.brivanix.kuaiya.ws.component.viewmodel.ViewModelInfo;

class CaptureRecordViewModelFactory implements ViewModelProvider.Factory {
    final ViewModelInfo config;
    final CaptureRecordFragment fragment;

    CaptureRecordViewModelFactory(CaptureRecordFragment fragment, ViewModelInfo config) {
        this.fragment = fragment;
        this.config = config;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new CaptureRecordViewModel(config);
    }
}
