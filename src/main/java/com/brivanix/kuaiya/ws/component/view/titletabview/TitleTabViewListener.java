package com.brivanix.kuaiya.ws.component.view.titletabview;

/**
 * Callbacks for TitleTabView's left, middle and right tabs. Each does nothing unless overridden.
 */
public interface TitleTabViewListener {
    default void onLeftTabClick() {
    }

    default void onMiddleTabClick() {
    }

    default void onRightTabClick() {
    }
}
