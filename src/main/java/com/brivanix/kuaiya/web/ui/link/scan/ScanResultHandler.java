/*
 * Handles one decoded scan text. If WebshareScanController accepts it as a scan path, the text
 * goes back to the caller as extra "data_scan_web_qrcode" with RESULT_OK and the activity closes.
 * Otherwise an error dialog shows the text.
 */
package com.brivanix.kuaiya.web.ui.link.scan;

import android.app.Activity;
import android.content.Intent;

import app.webshare.relay.WebshareScanController;

class ScanResultHandler implements Runnable {
   final ScanActivity activity;   
   final String scannedText;
   
    ScanResultHandler(ScanActivity activity, String scannedText) {
        this.activity = activity;
        this.scannedText = scannedText;
    }

    @Override
    public void run() {
	if (WebshareScanController.getInstance().isScanPath(scannedText)) {
		Intent data = new Intent();
		data.putExtra("data_scan_web_qrcode", scannedText);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	} else {
		try {
			// A new dialog opens only when none exists or the current one is hidden, so repeated
			// decodes of one code don't stack dialogs.
			if (activity.messageDialog == null || !activity.messageDialog.isShowing()){
				activity.showErrorDialog(scannedText);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} catch (Error err) {
			err.printStackTrace();
		}
	}		
    }
}
