/*
 * Handles the discover title bar: a tap on its left button sends the host activity a back press.
 */
package com.brivanix.kuaiya.web.ui.discover;

import com.brivanix.kuaiya.ws.component.view.titleview.BaseTitleBarListener;

class DiscoverTitleListener extends BaseTitleBarListener {

    final DiscoverFragment fragment;

    DiscoverTitleListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftClick() {
        // getActivity() returns null once the fragment is detached, and this call would then
        // throw.
        fragment.getActivity().onBackPressed();
    }
}
