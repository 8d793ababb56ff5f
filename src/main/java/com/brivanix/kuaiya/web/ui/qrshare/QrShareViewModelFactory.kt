/*
 * Lets the view model provider build a QrShareViewModel from the given holder, whatever class is
 * requested.
 */
package com.brivanix.kuaiya.web.ui.qrshare

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import com.brivanix.kuaiya.ws.component.viewmodel.ViewModelInfo

class QrShareViewModelFactory internal constructor(private val holder: ViewModelInfo) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This cast is unchecked at runtime.
        return QrShareViewModel(holder) as T
    }
}
