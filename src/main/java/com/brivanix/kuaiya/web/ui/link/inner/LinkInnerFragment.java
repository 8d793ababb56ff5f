/*
 * Acts as the container of the link screen and keeps exactly one of three child fragments
 * attached, based on state that it polls. On each tick, StateCheckTask picks the success child if
 * the session manager has clients. If not, it picks the step child when the current connection
 * type is enabled, and otherwise the empty child. Each show method removes the other two children
 * before it attaches its own child and calls that child's refresh. Children are looked up by tag
 * in the child fragment manager before any new one is built, so instances the manager restored are
 * reused. needAutoOpenNetwork is a one-shot flag that only the empty child receives.
 */
package com.brivanix.kuaiya.web.ui.link.inner;

import android.support.v4.app.Fragment;

import core.app.shared.module.base.handler.refresh.RefreshHandler;
import app.link.monitor.ConnectionTypeManager;
import app.device.lock.SessionManager;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.link.inner.empty.LinkEmptyFragment;
import com.brivanix.kuaiya.web.ui.link.inner.step.LinkStepFragment;
import com.brivanix.kuaiya.web.ui.link.inner.success.LinkSuccessFragment;
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment;

public class LinkInnerFragment extends BaseFragment {

    private final String emptyTag = "fragment_tag_link_empty";
    private LinkEmptyFragment emptyFragment;

    private final String stepTag = "fragment_tag_link_step";
    private LinkStepFragment stepFragment;

    private final String successTag = "fragment_tag_link_success";
    private LinkSuccessFragment successFragment;

    /**
     * Read only by showEmptyFragment, and every show method clears it. After
     * setNeedAutoOpenNetwork(true), the next tick that shows the empty child passes true and later
     * ticks pass false. If the first tick shows step or success instead, the flag is dropped
     * without ever reaching the empty child.
     */
    private boolean needAutoOpenNetwork;

    public void setNeedAutoOpenNetwork(boolean needAutoOpenNetwork) {
        this.needAutoOpenNetwork = needAutoOpenNetwork;
    }

    /**
     * The three hide helpers call the getter with create=false, so they return null when no such
     * child exists yet; in that case nothing is removed and nothing is built.
     */
    private void hideEmptyFragment() {
        LinkEmptyFragment fragment = getEmptyFragment(false);
        if (null != fragment) {
            removeFragment(fragment);
        }
    }

    private void hideStepFragment() {
        LinkStepFragment fragment = getStepFragment(false);
        if (null != fragment) {
            removeFragment(fragment);
        }
    }

    private void hideSuccessFragment() {
        LinkSuccessFragment fragment = getSuccessFragment(false);
        if (null != fragment) {
            removeFragment(fragment);
        }
    }

    /**
     * The poller calls this on every tick while nothing is connected, so the attach and refresh
     * steps repeat each time, not just once.
     */
    private void showEmptyFragment() {
        hideStepFragment();
        hideSuccessFragment();
        attachFragment(getEmptyFragment(true), emptyTag);
        // The flag is handed over after the attach, then cleared on the next line, so only this
        // call can pass true.
        getEmptyFragment(true).setNeedAutoOpenNetwork(needAutoOpenNetwork);
        needAutoOpenNetwork = false;
        getEmptyFragment(true).refresh();
    }

    private void showStepFragment() {
        hideEmptyFragment();
        // The emptyFragment field is never reset to null. Once the empty child has been created,
        // onBeforeHide therefore runs on every tick that shows step or success, not only on the
        // switch away from empty.
        if (emptyFragment != null) {
            emptyFragment.onBeforeHide();
        }
        hideSuccessFragment();
        attachFragment(getStepFragment(true), stepTag);
        getStepFragment(true).refresh();
        needAutoOpenNetwork = false;
    }

    private void showSuccessFragment() {
        hideEmptyFragment();
        if (emptyFragment != null) {
            emptyFragment.onBeforeHide();
        }
        hideStepFragment();
        attachFragment(getSuccessFragment(true), successTag);
        getSuccessFragment(true).refresh();
        needAutoOpenNetwork = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.c2;
    }

    @Override
    public void initRefreshHandler() {
        refreshHandler = new StateCheckTask(this,200);
    }

    /**
     * Static nested poller that reaches the fragment only through getTarget. The null and
     * destroyed checks stop a tick from touching a fragment that is gone.
     */
    private static class StateCheckTask extends RefreshHandler<LinkInnerFragment> {

        StateCheckTask(LinkInnerFragment reference, int interval) {
            super(reference, interval);
        }

        private boolean isUnavailable(LinkInnerFragment fragment) {
            return null == fragment || fragment.destroyed;
        }

        @Override
        public void onRefresh() {
            LinkInnerFragment fragment = getTarget();
            if (isUnavailable(fragment)) {
                return;
            }

            // The checks run in priority order. Connected clients win even if the connection type
            // is also enabled, and the empty child is the fallback when both checks fail.
            if (SessionManager.getInstance().hasClients()) {
                fragment.showSuccessFragment();
            } else if (ConnectionTypeManager.getInstance().isCurrentTypeEnabled()) {
                fragment.showStepFragment();
            } else {
                fragment.showEmptyFragment();
            }
        }
    }

    /**
     * Resolution order is the cached field, then a fragment that the child manager holds under
     * emptyTag, then a new instance, but only when create is true. A cached instance is returned
     * without another lookup. The step and success getters below follow the same pattern.
     */
    private LinkEmptyFragment getEmptyFragment(boolean create) {
        if (null == emptyFragment) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag(emptyTag);
            if (null != fragment) {
                emptyFragment = (LinkEmptyFragment) fragment;
            } else if (create) {
                emptyFragment = new LinkEmptyFragment();
            }
        }
        return emptyFragment;
    }

    private LinkStepFragment getStepFragment(boolean create) {
        if (null == stepFragment) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag(stepTag);
            if (null != fragment) {
                stepFragment = (LinkStepFragment) fragment;
            } else if (create) {
                stepFragment = new LinkStepFragment();
            }
        }
        return stepFragment;
    }

    private LinkSuccessFragment getSuccessFragment(boolean create) {
        if (null == successFragment) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag(successTag);
            if (null != fragment) {
                successFragment = (LinkSuccessFragment) fragment;
            } else if (create) {
                successFragment = new LinkSuccessFragment();
            }
        }
        return successFragment;
    }

    /**
     * All three children use the same container id. This is why each show method removes the other
     * two first.
     */
    private void attachFragment(Fragment fragment, String tag) {
        showChildFragment(R.id.gg, fragment, 3, tag);
    }

    private  void removeFragment(Fragment fragment) {
        hideChildFragment(fragment, 7);
    }
}
