package com.brivanix.kuaiya.ws.component.dialog.base;

/**
 * Text colour and background of a dialog button.
 */
public enum DialogButtonStyle {
    NORMAL,
    BLUE,
    PRESS_BLUE,
    RED
}
