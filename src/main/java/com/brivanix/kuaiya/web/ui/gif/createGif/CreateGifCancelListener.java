/*
 * Confirm handler for discarding the GIF in progress: it opens home if needed, then finishes the
 * activity with RESULT_CANCELED.
 */
package com.brivanix.kuaiya.web.ui.gif.createGif;

import android.app.Activity;
import android.view.View;

class CreateGifCancelListener implements View.OnClickListener {
    final CreateGifFragment fragment;

    CreateGifCancelListener(CreateGifFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.returnToHome();
        fragment.getActivity().setResult(Activity.RESULT_CANCELED);
        fragment.getActivity().finish();
    }
    
}
