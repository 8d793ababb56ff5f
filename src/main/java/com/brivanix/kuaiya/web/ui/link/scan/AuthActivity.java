/*
 * A waiting screen for a web QR authorization. initData hands the code from the launching intent
 * to WebshareScanController and starts a timeout. Each resume registers three event listeners that
 * either finish the screen or show a failure dialog. If the timeout fires first, a non-cancelable
 * dialog offers only a way back, and going back stops the scan controller. Message code 1 ties
 * together the timeout post, its handling and its removal in onDestroy.
 */
package com.brivanix.kuaiya.web.ui.link.scan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle;
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog;
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView;
import app.events.lifecycle.LifecycleSource;
import app.events.visibility.VisibilitySource;
import app.events.sync.SyncSource;
import app.webshare.relay.WebshareScanController;
import common.framework.app.core.business.stats.EventTracker;
import common.app.shared.core.base.activity.ActivityUtils;
import app.message.handler.FragmentWeakHandler;

public class AuthActivity extends BaseActivity {
    private TitleView titleView;
    private Handler mHandler;

    @Override
    public int getLayoutId() {
        return R.layout.a3;
    }

    // Shows the timeout dialog if the authorization has not finished after 28 seconds.
    private void startTimeoutTimer() {
        // Message code 1 is the only one handleMessage acts on and the one onDestroy removes, so
        // all three must stay in step.
        mHandler = new AuthTimeoutHandler(this);
        mHandler.sendEmptyMessageDelayed(1, 28000L);
    }

    private void processQrIntent() {
        Intent intent = getIntent();
        // With no intent nothing starts scanning, but initData still arms the timeout.
        if (intent != null) {
            String qr = intent.getStringExtra("data_web_qrcode");
            WebshareScanController.getInstance().startScan(qr);
        }
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void initData() {
        processQrIntent();
        startTimeoutTimer();
    }

    @Override
    public void initViews() {
        initTitleView();
    }

    @Override
    protected void refreshOnResume() {
        super.refreshOnResume();
        // Registered through the event proxy on each resume; the three listeners react to
        // lifecycle, sync and visibility events.
        getEventListenerProxy().register(LifecycleSource.getInstance(), new AuthStatusListener(this));
        getEventListenerProxy().register(SyncSource.getInstance(), new AuthCloseListener(this));
        getEventListenerProxy().register(VisibilitySource.getInstance(), new AuthResultListener(this));
    }

    protected void initTitleView() {
        titleView = (TitleView) findViewById(R.id.md);
        titleView.setOnTitleViewListener(new AuthTitleListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Every back path ends here, so each one stops the scan controller: the title's left
        // button, the timeout dialog's button and the system back.
        WebshareScanController.getInstance().stop();
        EventTracker.track("link_auth_back");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a still-pending timeout so the dialog is not built after the activity is gone.
        mHandler.removeMessages(1);
    }

    static class AuthTimeoutHandler extends FragmentWeakHandler<AuthActivity> {
        AuthTimeoutHandler(AuthActivity owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            AuthActivity activity = getTarget();
            // Destruction is checked because the delayed message can arrive after the activity has
            // ended.
            if (!ActivityUtils.isDestroyed(activity) && msg.what == 1) {
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(activity);
                builder.setTitleRes(R.string.b7);
                builder.messageRes(R.string.b6);
                builder.setMiddleButton(R.string.h7, DialogButtonStyle.PRESS_BLUE, new BackClickListener(this,
                        activity));
                // Non-cancelable, so the middle button, which goes back, is the only way out.
                builder.setCancelable(false);
                builder.show();
            }
        }
    }
}
