/*
 * Emits the camera directory path once, then completes. It does no threading itself, so the
 * scheduler set with subscribeOn decides where MediaDirectories.getCameraDir runs.
 */
package com.brivanix.kuaiya.web.ui.send.media.image;

import com.brivanix.kuaiya.ws.component.file.media.MediaDirectories;

class MediaPathSource implements io.reactivex.ObservableOnSubscribe<String> {
    final SendImageCameraFragment fragment;

    MediaPathSource(SendImageCameraFragment sendImageCameraFragment) {
        this.fragment = sendImageCameraFragment;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<String> downstream) {
        downstream.onNext(MediaDirectories.getCameraDir());
        downstream.onComplete();
    }
}
