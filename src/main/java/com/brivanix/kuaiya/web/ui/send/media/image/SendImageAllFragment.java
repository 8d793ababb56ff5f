/*
 * Left-tab variant of the camera grid. It builds the empty-view text from two string resources and
 * selects the left tab button both when the tab bar is built and whenever visibility changes.
 */
package com.brivanix.kuaiya.web.ui.send.media.image;

import com.brivanix.kuaiya.filez.R;

public class SendImageAllFragment extends BaseCameraAllFragment {

    @Override
    protected void onEmptyViewInflated() {
        super.onEmptyViewInflated();
        emptyView.setDesc(String.format(getString(R.string.uj), getString(R.string.e6)));
    }

    @Override
    public void inflateTitleTabView() {
        super.inflateTitleTabView();
        titleTabView.selectLeftButton();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        titleTabView.selectLeftButton();
    }

}
