/*
 * Hosts a single CaptureRecordFragment in the shared fragment-wrapper activity, supplying the
 * fragment and the tag it is registered under.
 */
package com.brivanix.kuaiya.web.ui.gif.captureRecord;

import com.brivanix.kuaiya.ws.component.activity.wrapper.FragmentWrapperActivity;
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment;

public class CaptureRecordActivity extends FragmentWrapperActivity {

    @Override
    protected BaseFragment createFragment() {
        return new CaptureRecordFragment();
    }

    @Override
    protected String getFragmentTag() {
        return "CaptureRecordFragment";
    }
}
