/*
 * Reacts to each edit of the key field: it enters input state if needed, shows the clear icon only
 * for non-empty text, and searches at once in auto mode.
 */
package com.brivanix.kuaiya.ws.component.view.searchview;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

    SearchTextWatcher(DmSearchView searchView){
        this.searchView = searchView;
    }

    final DmSearchView searchView;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any change that arrives while idle, including setText from code, enters input state
        // first.
        if (!searchView.isOnSearchMode()) {
            searchView.startInput();
        }

        if (searchView.mKeyEditText.getText().toString().isEmpty()) {
            searchView.mClearImageView.setVisibility(View.GONE);
        } else {
            searchView.mClearImageView.setVisibility(View.VISIBLE);
        }

        // Mode 0 is auto: every change, including clearing to empty, sends a search.
        if (searchView.mSearchMode == 0) {
            searchView.search();
        }
    }
}
