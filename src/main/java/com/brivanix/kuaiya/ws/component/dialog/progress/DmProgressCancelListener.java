/*
 * Handles clicks on the progress dialog's cancel button by dismissing the dialog first, then
 * passing the click to the builder's listener if one is set.
 */
package com.brivanix.kuaiya.ws.component.dialog.progress;

import android.view.View;

class DmProgressCancelListener implements View.OnClickListener
{
	final DmProgressDialog dialog;
	
	DmProgressCancelListener(DmProgressDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (dialog.builder.cancelListener != null) {
			dialog.builder.cancelListener.onClick(v);
		}
	}
}
