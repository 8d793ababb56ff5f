/*
 * The confirm button of the back-press dialog. It clears the shared sendInProgress flag before
 * finishing, so later back presses close without asking.
 */
package com.brivanix.kuaiya.web.ui.link.shareSend;

import android.view.View;

class CancelSendClickListener implements View.OnClickListener {
    final BaseShareSendFragment fragment;

    CancelSendClickListener(BaseShareSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BaseShareSendFragment.sendInProgress = false;
        fragment.finishActivity();
    }
}
