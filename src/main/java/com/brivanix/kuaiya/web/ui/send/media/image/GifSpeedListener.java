package com.brivanix.kuaiya.web.ui.send.media.image;


class GifSpeedListener  {
    final SendImageGridFragment fragment;

    GifSpeedListener(SendImageGridFragment sendImageGridFragment) {
        this.fragment = sendImageGridFragment;
    }

    public void onSpeedSelected(int i) {
        // Passes the chosen speed level on, and generation then starts from the current selection.
        fragment.generateGif(i);
    }
}
