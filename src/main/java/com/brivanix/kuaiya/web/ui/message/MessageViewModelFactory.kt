/*
 * Builds a MessageViewModel from the given ViewModelInfo for any requested class, cast unchecked
 * to the caller's type.
 */
package com.brivanix.kuaiya.web.ui.message

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import com.brivanix.kuaiya.ws.component.viewmodel.ViewModelInfo

class MessageViewModelFactory(private val repository: ViewModelInfo) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return MessageViewModel(repository) as T
    }
}
