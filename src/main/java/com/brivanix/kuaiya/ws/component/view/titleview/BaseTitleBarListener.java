package com.brivanix.kuaiya.ws.component.view.titleview;

/**
 * A TitleViewListener that does nothing, so a subclass overrides only the buttons it uses.
 */
public abstract class BaseTitleBarListener implements TitleViewListener {

    @Override
    public void onLeftClick() {
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onRightInnerClick() {
    }
}
