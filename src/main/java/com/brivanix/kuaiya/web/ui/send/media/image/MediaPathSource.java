package com.brivanix.kuaiya.web.ui.send.media.image;

import com.brivanix.kuaiya.ws.component.file.media.MediaDirectories;

class MediaPathSource implements e.a.e_2<String> {
    final SendImageCameraFragment fragment;

    MediaPathSource(SendImageCameraFragment sendImageCameraFragment) {
        this.fragment = sendImageCameraFragment;
    }

    @Override
    public void a(e.a.d_2<String> downstream) {
        // Emits the camera directory path once, then completes.
        downstream.a(MediaDirectories.getCameraDir());
        downstream.b();
    }
}
