package com.brivanix.kuaiya.web.ui.mine;

/**
 * Passes the emitted flag straight to the badge on the about item.
 */
class BadgeConsumer implements e.a.b.d_2<Boolean> {
    final MineFragment fragment;
    BadgeConsumer(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Boolean showBadge) {
        fragment.aboutItem.showBadge(showBadge);
    }
}
