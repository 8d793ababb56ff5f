/*
 * Contract for reacting to a back press and reporting a boolean result.
 */
package com.brivanix.kuaiya.ws.component.fragment;

public interface BackPressHandler {
    boolean onBackPressed();
}
