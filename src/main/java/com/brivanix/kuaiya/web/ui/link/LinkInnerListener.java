/*
 * Listens for integer events and refreshes the fragment's inner view when the value is 2; all
 * other values are ignored.
 */
package com.brivanix.kuaiya.web.ui.link;

import app.events.listeners.IntEventSource;

class LinkInnerListener implements IntEventSource.IntListener {

    final BaseLinkFragment fragment;

    LinkInnerListener(BaseLinkFragment f) {
        fragment = f;
    }

    @Override
    public void onValue(int value) {
        if (value == 2) {
            fragment.innerFragment.refresh();
        }
    }
}
