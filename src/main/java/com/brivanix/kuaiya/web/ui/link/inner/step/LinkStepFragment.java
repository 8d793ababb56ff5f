/*
 * Middle step of the link flow, with two child panels: a manual panel and a scan panel. Its own
 * poller reads the connection type and chooses which panel is visible. The fragment registers
 * itself as the ScanProxy of both panels, so their scan actions open ScanActivity. A successful
 * scan result is forwarded to AuthActivity along with the scanned QR text.
 */
package com.brivanix.kuaiya.web.ui.link.inner.step;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import core.app.shared.module.base.handler.refresh.RefreshHandler;
import app.wifi.PortUtils;
import app.mobile.transfer.ws.base.network.CellularUtils;
import app.wifi.WifiDirectManager;
import app.link.monitor.ConnectionTypeManager;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.link.inner.step.manualView.LinkStepManualView;
import com.brivanix.kuaiya.web.ui.link.scan.AuthActivity;
import com.brivanix.kuaiya.web.ui.link.scan.ScanActivity;
import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApManager;
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment;

public class LinkStepFragment extends BaseFragment implements ScanProxy {

    private LinkStepManualView manualView;
    private LinkStepScanView scanView;

    /**
     * Runs on every tick that selects the manual panel, so the manual view's timer is cancelled
     * again each time and not just when the panel first appears.
     */
    private void showManualView() {
        scanView.setVisibility(View.GONE);
        manualView.setVisibility(View.VISIBLE);
        manualView.cancelTimer();
    }

    private void showScanView() {
        manualView.setVisibility(View.GONE);
        scanView.setVisibility(View.VISIBLE);
    }

    @Override
    public void requestScan() {
        ScanActivity.startFromFragment(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 3 that came back with RESULT_OK is handled. When the
        // intent is null, the QR string becomes "" and AuthActivity still starts.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            try {
                String qrcodeData = data == null ? "" : data.getStringExtra("data_scan_web_qrcode");
                Intent intent = new Intent(getActivity(), AuthActivity.class);
                intent.putExtra("data_web_qrcode", qrcodeData);
                startActivityWithAnim(intent, 11);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the hiding direction is handled. Showing the fragment again does not bring back the
        // manual view's scan button from here.
        if (hidden) {
            manualView.hideScanFab();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bs;
    }

    /**
     * Needs getView() to be non-null. With this fragment as the proxy of both panels, a scan from
     * either one leads to requestScan and then ScanActivity.
     */
    @Override
    public void initViews() {
        View rootView = getView();
        manualView = rootView.findViewById(R.id.h0);
        manualView.setOnScanProxy(this);

        scanView = rootView.findViewById(R.id.h1);
        scanView.setOnScanProxy(this);

    }

    @Override
    public void initRefreshHandler() {
        refreshHandler = new StepCheckTask(this, 200);
    }

    private static class StepCheckTask extends RefreshHandler<LinkStepFragment> {

        StepCheckTask(LinkStepFragment reference, int interval) {
            super(reference, interval);
        }

        private boolean isUnavailable(LinkStepFragment fragment) {
            return null == fragment|| fragment.destroyed;
        }

        @Override
        public void onRefresh() {
            LinkStepFragment fragment = getTarget();
            if (isUnavailable(fragment)) {
                return;
            }

            // Each type value is accepted only when its matching readiness check passes, and only
            // type 3 leads to the scan panel. When no branch matches, neither visibility changes,
            // so whichever panel the last matching tick chose stays on screen.
            int type = ConnectionTypeManager.getInstance().getNetworkType();
            if (type == 0 && PortUtils.isWifiConnected()) {
                fragment.showManualView();
            } else if (type == 2 && WifiDirectManager.getInstance().isGroupOwner()) {
                fragment.showManualView();
            } else if (type == 1 && WifiApManager.INSTANCE.isEnabled()) {
                fragment.showManualView();
            } else if (type == 3 && CellularUtils.isAvailable()) {
                fragment.showScanView();
            }
        }
    }
}
