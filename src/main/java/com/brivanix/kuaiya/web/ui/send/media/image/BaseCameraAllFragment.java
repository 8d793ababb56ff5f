/*
 * Shared base for the grid fragments under a three-button title tab bar. It sets the left title
 * text, gives the tab bar a fixed pixel width and three button labels, and shows the title only
 * outside pick mode. Subclasses pick which tab button is selected.
 */
package com.brivanix.kuaiya.web.ui.send.media.image;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.component.view.titletabview.TitleTabViewListener;

public class BaseCameraAllFragment extends SendImageGridFragment {

    @Override
    protected String getTitleLeft() {
        return getString(R.string.ce);
    }

    @Override
    protected void inflateTitleTabView() {
        super.inflateTitleTabView();
        titleTabView.setWidthPx((int) getResources().getDimension(R.dimen.e5));
        titleTabView.setLeftButtonText(R.string.bq);
        titleTabView.setMiddleButtonText(R.string.cj);
        titleTabView.setRightButtonText(R.string.dy);
        // The parent fragment must implement TitleTabViewListener, or this cast throws
        // ClassCastException.
        titleTabView.setOnTitleTabViewListener((TitleTabViewListener) getParentFragment());
    }

    @Override
    protected boolean shouldShowTitle() {
        return !pickMode;

    }

    @Override
    protected boolean hasTitleTab() {
        return true;
    }

    @Override
    protected int getSendPosForSend() {
        return 1;
    }

}
