package com.brivanix.kuaiya.web.ui.screenRecord

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import com.brivanix.kuaiya.ws.component.viewmodel.ViewModelInfo

class ScreenRecordViewModelFactory(private val info: ViewModelInfo) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ScreenRecordViewModel(info) as T
    }
}
