package com.brivanix.kuaiya.ws.component.view.titleview;

/**
 * Callbacks for TitleView's buttons: the left button, the right button and the inner right image.
 */
public interface TitleViewListener {
    void onLeftClick();

    void onRightClick();

    void onRightInnerClick();
}
