/*
 * Forwards grid taps to openMediaWithPermission using the item's Integer payload as the type; the
 * adapter position is not used.
 */
package com.brivanix.kuaiya.web.ui.send;

import android.view.View;

import app.ui.listener.OnItemClickListener;

class ItemClickListener implements OnItemClickListener<Integer> {

    final BaseSendFragment fragment;

    ItemClickListener(BaseSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position, Integer itemType) {
        fragment.openMediaWithPermission(itemType);
    }
}
