package com.brivanix.kuaiya.web.ui.mine;

import com.brivanix.kuaiya.ws.component.view.titleview.BaseTitleBarListener;

/**
 * The left title button acts as back for the host activity.
 */
class MineTitleListener extends BaseTitleBarListener {
    final MineFragment fragment;
    MineTitleListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftClick() {
        fragment.getActivity().onBackPressed();
    }
}
