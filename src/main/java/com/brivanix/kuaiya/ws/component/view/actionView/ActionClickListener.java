package com.brivanix.kuaiya.ws.component.view.actionView;

/**
 * actionId is one of the ids in ActionItemResources, 0 to 14.
 */
public interface ActionClickListener {
    /**
     * 按钮点击回调
     *
     * @param actionId 按钮的id
     */
    void onActionClick(int actionId);

    // The ActionView has been shown
    default void onActionShown() {
    }
}
