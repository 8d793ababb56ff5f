/*
 * Hosts the archive list as the left tab and the unzip browser as the right tab, with no middle
 * tab. readIntentArgs reads the goto-unzip flag from the launching intent, and initData then opens
 * the right tab instead of running the default init. onUnzipSuccess resets the right fragment to
 * its root with the extracted path, refreshes it and shows it.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail.media.zip;

import android.app.Activity;
import android.content.Intent;

import com.brivanix.kuaiya.ws.component.fragment.BaseFragment;
import com.brivanix.kuaiya.ws.component.fragment.titletab.PreviewTitleTabFragment;

public class InboxZipTabFragment extends PreviewTitleTabFragment {
    private boolean gotoUnzip;

    @Override
    protected BaseFragment createMiddleFragment() {
        // Returns null, so no middle tab is created.
        return null;
    }

    @Override
    protected BaseFragment createLeftFragment() {
        return new InboxZipFragment();
    }

    @Override
    protected BaseFragment createRightFragment() {
        return new InboxUnzipFragment();
    }

    public void onUnzipSuccess(String tagPath) {
        ((InboxUnzipFragment)getRightFragment()).setUnzipSuccess(tagPath);
        ((InboxUnzipFragment)getRightFragment()).refresh();
        // The right fragment is reset and refreshed first, so the tab shows the new folder as soon
        // as it appears.
        showRightTab();
    }

    @Override
    public void initData() {
        if (gotoUnzip) {
            showRightTab();
        } else {
            super.initData();
        }
    }

    @Override
    public void readIntentArgs() {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                gotoUnzip = intent.getBooleanExtra("intent_data_goto_unzip", false);
            }
        }
    }
}
