/*
 * Callbacks BottomView.onClick fires, one for each of its four buttons.
 */
package com.brivanix.kuaiya.ws.component.view.bottomview;

public abstract interface BottomViewListener {
	abstract void onButtonOneClicked();

	abstract void onButtonTwoClicked();

	abstract void onButtonThreeClicked();

	abstract void onButtonFourClicked();
}
