/*
 * Posted task that clears focus from the fragment's search view and hides its soft keyboard.
 */
package com.brivanix.kuaiya.ws.component.fragment.photo;

class ClearFocusRunnable implements Runnable {
    final ListPhotoFragment fragment;

    ClearFocusRunnable(ListPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.searchView.clearFocus();
        fragment.searchView.hideSoftKeyboard();
    }
}
