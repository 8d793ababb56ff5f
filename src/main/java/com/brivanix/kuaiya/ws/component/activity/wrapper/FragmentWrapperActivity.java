/*
 * Hosts one BaseFragment, supplied by the subclass, in the root container of the fragment_wrapper
 * layout. initData gets the fragment, reusing one already registered under getFragmentTag, and
 * adds it through FragmentStateChecker. A back press goes to the fragment first when it implements
 * BackPressHandler. onDestroy releases the fragment and clears the field.
 */
package com.brivanix.kuaiya.ws.component.activity.wrapper;

import android.support.v4.app.Fragment;

import app.common.fragment.FragmentStateChecker;
import app.core.DialogViewIds;
import app.core.DialogLayoutResources;
import app.core.release.ReleaseUtils;

import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.fragment.BackPressHandler;
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment;

public abstract class FragmentWrapperActivity extends BaseActivity {
    protected BaseFragment fragment;

    @Override
    protected int getLayoutId() {
        return DialogLayoutResources.fragment_wrapper;
    }

    @Override
    public void initData() {
        fragment = getOrCreateFragment();
        // Runs from BaseUiActivity's onCreate after the layout is set, so layout_root exists when
        // the fragment is added.
        FragmentStateChecker.add(getSupportFragmentManager(), DialogViewIds.layout_root, fragment, 3, getFragmentTag());
    }

    protected abstract String getFragmentTag();

    protected abstract BaseFragment createFragment();

    protected BaseFragment getFragment() {
        return fragment;
    }

    // reuse the fragment already attached under the tag, else create a new one
    protected BaseFragment getOrCreateFragment() {
        if (fragment == null) {
            // After recreation the fragment manager may still hold a fragment under this tag;
            // reusing it avoids adding a second instance.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(getFragmentTag());
            if (fragment == null) {
                this.fragment = createFragment();
            } else {
                // Assumes that whatever is registered under this tag is a BaseFragment; any other
                // type throws ClassCastException.
                this.fragment = (BaseFragment) fragment;
            }
        }

        return this.fragment;
    }

    @Override
    public void onBackPressed() {
        if (fragment == null) {
            super.onBackPressed();
            return;
        }

        boolean handled = false;
        if (fragment instanceof BackPressHandler) {
            BackPressHandler backPressHandler = (BackPressHandler) fragment;
            // A true result means the fragment consumed the press, and the activity does not go
            // back.
            handled = backPressHandler.onBackPressed();
        }

        if (!handled) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ReleaseUtils.release(fragment);
        fragment = null;
    }
}
