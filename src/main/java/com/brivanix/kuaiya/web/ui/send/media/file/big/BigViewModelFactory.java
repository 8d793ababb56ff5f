/*
 * Creates a SendCleanBigViewModel from the given SendBaseInfo whatever class is requested. The
 * provider consults it only when the activity holds no such view model yet.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.big;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseInfo;

class BigViewModelFactory implements ViewModelProvider.Factory {
    final SendCleanBigFragment fragment;
    final SendBaseInfo params;

    BigViewModelFactory(SendCleanBigFragment fragment, SendBaseInfo params) {
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cl) {
        return (T) new SendCleanBigViewModel(params);
    }
}
