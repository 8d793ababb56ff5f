/*
 * Runnable doEdit posts for 400 ms later, making the edit button clickable again.
 */
package com.brivanix.kuaiya.ws.component.view.editview;

class EditModeEnabler implements Runnable {
	final EditView editView;

	EditModeEnabler(EditView editView) {
		this.editView = editView;
	}

	@Override
	public void run() {
		editView.mEditButton.setClickable(true);
	}

}
