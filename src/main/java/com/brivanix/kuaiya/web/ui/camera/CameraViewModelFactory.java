/*
 * Builds the CameraViewModel for CameraFragment with the given cache settings.
 */
package com.brivanix.kuaiya.web.ui.camera;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.brivanix.kuaiya.ws.component.viewmodel.ViewModelInfo;

class CameraViewModelFactory implements ViewModelProvider.Factory {
    final CameraFragment fragment;
    final ViewModelInfo viewModelInfo;

    CameraViewModelFactory(CameraFragment cameraFragment, ViewModelInfo viewModelInfo) {
        this.fragment = cameraFragment;
        this.viewModelInfo = viewModelInfo;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        // The requested class is ignored, so the cast holds only when CameraViewModel or a
        // supertype is asked for, as CameraFragment does.
        return (T) new CameraViewModel(this.viewModelInfo);
    }
}
