/*
 * Base fragment that logs each lifecycle callback under the subclass's name and tracks two flags:
 * destroyed, raised by view destruction, destroy or detach, and visible, driven by resume, pause
 * and hidden changes. On destroy it also passes itself to FragmentReleaser, and its helpers route
 * child-fragment work through FragmentStateChecker on the child fragment manager.
 */
package com.brivanix.kuaiya.ws.component.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import common.android.ws.lib.ui.release.FragmentReleaser;
import app.common.fragment.FragmentStateChecker;
import app.log2.Logger;

public abstract class DmBaseFragment extends Fragment {
    /**
     * Uses the runtime class, so the logs name the concrete subclass rather than this base.
     */
    protected final String tag = getClass().getSimpleName();
    /**
     * Nothing in this class sets it back to false, so once the view is destroyed it stays true
     * even if a new view is created.
     */
    public boolean destroyed = false;
    /**
     * Follows onResume and onPause, and in between mirrors onHiddenChanged, so a resumed but
     * hidden fragment reads false.
     */
    protected boolean visible;

    protected boolean isValidFragment(Fragment fragment) {
        return FragmentStateChecker.isValid(fragment);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger.logDebug(tag, "on activity created");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.logDebug(tag, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.logDebug(tag, "on attach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.logDebug(tag, "on create");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.logDebug(tag, "on create view");
        // Returns no view; a subclass must override this to show a layout.
        return null;
    }

    @Override
    public void onDestroy() {
        Logger.logDebug(tag, "on destroy");
        // The flag is raised before super.onDestroy, so anything that runs during the platform
        // teardown already sees it.
        destroyed = true;
        super.onDestroy();
        // Release failures are only printed, so destroy still completes.
        try {
            FragmentReleaser.release(this);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        Logger.logDebug(tag, "on destroy view");
        destroyed = true;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        destroyed = true;
        Logger.logDebug(tag, "on detach");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.logDebug(tag, "on hidden, hidden is " + hidden);
        visible = !hidden;
    }

    @Override
    public void onPause() {
        Logger.logDebug(tag, "on pause");
        super.onPause();
        visible = false;
    }

    @Override
    public void onResume() {
        Logger.logDebug(tag, "on resume");
        super.onResume();
        visible = true;
    }

    @Override
    public void onStart() {
        Logger.logDebug(tag, "on start");
        super.onStart();
    }

    @Override
    public void onStop() {
        Logger.logDebug(tag, "on stop");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Errors from the platform's onViewCreated are printed instead of propagating, so subclass
        // code that runs after the super call still runs.
        try {
            Logger.logDebug(tag, "on view created");
            super.onViewCreated(view, savedInstanceState);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    public void finishActivity() {
        Activity activity = getActivity();
        // Does nothing once the fragment is detached, because getActivity then gives null.
        if (activity != null) {
            activity.finish();
        }
    }

    protected void addChildFragment(int containerViewId, Fragment fragment, int flag) {
        FragmentStateChecker.add(getChildFragmentManager(), containerViewId, fragment, flag);
    }

    protected void addChildFragmentWithTag(int containerViewId, Fragment fragment, int flag, String tag) {
        FragmentStateChecker.add(getChildFragmentManager(), containerViewId, fragment, flag, tag);
    }

    public void setChildFragment(Fragment fragment, int flag) {
        FragmentStateChecker.set(getChildFragmentManager(), fragment, flag);
    }
}
