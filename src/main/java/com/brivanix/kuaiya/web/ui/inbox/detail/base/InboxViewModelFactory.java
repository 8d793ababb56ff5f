/*
 * Builds an InboxViewModel from the parameters given at construction, whatever class is requested;
 * the unchecked cast holds because initViewModel asks only for InboxViewModel.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail.base;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

class InboxViewModelFactory implements ViewModelProvider.Factory {
    final InboxDetailBase params;
    final InboxBaseFragment fragment;

    InboxViewModelFactory(InboxBaseFragment fragment, InboxDetailBase params) {
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new InboxViewModel(params);
    }
}
