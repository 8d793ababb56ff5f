package com.brivanix.kuaiya.ws.component.view.selectview;

/**
 * Fired after SelectView has toggled its own state.
 */
public interface SelectViewListener {
    void onSelected();

    void onUnselected();
}
