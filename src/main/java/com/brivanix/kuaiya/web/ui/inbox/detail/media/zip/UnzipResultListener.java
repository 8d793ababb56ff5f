/*
 * Result code 0 opens the extracted folder through gotoUnzipFolder. Any other code is ignored.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail.media.zip;

import app.archive.callback.ExtractProgressListener;

/**
 * 解压成功之后切换Title。进入到对应的目录
 * 失败不做任何处理
 **/
class UnzipResultListener implements ExtractProgressListener {
    final InboxUnzipFragment fragment;

    public UnzipResultListener(InboxUnzipFragment inboxUnzipFragment) {
        fragment = inboxUnzipFragment;
    }

    @Override
    public void onResult(int resultCode, String tagPath) {
        if (resultCode == 0) {
            fragment.gotoUnzipFolder(tagPath);
        }
    }
}
