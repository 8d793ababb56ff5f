/*
 * Callback that ShareView fires when its card or share button is tapped.
 */
package com.brivanix.kuaiya.ws.component.view;

public interface ShareListener {

    void onShareAction();
}
