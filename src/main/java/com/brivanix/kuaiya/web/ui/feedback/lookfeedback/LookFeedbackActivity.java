/*
 * Hosts a new LookFeedbackFragment inside the shared fragment wrapper, identified by a fixed tag
 * string.
 */
package com.brivanix.kuaiya.web.ui.feedback.lookfeedback;

import com.brivanix.kuaiya.ws.component.activity.wrapper.FragmentWrapperActivity;
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment;

public class LookFeedbackActivity extends FragmentWrapperActivity {
    @Override
    protected BaseFragment createFragment() {
        return new LookFeedbackFragment();
    }

    @Override
    protected String getFragmentTag() {
        return "LookFeedbackFragment";
    }
}
