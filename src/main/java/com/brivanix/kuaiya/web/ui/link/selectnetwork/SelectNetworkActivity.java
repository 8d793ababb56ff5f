/*
 * Lets the user pick one of four connection types, numbered 0 to 3, each shown by one
 * SelectNetworkItemView. initViews wires the title back button and the items, highlights the type
 * ConnectionTypeManager already holds, and hides types 1 and 2 when WifiApHelper or NetworkChecker
 * reports no support. Taps reach onClick: types 0 and 1 go through LocationPermissionGate, whose
 * callback action calls switchNetwork, while types 2 and 3 call it directly. switchNetwork stores
 * and tracks a new type, then finishes with RESULT_OK, or finishes without a result when the type
 * is unchanged.
 */
package com.brivanix.kuaiya.web.ui.link.selectnetwork;

import android.app.Activity;
import android.view.View;

import app.system.NetworkChecker;
import app.drawable.DrawableTintUtil;
import app.link.monitor.ConnectionTypeManager;
import common.framework.app.core.business.stats.EventTracker;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.application.LocationPermissionGate;
import com.brivanix.kuaiya.web.ui.view.selectNetworkItem.SelectNetworkItemView;
import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApHelper;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView;

public class SelectNetworkActivity extends BaseActivity {

    private SelectNetworkItemView itemOne;
    private SelectNetworkItemView itemTwo;
    private SelectNetworkItemView itemThree;
    private SelectNetworkItemView itemFour;


    /**
     * getItemView returns null for an unknown type, and then no item is marked.
     */
    private void selectItem(int networkType) {
        SelectNetworkItemView itemView = getItemView(networkType);
        if (itemView != null) {
            itemView.setSelected(true);
        }
    }

    /**
     * Package-visible so that SelectNetworkOneAction and SelectNetworkTwoAction can call it.
     * Picking the type already in use finishes at once without RESULT_OK, so the caller can tell
     * that nothing changed.
     */
    final void switchNetwork(int networkType) {
        int currentNetwork = ConnectionTypeManager.getInstance().getNetworkType();
        if (networkType == currentNetwork) {
            finish();
            return;
        }
        ConnectionTypeManager.getInstance().setNetworkType(networkType);
        // All four items are reset before the new one is marked, so only one item looks selected.
        clearSelection();
        selectItem(networkType);
        EventTracker.track("link_switch_network", networkType);
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void clearSelection() {
        itemOne.setSelected(false);
        itemTwo.setSelected(false);
        itemThree.setSelected(false);
        itemFour.setSelected(false);
    }

    /**
     * Each item sends its clicks to this activity's onClick. The ids used here must match the
     * cases in onClick and the mapping in getItemView.
     */
    private void initNetworkItems() {
        itemOne = (SelectNetworkItemView) findViewById(R.id.ft);
        itemOne.setIcon(DrawableTintUtil.getTintedDrawable(R.drawable.ht, R.color.av));
        itemOne.setOnClickListener(this);

        itemTwo = (SelectNetworkItemView) findViewById(R.id.fr);
        itemTwo.setIcon(DrawableTintUtil.getTintedDrawable(R.drawable.hr, R.color.av));
        itemTwo.setOnClickListener(this);

        itemThree = (SelectNetworkItemView) findViewById(R.id.fs);
        itemThree.setIcon(DrawableTintUtil.getTintedDrawable(R.drawable.hs, R.color.av));
        itemThree.setOnClickListener(this);

        itemFour = (SelectNetworkItemView) findViewById(R.id.eg);
        itemFour.setIcon(DrawableTintUtil.getTintedDrawable(R.drawable.hm, R.color.av));
        itemFour.setOnClickListener(this);

        selectItem(ConnectionTypeManager.getInstance().getNetworkType());
        if (!WifiApHelper.isSupported()) {
            itemTwo.setVisibility(View.GONE);
        }
        if (!NetworkChecker.isWifiDirectSupported(this)) {
            itemThree.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {
        initTitleView();
        initNetworkItems();
    }

    protected void initTitleView() {
        TitleView titleView = (TitleView) findViewById(R.id.md);
        titleView.setOnTitleViewListener(new TitleBackListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ft:
                // For types 0 and 1, the wrapped action runs switchNetwork only when the gate
                // invokes it.
                LocationPermissionGate.INSTANCE.runOrCheckLocation(this, true,
                        new SelectNetworkOneAction(this));
                break;
            case R.id.fr:
                LocationPermissionGate.INSTANCE.runOrCheckLocation(this, true,
                        new SelectNetworkTwoAction(this));
                break;
            case R.id.fs:
                switchNetwork(2);
                break;
            case R.id.eg:
                switchNetwork(3);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.al;
    }

    /**
     * Maps a type to its view: 0 to itemOne, 1 to itemTwo, 2 to itemThree and 3 to itemFour. Any
     * other value gives null.
     */
    private SelectNetworkItemView getItemView(int networkType) {
        SelectNetworkItemView itemView = null;
        switch (networkType) {
            case 2:
                itemView = itemThree;
                break;
            case 3:
                itemView = itemFour;
                break;
            case 1:
                itemView = itemTwo;
                break;
            case 0:
                itemView = itemOne;
                break;
        }
        return itemView;
    }
}
