/*
 * Shows three connection ways as selectable rows and returns the way the user picks to the caller.
 * The current way comes from the launching intent in initPreViews, and bindWayViews uses it to
 * highlight a row, then hides rows the device cannot use. Taps on the first two rows pass through
 * LocationPermissionGate, whose callbacks call chooseWay. The third row calls chooseWay directly.
 * chooseWay either finishes with RESULT_OK and the new way under the same extra key, or just
 * finishes when the current way is picked again.
 */
package com.brivanix.kuaiya.web.ui.qrshare.way;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.system.NetworkChecker;
import common.ws.lib.core.base.networktype.NetworkTypeNames;
import app.drawable.DrawableTintUtil;
import common.framework.app.core.business.stats.EventTracker;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.application.LocationPermissionGate;
import com.brivanix.kuaiya.web.ui.view.selectNetworkItem.SelectNetworkItemView;
import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApHelper;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView;

public class QrShareWayActivity extends BaseActivity {

    private SelectNetworkItemView firstWayView;
    private SelectNetworkItemView secondWayView;
    private SelectNetworkItemView thirdWayView;

    /**
     * Way the caller passed in, 0 to 2 as mapped by viewForWay; it stays 0 when the intent is null
     * or lacks the extra, so the first row is highlighted.
     */
    private int networkType;

    @Override
    public int getLayoutId() {
        return R.layout.ai;
    }

    /**
     * Way values outside 0 to 2 map to no view and are silently ignored.
     */
    private void highlightWay(int way) {
        SelectNetworkItemView view = viewForWay(way);
        if (view != null) {
            view.setSelected(true);
        }
    }

    final void chooseWay(int way) {
        // Picking the way already in use finishes without setResult, so the caller sees no
        // RESULT_OK; for example, networkType 1 and a tap that leads to chooseWay(1).
        if (way == networkType) {
            finish();
            return;
        }
        // Clearing all rows first leaves exactly one highlighted row for the brief moment before
        // finish.
        clearSelection();
        highlightWay(way);
        // The choice is logged by name before the result intent is built.
        EventTracker.track("qr_share_select_way", NetworkTypeNames.nameOf(way));
        Intent data = new Intent();
        data.putExtra("intent_extra_network_type", way);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private void clearSelection() {
        firstWayView.setSelected(false);
        secondWayView.setSelected(false);
        thirdWayView.setSelected(false);
    }

    /**
     * Each row gets an icon tinted with the same color resource and this activity as its click
     * listener; onClick tells the rows apart by view id.
     */
    private void bindWayViews() {
        firstWayView = findViewById(R.id.ft);
        Drawable drawable = DrawableTintUtil.getTintedDrawable(R.drawable.ht, R.color.av);
        firstWayView.setIcon(drawable);
        firstWayView.setOnClickListener(this);

        secondWayView = findViewById(R.id.fr);
        drawable = DrawableTintUtil.getTintedDrawable(R.drawable.hr, R.color.av);
        secondWayView.setIcon(drawable);
        secondWayView.setOnClickListener(this);

        thirdWayView = findViewById(R.id.fs);
        drawable = DrawableTintUtil.getTintedDrawable(R.drawable.hs, R.color.av);
        thirdWayView.setIcon(drawable);
        thirdWayView.setOnClickListener(this);

        // This relies on networkType having been read from the intent already, or the first row is
        // highlighted by default.
        highlightWay(networkType);

        // Hide the ways that are not available and adjust the type of the remaining one
        boolean supportAp = WifiApHelper.isSupported();
        boolean supportNetwork = NetworkChecker.isNetworkAvailable(this);
        if (!supportAp) {
            secondWayView.setVisibility(View.GONE);
        }

        if (!supportNetwork) {
            thirdWayView.setVisibility(View.GONE);
        }

        // With AP support but no network, only the first two rows stay and the second row's type
        // changes. With neither, only the first row stays and its type changes. With a network,
        // the types are left as bound.
        if (supportAp && !supportNetwork) {
            secondWayView.setType(getResources().getInteger(R.integer.i));
        } else if (!supportAp && !supportNetwork) {
            firstWayView.setType(getResources().getInteger(R.integer.m));
        }
    }

    @Override
    public void initViews() {
        bindTitleView();
        bindWayViews();
    }

    @Override
    protected void initPreViews() {
        // A null intent leaves networkType at its default of 0.
        Intent data = getIntent();
        if (data != null) {
            networkType = data.getIntExtra("intent_extra_network_type", 0);
        }
    }

    protected void bindTitleView() {
        TitleView titleView = findViewById(R.id.md);
        titleView.setOnTitleViewListener(new QrShareTitleListener(this));
    }

    @Override
    public void onClick(View v) {
        // The first and second rows go through the location gate with true as the second argument;
        // the wrapped callback calls chooseWay(0) or chooseWay(1) when the gate invokes it. The
        // third row skips the gate.
        switch (v.getId()) {
            case R.id.fr: {
                LocationPermissionGate.INSTANCE.runOrCheckLocation(
                        this,
                        true,
                        new SecondWayCallback(this)
                );
                break;
            }
            case R.id.ft: {
                LocationPermissionGate.INSTANCE.runOrCheckLocation(
                        this,
                        true,
                        new FirstWayCallback(this)
                );
                break;
            }
            case R.id.fs: {
                chooseWay(2);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Shared mapping from way number to row, used by highlightWay; any other number yields null.
     */
    private SelectNetworkItemView viewForWay(int way) {
        switch (way) {
            case 0:
                return firstWayView;
            case 1:
                return secondWayView;
            case 2:
                return thirdWayView;
            default:
                return null;
        }
    }
}
