package com.brivanix.kuaiya.ws.component.view.emptyview;

public interface EmptyViewListener {
    void onEmptyViewClick();
}
