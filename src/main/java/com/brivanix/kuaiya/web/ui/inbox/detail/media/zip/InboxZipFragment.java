/*
 * Archive list shown as the left tab. When an unzip succeeds, it hands the extracted path to the
 * parent tab fragment instead of browsing it here.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail.media.zip;

import android.support.v4.app.Fragment;

public class InboxZipFragment extends InboxZipBaseFragment {
    @Override
    protected void gotoUnzipFolder(String tagPath) {
        Fragment fragment = getParentFragment();
        // With no parent nothing happens. Any other parent type fails the cast below.
        if (fragment != null) {
            ((InboxZipTabFragment)fragment).onUnzipSuccess(tagPath);
        }
    }

    @Override
    protected void inflateTitleTabView() {
        super.inflateTitleTabView();
        titleTabView.selectLeftButton();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (titleTabView != null) {
            titleTabView.selectLeftButton();
        }
    }
}
