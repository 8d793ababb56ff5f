/*
 * Supplies full snapshot file paths to CameraSnapshotHelper. Each path is a png named with the
 * current time in milliseconds.
 */
package com.brivanix.kuaiya.web.application;

import app.sdk.common.lib.core.config.AppFileConfig;
import app.webshare.camera.capture.CameraSnapshotHelper;

import java.io.File;

class WebCameraPathProvider implements CameraSnapshotHelper.SnapshotPathProvider {


    final AppController appController;

    WebCameraPathProvider(AppController appController) {
        this.appController = appController;
    }

    /**
     * 获取拍照存储的path
     * type 0 用主目录，其他值用二级目录
     */
    @Override
    public String getPath(int type) {
        if (type == 0) {
            return AppFileConfig.getInstance().getCameraPath() + File.separator + "webcamera_" + System.currentTimeMillis() + ".png";
        } else {
            // For example, type 2 at 1000 ms gives the photo path followed by the separator and
            // webcamera_1000.png. Two calls in the same millisecond for the same type give the
            // same name.
            return AppFileConfig.getInstance().getPhotoPath() + File.separator + "webcamera_" + System.currentTimeMillis() + ".png";
        }
    }
}
