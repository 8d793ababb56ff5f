/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.brivanix.kuaiya.ws.component.dialog.singlechoice;

class SingleChoiceDialogPlaceholder {
}
