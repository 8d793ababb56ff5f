/*
 * Success state of the link screen. Its SuccessUpdateTask calls updateStatus on each tick, which
 * picks a title and image from the session mode and the matching network check, and shows the
 * client summary. The exit button opens a confirmation dialog whose confirm action is
 * ExitClickListener. Visibility and language listeners registered with the event proxy hide the
 * button and reload texts.
 */
package com.brivanix.kuaiya.web.ui.link.inner.success;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import core.app.shared.module.base.anim.FabAnimator;
import core.app.shared.module.base.handler.refresh.RefreshHandler;
import app.wifi.PortUtils;
import app.mobile.transfer.ws.base.network.CellularUtils;
import app.wifi.WifiDirectManager;
import app.drawable.DrawableTintUtil;
import app.events.visibility.VisibilitySource;
import app.server.handlers.state.DeviceInfo;
import app.device.lock.SessionManager;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.multiLanguage.LanguageManager2;
import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApManager;
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle;
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog;
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment;
import com.brivanix.kuaiya.ws.component.view.fab.Fab;
import com.brivanix.kuaiya.ws.component.view.tipview.TipView;

public class LinkSuccessFragment extends BaseFragment implements View.OnClickListener {

    /**
     * tipView and exitFab are package-private because the language and exit listeners use them
     * directly.
     */
    TipView tipView;
    private TextView titleView;
    private ImageView statusImage;
    private TextView summaryView;
    Fab exitFab;

    @Override
    public int getLayoutId() {
        return R.layout.bt;
    }

    @Override
    public void initViews() {
        initViews2();
    }

    private void initViews2() {
        View rootView = getView();
        tipView = rootView.findViewById(R.id.m8);
        titleView = rootView.findViewById(R.id.kw);
        statusImage = rootView.findViewById(R.id.dk);
        summaryView = rootView.findViewById(R.id.kv);

        exitFab = rootView.findViewById(R.id.c3);
        exitFab.setIcon(DrawableTintUtil.getTintedDrawable(R.drawable.ho, R.color.kp));
        exitFab.setOnClickListener(this);
    }

    private static class SuccessUpdateTask extends RefreshHandler<LinkSuccessFragment> {

        SuccessUpdateTask(LinkSuccessFragment reference, int interval) {
            super(reference, interval);
        }

        private boolean isUnavailable(LinkSuccessFragment fragment) {
            return null == fragment || fragment.destroyed;
        }

        @Override
        public void onRefresh() {
            LinkSuccessFragment fragment = getTarget();
            if (isUnavailable(fragment)) {
                return;
            }
            fragment.updateStatus();
        }
    }

    @Override
    public void initRefreshHandler() {
        refreshHandler = new SuccessUpdateTask(this, 200);
    }

    /**
     * Modes are checked in order and the first mode whose network check also passes wins. isPhone
     * picks between two drawables within that branch. If no branch matches, the title and image
     * keep the values they had before. Example: LAN mode with Wi-Fi connected but no valid client
     * shows q6, and the image is ld when isPhone is true or lc otherwise.
     */
    private void updateStatus() {
        boolean isPhone = SessionManager.getInstance().isPhone();
        if (SessionManager.getInstance().isModeLan() && PortUtils.isWifiConnected()) {
            if (SessionManager.getInstance().hasValidClient()) {
                titleView.setText(R.string.q5);
                statusImage.setImageResource(isPhone ? R.drawable.lb : R.drawable.la);
            } else {
                titleView.setText(R.string.q6);
                statusImage.setImageResource(isPhone ? R.drawable.ld : R.drawable.lc);
            }
        } else if (SessionManager.getInstance().isModeHotspot() && WifiApManager.INSTANCE.isEnabled()) {
            titleView.setText(R.string.q3);
            statusImage.setImageResource(isPhone ? R.drawable.l_ : R.drawable.l9);
        } else if (SessionManager.getInstance().isModeWifiDirect() && WifiDirectManager.getInstance().isGroupOwner()) {
            titleView.setText(R.string.q4);
            statusImage.setImageResource(isPhone ? R.drawable.l_ : R.drawable.l9);
        } else if (SessionManager.getInstance().isModeUsb() && CellularUtils.isAvailable()) {
            titleView.setText(R.string.px);
            statusImage.setImageResource(isPhone ? R.drawable.l8 : R.drawable.l7);
        }

        DeviceInfo clientInfo = SessionManager.getInstance().getClient();
        // With no client, the summary keeps its last text. Otherwise the client's toString is
        // inserted into the R.string.pz format.
        if (null != clientInfo) {
            summaryView.setText(String.format(getString(R.string.pz), clientInfo.toString()));
        }
        // This is called on every tick, so a button hidden by the exit or visibility listener
        // comes back on the next tick as long as this fragment keeps refreshing.
        FabAnimator.show(exitFab);
    }

    @Override
    protected void registerEventListeners() {
        super.registerEventListeners();
        getEventListenerProxy().register(VisibilitySource.getInstance(), new FabVisibilityListener(this));
        getEventListenerProxy().register(LanguageManager2.getInstance(), new SuccessLanguageListener(this));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.c3) {
            showExitDialog();
        }

    }

    private void showExitDialog() {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getActivity());
        builder.setTitleRes(R.string.py);
        builder.messageRes(R.string.q0);
        // The left button gets no listener, and only the red right button runs the exit action.
        builder.setLeftButton(R.string.cm, null);
        builder.setRightButton(R.string.h7, DialogButtonStyle.RED, new ExitClickListener(this));
        builder.show();
    }
}
