/*
 * Hosts the send-record screen by supplying SendRecordFragment as the fragment of a
 * FragmentWrapperActivity, registered under a fixed tag.
 */
package com.brivanix.kuaiya.web.ui.send.record;

import com.brivanix.kuaiya.ws.component.activity.wrapper.FragmentWrapperActivity;
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment;

public class SendRecordActivity extends FragmentWrapperActivity {
    @Override
    protected BaseFragment createFragment() {
        return new SendRecordFragment();
    }

    @Override
    protected String getFragmentTag() {
        return "SendRecordFragment";
    }
}
