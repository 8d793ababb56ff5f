/*
 * Callbacks EditView fires after updating its own selection or edit-mode state.
 */
package com.brivanix.kuaiya.ws.component.view.editview;

public abstract interface EditViewListener {
	abstract void onSelectAll();

	abstract void onDisSelectAll();

	abstract void onEdit();
	
	abstract void onCancelEdit();
}
