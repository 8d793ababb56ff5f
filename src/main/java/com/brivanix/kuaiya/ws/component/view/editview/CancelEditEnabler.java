/*
 * Runnable doCancelEdit posts for 200 ms later, making the edit button clickable again.
 */
package com.brivanix.kuaiya.ws.component.view.editview;

class CancelEditEnabler implements Runnable {
	final EditView editView;

	CancelEditEnabler(EditView editView) {
		this.editView = editView;
	}

	@Override
	public void run() {
		editView.mEditButton.setClickable(true);
	}

}
