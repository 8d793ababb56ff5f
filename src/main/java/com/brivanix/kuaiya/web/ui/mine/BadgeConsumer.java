/*
 * Receives the boolean emitted by LoginStateSource on the main thread and shows or hides the About
 * row's badge to match it.
 */
package com.brivanix.kuaiya.web.ui.mine;

class BadgeConsumer implements io.reactivex.functions.Consumer<Boolean> {
    final MineFragment fragment;
    BadgeConsumer(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Boolean showBadge) {
        fragment.aboutItem.showBadge(showBadge);
    }
}
