/*
 * Hosts CreateGifFragment in the fragment-wrapper activity. Intents delivered to the running
 * instance through onNewIntent are forwarded to the fragment, which parses them into its existing
 * view model.
 */
package com.brivanix.kuaiya.web.ui.gif.createGif;

import android.content.Intent;

import com.brivanix.kuaiya.ws.component.activity.wrapper.FragmentWrapperActivity;
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment;

public class CreateGifActivity extends FragmentWrapperActivity {


    @Override
    protected BaseFragment createFragment() {
        return new CreateGifFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // The cast requires the wrapper's fragment to be the one built by createFragment; when
            // no fragment exists, the intent is dropped.
            CreateGifFragment fragment = (CreateGifFragment) getFragment();
            if (fragment != null) {
                fragment.handleNewIntent(intent);
            }
        }
    }

    @Override
    protected String getFragmentTag() {
        return "CreateGifFragment";
    }

    @Override
    protected int getFinishAnimationType() {
        return 22;
    }
}
