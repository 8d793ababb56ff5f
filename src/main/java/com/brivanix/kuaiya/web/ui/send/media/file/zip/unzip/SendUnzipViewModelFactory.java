/*
 * Builds SendUnzipViewModel from the given UnzipSendInfo. The requested class is ignored and the
 * result is cast unchecked, so it should only be asked for SendUnzipViewModel.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.zip.unzip;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

class SendUnzipViewModelFactory implements ViewModelProvider.Factory {
    final SendUnZipFragment fragment;
    final UnzipSendInfo info;

    SendUnzipViewModelFactory(SendUnZipFragment fragment, UnzipSendInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new SendUnzipViewModel(this.info);
    }
}
