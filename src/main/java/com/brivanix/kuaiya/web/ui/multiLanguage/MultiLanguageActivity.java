/*
 * Hosts MultiLanguageFragment inside the shared fragment wrapper under the tag
 * MultiLanguageFragment. MineFragment starts it for a result and refreshes its update badge when
 * it finishes.
 */
package com.brivanix.kuaiya.web.ui.multiLanguage;

import com.brivanix.kuaiya.ws.component.activity.wrapper.FragmentWrapperActivity;
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment;

public class MultiLanguageActivity extends FragmentWrapperActivity {

    @Override
    protected BaseFragment createFragment() {
        return new MultiLanguageFragment();
    }

    @Override
    protected String getFragmentTag() {
        return "MultiLanguageFragment";
    }
}
