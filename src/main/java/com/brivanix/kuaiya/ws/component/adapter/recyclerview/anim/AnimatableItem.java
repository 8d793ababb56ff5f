/*
 * Marks a list item that reports, as a boolean, whether it is animated.
 */
package com.brivanix.kuaiya.ws.component.adapter.recyclerview.anim;

public interface AnimatableItem<T> {
    public boolean isAnimated();
}
