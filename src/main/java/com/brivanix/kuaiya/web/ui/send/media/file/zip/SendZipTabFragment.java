/*
 * Hosts the zip list as the left tab and the unzipped-files browser as the right tab, with no
 * middle tab. An intent extra can make it open directly on the unzip tab. SendZipFragment calls
 * onUnzipSuccess to hand over the extracted path and switch tabs.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.zip;

import android.app.Activity;
import android.content.Intent;

import com.brivanix.kuaiya.web.ui.send.media.file.zip.unzip.SendUnZipFragment;
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment;
import com.brivanix.kuaiya.ws.component.fragment.titletab.PreviewTitleTabFragment;

public class SendZipTabFragment extends PreviewTitleTabFragment {
    /**
     * Read from the intent_data_goto_unzip extra in readIntentArgs; it stays false when there is
     * no activity, no intent or no extra.
     */
    private boolean gotoUnzip;

    @Override
    protected BaseFragment createLeftFragment() {
        return new SendZipFragment();
    }

    @Override
    protected BaseFragment createMiddleFragment() {
        return null;
    }

    @Override
    protected BaseFragment createRightFragment() {
        return new SendUnZipFragment();
    }

    @Override
    public void initData() {
        // When set, the right tab is shown instead of running the base data setup.
        if (gotoUnzip) {
            showRightTab();
        } else {
            super.initData();
        }
    }

    public void onUnzipSuccess(String path) {
        ((SendUnZipFragment) getRightFragment()).setUnzipSuccess(path);
        ((SendUnZipFragment) getRightFragment()).markPreviewDirty();
        showRightTab();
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
