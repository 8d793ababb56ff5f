/*
 * Opens the camera on the surface in holder and reports the preview size to ScanActivity through
 * postResultPoint. Before reporting, it gives the activity a ScanActivityHandler, but only if
 * captureHandler is still null, so later runs reuse the one already there.
 */
package com.brivanix.kuaiya.web.ui.link.scan;

import android.graphics.Point;
import android.view.SurfaceHolder;

import com.zbar.qrcode.decode.ScanActivityHandler;

import common.camera.lib.core.CameraManager;

import java.io.IOException;

class CameraOpenTask implements Runnable {
   final ScanActivity activity;   
   final SurfaceHolder holder;
   
   CameraOpenTask(ScanActivity activity, SurfaceHolder holder) {
        this.activity = activity;
        this.holder = holder;
   }

    @Override
    public void run() {
	try {
		CameraManager.getInstance().openCamera(holder);
	} catch (IOException e) {
		e.printStackTrace();
		// A null point tells the activity that opening failed; the return skips both handler
		// creation and the size lookup.
		activity.postResultPoint(null);
		return;
	}
	 
	 Point point = CameraManager.getInstance().getPreviewSize();
	 if (null == activity.captureHandler){
		 activity.captureHandler = new ScanActivityHandler(activity);		 
	 }	 
	 activity.postResultPoint(point);
    }
}
