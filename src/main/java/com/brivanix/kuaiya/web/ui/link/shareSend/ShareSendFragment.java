/*
 * Sets up the share-and-send title bar: a text left button that finishes, a right image that calls
 * openSelectNetwork, and an inner right image that calls openPrivacy. When clients are already
 * connected, the right image is hidden and the inner image's end margin shrinks.
 * onLinkStateChanged recomputes that margin whenever connection state changes.
 */
package com.brivanix.kuaiya.web.ui.link.shareSend;

import android.support.constraint.ConstraintLayout;

import app.layout.AndroidGoUtil;
import app.layout.DensityUtil;
import app.drawable.DrawableTintUtil;
import app.device.lock.SessionManager;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.component.fragment.BackPressHandler;

public class ShareSendFragment extends BaseShareSendFragment implements BackPressHandler {
    @Override
    protected void initTitleView() {
        super.initTitleView();
        titleView.setLeftButtonText(R.string.dv);
        titleView.setLeftArrowShown(false);
        titleView.setRightImageView(DrawableTintUtil.getTintedDrawable(R.drawable.i1, R.color.kh));
        titleView.setRightInnerImageView(
                DrawableTintUtil.getTintedDrawable(2131165629, R.color.kh));
        if (SessionManager.getInstance().hasClients()) {
            titleView.hideRightImage();
            updateRightInnerImageMargin(true);
        }
    }

    @Override
    public void onLeftClick() {
        finishActivity();
    }

    @Override
    public void onRightClick() {
        openSelectNetwork();
    }

    @Override
    public void onRightInnerClick() {
        openPrivacy();
    }

    private void updateRightInnerImageMargin(boolean title) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) titleView.getRightInnerImageView()
                .getLayoutParams();
        // A true argument gives an 8 dp margin and false gives 70 dp, converted to pixels by
        // DensityUtil.
        int margin = DensityUtil.dpToPx(title ? 8 : 70);
        lp.setMargins(0, 0, margin, 0);
        // setMargins sets only left and right, so in right-to-left layouts start is zeroed and end
        // takes the margin explicitly.
        if (AndroidGoUtil.isRtl()) {
            lp.setMarginStart(0);
            lp.setMarginEnd(margin);
        }
        titleView.getRightInnerImageView().setLayoutParams(lp);
    }

    @Override
    protected void onLinkStateChanged(boolean hasClient) {
        updateRightInnerImageMargin(hasClient);
    }
}
