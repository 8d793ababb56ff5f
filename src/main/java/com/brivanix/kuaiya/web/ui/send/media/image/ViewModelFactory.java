package com.brivanix.kuaiya.web.ui.send.media.image;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

class ViewModelFactory implements ViewModelProvider.Factory {
    final SendImageGridFragment fragment;
    final ImageSendInfo info;

    ViewModelFactory(SendImageGridFragment sendImageGridFragment, ImageSendInfo imageSendInfo) {
        this.fragment = sendImageGridFragment;
        this.info = imageSendInfo;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        // Ignores the requested class and always builds SendImageViewModel, so it only serves
        // requests for that class.
        return (T) new SendImageViewModel(info);
    }
}
