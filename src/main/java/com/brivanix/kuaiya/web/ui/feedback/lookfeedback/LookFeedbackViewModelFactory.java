/*
 * Returns a LookFeedbackViewModel built from the stored repository, whatever class is requested.
 * The cast is unchecked, so callers must ask for LookFeedbackViewModel, as initViewModel does.
 */
package com.brivanix.kuaiya.web.ui.feedback.lookfeedback;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

class LookFeedbackViewModelFactory implements ViewModelProvider.Factory {
    final LookFeedbackFragment fragment;
    final LookFeedbackRepository repository;

    LookFeedbackViewModelFactory(LookFeedbackFragment fragment, LookFeedbackRepository repository) {
        this.fragment = fragment;
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new LookFeedbackViewModel(repository);
    }
}
