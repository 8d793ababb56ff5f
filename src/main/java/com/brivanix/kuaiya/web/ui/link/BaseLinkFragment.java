/*
 * Hosts the connection screen: it picks which network type (0 to 3) the link should use and hands
 * display work to a child LinkInnerFragment. The stored type lives in ConnectionTypeManager and is
 * read and rewritten from several places: applyLinkMode at data init, onHiddenChanged when the
 * fragment is shown again, onActivityResult after the network picker returns, and the three
 * listeners registered in registerEventListeners. Each of these paths ends by calling
 * innerFragment.refresh(), so innerFragment has to be set by ensureInnerFragment before any of
 * them runs. Subclasses fill in the title clicks and onLinkStateChanged.
 */
package com.brivanix.kuaiya.web.ui.link;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import app.events.listeners.IntEventSource;
import app.events.visibility.VisibilitySource;
import app.link.monitor.ConnectionTypeManager;
import app.settings.privacy.PrivacySettings;
import app.device.lock.SessionManager;
import common.framework.app.core.business.stats.EventTracker;
import app.layout.DeviceUtil;
import app.wifi.PortUtils;
import app.mobile.transfer.ws.base.network.CellularUtils;
import app.wifi.WifiDirectManager;
import app.mobile.transfer.ws.base.network.state.NetworkChangeNotifier;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.link.inner.LinkInnerFragment;
import com.brivanix.kuaiya.web.ui.link.privacy.PrivacyActivity;
import com.brivanix.kuaiya.web.ui.link.selectnetwork.SelectNetworkActivity;
import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApManager;
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment;
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView;
import com.brivanix.kuaiya.ws.component.view.titleview.TitleViewListener;

public class BaseLinkFragment extends BaseFragment implements TitleViewListener {

    /**
     * Tag under which the inner fragment is added to the child fragment manager, so
     * ensureInnerFragment can find the same instance again instead of adding a second one.
     */
    private final String innerFragmentTag = "fragment_tag_link_inner";
    protected LinearLayout container;
    protected TitleView titleView;

    /**
     * Package-visible so the listener classes can call refresh() on it directly; it stays null
     * until ensureInnerFragment runs.
     */
    LinkInnerFragment innerFragment;

    /**
     * True only when the device reports auto-link support and the resolved type is 0 or 1, so a
     * resolved type of 2 or 3 gives false.
     */
    public static boolean isAutoLinkEnabled() {
        if (!DeviceUtil.isAutoLinkSupported()) {
            return false;
        }
        int type = ConnectionTypeManager.getInstance().resolveNetworkType();
        return type == 0 || type == 1;
    }

    private void applyLinkMode() {
        int type = ConnectionTypeManager.getInstance().resolveNetworkType();
        // Because && binds tighter than ||, auto-open is requested only when the setting is on and
        // either type is 1 with the hotspot not started, or type is 2 with this device not yet
        // group owner.
        if (PrivacySettings.getInstance().isAutoOpenNetwork()
                && (type == 1 && !WifiApManager.INSTANCE.isStarted() ||
                type == 2 && !WifiDirectManager.getInstance().isGroupOwner())) {
            innerFragment.setNeedAutoOpenNetwork(true);
        }
        // The resolved type is stored whether or not auto-open was requested, so later
        // getNetworkType() calls see it.
        ConnectionTypeManager.getInstance().setNetworkType(type);

        innerFragment.refresh();
    }

    /**
     * Looks up the child fragment by innerFragmentTag first so a LinkInnerFragment already held by
     * the child manager is reused, and creates a new one only when none is found.
     */
    private void ensureInnerFragment() {
        if (innerFragment == null) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag(innerFragmentTag);
            if (fragment != null) {
                innerFragment = (LinkInnerFragment) fragment;
            } else {
                innerFragment = new LinkInnerFragment();
            }
        }
    }


    @Override
    protected void registerEventListeners() {
        super.registerEventListeners();

        // Each listener holds this fragment and ends by refreshing innerFragment when its event
        // fires.
        getEventListenerProxy().register(NetworkChangeNotifier.getInstance(), new NetworkModeListener(this));
        getEventListenerProxy().register(VisibilitySource.getInstance(), new LinkStateListener(this));
        getEventListenerProxy().register(IntEventSource.getInstance(), new LinkInnerListener(this));
    }

    protected void initTitleView() {
        titleView = (TitleView) getView().findViewById(R.id.md);
        titleView.setOnTitleViewListener(this);
    }

    protected void openSelectNetwork() {
        // Network switching is not opened while clients are in session.
        if (SessionManager.getInstance().hasClients()) {
            return;
        }
        Intent intent = new Intent(getActivity(), SelectNetworkActivity.class);
        // Request code 4 is the one onActivityResult checks for.
        startActivityForResultWithAnim(intent, 4, 12);
        EventTracker.track("link_click_switch_network");
    }

    protected void openPrivacy() {
        Intent intent = new Intent(getActivity(), PrivacyActivity.class);
        startActivityWithAnim(intent, 12);
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onRightInnerClick() {
        // do nothing
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the network picker (request 4) asks the inner fragment to open
        // the chosen network and redraw.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            innerFragment.setNeedAutoOpenNetwork(true);
            innerFragment.refresh();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.bn;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            // With clients in session, the current type is left untouched when the screen is shown
            // again.
            if (SessionManager.getInstance().hasClients()) {
                return;
            }

            int currentType = ConnectionTypeManager.getInstance().getNetworkType();
            boolean lan = PortUtils.isWifiConnected();
            boolean wifiDirect = WifiDirectManager.getInstance().isGroupOwner();
            boolean hotspot = WifiApManager.INSTANCE.isStarted();

            // Each check keeps the stored type when its own link is still up: 0 with Wi-Fi
            // connected, 1 with hotspot started, 2 as group owner, 3 with cellular available.
            if ((currentType == 0 && lan)) {
                return;
            }

            if (currentType == 1 && hotspot) {
                return;
            }

            if (currentType == 2 && wifiDirect) {
                return;
            }

            if (currentType == 3 && CellularUtils.isAvailable()) {
                return;
            }

            // Fallback order: Wi-Fi, then hotspot, then Wi-Fi Direct, then the previous type if it
            // was 1 or 2, else the device preference. Example: currentType 3 with cellular gone,
            // nothing else active and preferWifiDirect false gives type 1.
            int type = 1;

            if (lan) {
                type = 0;
            } else if (hotspot) {
                type = 1;
            } else if (wifiDirect) {
                type = 2;
            } else if (currentType == 1 || currentType == 2) {
                type = currentType;
            } else {
                if (DeviceUtil.preferWifiDirect()) {
                    type = 2;
                } else {
                    type = 1;
                }
            }
            ConnectionTypeManager.getInstance().setNetworkType(type);
            // ensureInnerFragment runs first so refresh() has a target.
            ensureInnerFragment();
            innerFragment.refresh();
        }
    }

    @Override
    public void initData() {
        applyLinkMode();
    }

    @Override
    public void initViews() {
        container = (LinearLayout) getView().findViewById(R.id.gg);
        initTitleView();
        ensureInnerFragment();
        showChildFragment(R.id.g_, innerFragment, 3, innerFragmentTag);
        // The touch listener returns true for every touch on the container, so it consumes them.
        container.setOnTouchListener(new BaseLinkTouchListener(this));
    }

    protected void onLinkStateChanged(final boolean isLinked) {

    }

}
