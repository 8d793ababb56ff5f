/*
 * Converts the scan frame, which is actionView placed inside scanLayout, into a crop rectangle in
 * camera preview pixels and stores it on ScanActivity through its four setters.
 */
package com.brivanix.kuaiya.web.ui.link.scan;

import android.graphics.Point;

class CropRectUpdater implements Runnable {
   final ScanActivity activity;
   final Point previewSize;
   
   CropRectUpdater(ScanActivity activity, Point previewSize) {
        this.activity = activity;
        this.previewSize = previewSize;
   }

    @Override
    public void run() {
	Point point = previewSize;
	if (point == null) {
	    return;
	}
	// Preview axes are swapped relative to the layout
	int x = point.y;
	int y = point.x ;
	
	// Scale the scan frame from layout coordinates to preview coordinates
	int x1 = x * activity.actionView.getLeft() / activity.scanLayout.getWidth();
	int y1 = y * activity.actionView.getTop() / activity.scanLayout.getHeight();
	int width = x * activity.actionView.getWidth() / activity.scanLayout.getWidth();
	int height = y * activity.actionView.getHeight() / activity.scanLayout.getHeight();

	activity.setX(x1);
	activity.setY(y1);
	activity.setCropWidth(width);
	activity.setCropHeight(height);
    }            
}
