/*
 * Runs after the cancel delay to leave input state: it empties the key, drops focusability, hides
 * the keyboard and notifies the listener.
 */
package com.brivanix.kuaiya.ws.component.view.searchview;

import app.layout.DensityUtil;

class ClearKeyRunnable implements Runnable {

    ClearKeyRunnable(DmSearchView view) {
        this.searchView = view;
    }

    final DmSearchView searchView;

    @Override
    public void run() {
        searchView.mKeyEditText.setText("");
        // The text is cleared while still focusable, so SearchTextWatcher does not start input
        // again.
        searchView.mKeyEditText.setFocusable(false);
        searchView.mKeyEditText.setHint("");
        DensityUtil.hideKeyboard(searchView.mKeyEditText);

        if (null != searchView.mListener) {
            searchView.mListener.onCancel();
        }
    }

}
