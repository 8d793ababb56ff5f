/*
 * Tapping the unzip tab's top bar moves its listing up one folder level.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail.media.zip;

import android.view.View;

/**
 * 解压顶栏点击事件
 **/
class UnzipClickListener implements View.OnClickListener {
    final InboxUnzipFragment fragment;

    UnzipClickListener(InboxUnzipFragment zipFragment) {
        fragment = zipFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.goUp();
    }
}
