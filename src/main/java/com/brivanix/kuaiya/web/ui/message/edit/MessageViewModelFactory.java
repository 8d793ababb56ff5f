/*
 * Builds the MessageViewModel for MessageEditActivity from the given ViewModelInfo; the requested
 * class is not checked, so the result is always a MessageViewModel cast to T.
 */
package com.brivanix.kuaiya.web.ui.message.edit;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.brivanix.kuaiya.web.ui.message.MessageViewModel;
import com.brivanix.kuaiya.ws.component.viewmodel.ViewModelInfo;

class MessageViewModelFactory implements ViewModelProvider.Factory {
    final MessageEditActivity activity;
    final ViewModelInfo arfcHolder;

    MessageViewModelFactory(MessageEditActivity activity, ViewModelInfo modelInfo) {
        this.activity = activity;
        arfcHolder = modelInfo;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new MessageViewModel(arfcHolder);
    }

}
