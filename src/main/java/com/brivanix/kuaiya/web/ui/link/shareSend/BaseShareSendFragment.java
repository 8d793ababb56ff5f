/*
 * Adds a FrameLayout at index 2 of the inherited container and hosts a FileListFragment in it. It
 * also handles back presses: while sendInProgress is set, back asks for confirmation first, and
 * otherwise back finishes at once.
 */
package com.brivanix.kuaiya.web.ui.link.shareSend;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import core.sdk.lib.kit.util.res.ResourcesUtil;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.link.BaseLinkFragment;
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle;
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog;
import com.brivanix.kuaiya.ws.component.fragment.BackPressHandler;

public class BaseShareSendFragment extends BaseLinkFragment implements BackPressHandler {
    /**
     * Static, so all instances share it and it outlives any single fragment. FileListFragment sets
     * it after a send, and CancelSendClickListener clears it.
     */
    public static boolean sendInProgress;

    @Override
    public boolean onBackPressed() {
        if (sendInProgress) {
            MessageDialog.MessageDialogBuilder mdb = new MessageDialog.MessageDialogBuilder(getActivity());
            mdb.setTitleRes(R.string.hb);
            mdb.messageRes(R.string.q7);
            mdb.setLeftButton(R.string.cm, null);
            mdb.setRightButton(R.string.h7, DialogButtonStyle.BLUE,
                    new CancelSendClickListener(this));
            mdb.show();
        } else {
           finishActivity();
        }
        // Returns true in both branches, telling the caller that the back press has been fully
        // handled.
        return true;
    }

    @Override
    public void initViews() {
        super.initViews();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = ResourcesUtil.getDimensionPixelSize(R.dimen.cm);
        FrameLayout fl = new FrameLayout(getContext());
        fl.setId(R.id.cg);
        fl.setBackgroundResource(R.drawable.kf);
        container.addView(fl, 2, lp);
        addChildFragment(R.id.cg, new FileListFragment(), 3);
    }
}
