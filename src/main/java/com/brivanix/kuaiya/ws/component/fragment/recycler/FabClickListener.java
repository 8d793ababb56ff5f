package com.brivanix.kuaiya.ws.component.fragment.recycler;

import android.view.View;

import com.brivanix.kuaiya.ws.component.fragment.BaseFragment;

/**
 * The floating button of a list fragment: a click goes to the fragment's onDataCleared hook (make
 * a GIF, start a recording, discover apps).
 */
class FabClickListener implements View.OnClickListener {
    private final BaseFragment fragment;

    FabClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment instanceof BaseRecyclerFragment) {
            ((BaseRecyclerFragment<?>) fragment).onDataCleared();
        }
    }
}
