/*
 * Receives the camera directory path on the main thread, stores it as the fragment's folder, and
 * only then builds the folder-bound view model.
 */
package com.brivanix.kuaiya.web.ui.send.media.image;

import java.io.File;

class CameraPathConsumer implements io.reactivex.functions.Consumer<String> {
    final SendImageCameraFragment fragment;

    CameraPathConsumer(SendImageCameraFragment sendImageCameraFragment) {
        this.fragment = sendImageCameraFragment;
    }

    @Override
    public void accept(String s) {
        fragment.folder = new File(s);
        fragment.initFolderViewModel();
    }
}
