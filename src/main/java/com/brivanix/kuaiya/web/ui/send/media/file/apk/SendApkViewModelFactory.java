/*
 * Builds a SendApkViewModel from the given ApkItem. create returns that type whatever class is
 * asked for, and the provider calls it only when its scope holds no instance yet.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.apk;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

class SendApkViewModelFactory implements ViewModelProvider.Factory {
    final SendApkFragment fragment;
    final ApkItem options;

    SendApkViewModelFactory(SendApkFragment fragment, ApkItem options) {
        this.fragment = fragment;
        this.options = options;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new SendApkViewModel(this.options);
    }
}
