package com.brivanix.kuaiya.ws.component.view.textfooterview;

/**
 * Gives the text of a list's footer each time the footer is bound.
 */
public interface TextFooterListener {
    String getFooterText();
}
