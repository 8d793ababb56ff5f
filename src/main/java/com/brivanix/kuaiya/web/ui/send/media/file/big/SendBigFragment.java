/*
 * Lists big files for sending by filling in SendFileFragment's hooks. The title, the delete tip
 * and both empty-view texts use one string resource. The footer type is 10 and the send position
 * is 8. SendCleanBigFragment extends it with a size filter.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.big;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.send.media.file.SendFileFragment;

public class SendBigFragment extends SendFileFragment {
    @Override
    protected void onEmptyViewInflated() {
        int resId = R.drawable.gw;
        String tip = String.format(getString(R.string.em), getString(R.string.da));
        String summary = String.format(getString(R.string.uj), getString(R.string.da));
        setEmptyView(resId, tip, summary);
    }

    @Override
    protected String getBottomDeleteTip() {
        return getString(R.string.da);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.da);
    }

    @Override
    protected int getListFooterType() {
        return 10;
    }

    @Override
    protected int getSendPosForSend() {
        return 8;
    }
}
