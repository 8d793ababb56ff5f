/*
 * Inflates the subclass layout, tints the status bar and runs the init hooks during onCreate, in
 * the order initPreViews, initViews, initData. startActivityWithAnim and
 * startActivityForResultWithAnim put an enter animation type into the intent; the started activity
 * reads it in onCreate, and finish maps it to a matching exit animation. The progress dialog is
 * shown and dismissed by two Runnable tasks that read and replace the package-visible
 * progressDialog field, and onDestroy releases it.
 */
package com.brivanix.kuaiya.ws.component.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.Window;

import common.app.shared.core.base.activity.ActivityUtils;
import app.common.handler.HandlerUtils;
import app.layout.AndroidGoUtil;
import app.layout.LayoutUtils;
import app.system.NetworkChecker;
import core.sdk.lib.kit.util.res.ResourcesUtil;
import app.core.DialogButtonColorResources;
import app.core.release.ReleaseUtils;

import com.brivanix.kuaiya.ws.component.activity.permission.BasePermissionActivity;
import com.brivanix.kuaiya.ws.component.dialog.progress.DmProgressDialog;
import com.githang.statusbar.StatusBarCompat;

/**
 * Base Activity that sets up the layout, the status bar, the enter/finish animations
 * and the progress dialog.
 */
public abstract class BaseUiActivity extends BasePermissionActivity implements View.OnClickListener {

    static
    {
        // Set in a static block, so it takes effect when the class loads, before any subclass
        // inflates a layout that uses vector drawables.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Class-wide defaults returned by getStatusBarColorResId and shouldUseDarkStatusBar; changing
     * them affects every later subclass instance that does not override those methods.
     */
    public static int defaultStatusBarColor = DialogButtonColorResources.black_50;
    public static boolean defaultStatusBarDark = true;

    // just record the enter_anim value for this activity
    public int enterAnimType;

    /**
     * Package-visible so that ShowProgressDialogTask can replace it and DismissProgressDialogTask
     * can dismiss it; null before the first showProgressDialog and after onDestroy.
     */
    DmProgressDialog progressDialog;

    /**
     * @return the layout res id of current Activity
     */
    protected abstract int getLayoutId();

    // get the enter_anim animation
    private void getEnterAnimType() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        // Stays 0 when there is no intent and becomes -1 when the extra is missing; neither value
        // matches a case in applyFinishAnimation.
        enterAnimType = intent.getIntExtra("intent_data_enter_anim_type", -1);
    }

    private void applyFinishAnimation() {
        // A subclass override takes precedence; only -1 falls back to the enter type, so
        // enterAnimType 11 gives 21, and an unmapped type passes -1 on unchanged.
        int finishAnimationType = getFinishAnimationType();
        if(finishAnimationType==-1){
            // map the enter animation to its matching finish animation
            switch (enterAnimType) {
                case 10:
                    finishAnimationType = 20;
                    break;

                case 11:
                    finishAnimationType = 21;
                    break;

                case 12:
                    finishAnimationType = 22;
                    break;
            }
        }

        ActivityUtils.applyFinishAnim(this, finishAnimationType);
    }

    // get activity specific finish_animation, -1 means this activity do not has specific animation
    protected int getFinishAnimationType() {
        return -1;
    }

    protected void initData() {

    }

    protected void initPreViews() {

    }

    protected void initViews() {

    }

    @Override
    public void onClick(View v) {

    }

    public void dismissProgressDialogDelayed() {
        // Skips scheduling once the activity has finished; the task checks again when it runs 500
        // ms later, because the activity may finish in between.
        if (finished) {
            return;
        }

        HandlerUtils.postDelayed(new DismissProgressDialogTask(this), 500L);
    }

    @Override
    public void finish() {
        super.finish();

        // The finish animation is applied only when no network is available; otherwise no finish
        // animation is applied here.
        boolean networkAvailable = NetworkChecker.isNetworkAvailable(this);
        if (!networkAvailable)
            applyFinishAnimation();
    }

    protected boolean shouldUseDarkStatusBar() {
        return defaultStatusBarDark;
    }

    protected int getStatusBarColorResId() {
        return defaultStatusBarColor;
    }

    /**
     * update the layout direction
     */
    public void updateLayoutDirection() {
        if (!AndroidGoUtil.isRtlSupported()) {
            return;
        }

        Window window = this.getWindow();
        View decorView = window.getDecorView();
        decorView.setLayoutDirection(LayoutUtils.Companion.getLayoutDirection());
    }

    /**
     * Sets the layout returned by getLayoutId(), tints the status bar and runs the init hooks.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        try {

            int layoutId = getLayoutId();
            // A non-positive id skips setContentView, so no content view is set here.
            if (layoutId > 0) {
                setContentView(layoutId);
            }

            if (AndroidGoUtil.isStatusBarSupported()) {
                // tint the status bar
                int bgColor = ResourcesUtil.getColor(getStatusBarColorResId());
                boolean isDark = shouldUseDarkStatusBar();
                StatusBarCompat.setStatusBarColor(this, bgColor, isDark);
            }

            // Read before the hooks run, so their code already sees enterAnimType.
            getEnterAnimType();

            initPreViews();
            // initViews runs before initData, so data hooks can use the views found here;
            // WebPageActivity loads its URL into a WebView that initViews looked up.
            initViews();
            initData();

        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ReleaseUtils.release(progressDialog);
        // Nulled after the release so that the dismiss task's null check skips the released
        // dialog.
        progressDialog = null;
    }

    public void showProgressDialog(int descRes, boolean cancelable) {
        ShowProgressDialogTask task = new ShowProgressDialogTask(this, descRes, cancelable);
        // runOnUiThread lets this be called from a background thread; on the UI thread it runs at
        // once.
        runOnUiThread(task);
    }

    public void startActivityWithAnim(Intent intent, int animType) {
        try {
            // Recorded so that the started activity can read it in getEnterAnimType and finish
            // with the matching exit animation.
            intent.putExtra("intent_data_enter_anim_type", animType);

            super.startActivity(intent);

            boolean networkAvailable = NetworkChecker.isNetworkAvailable(this);
            if (!networkAvailable)
                ActivityUtils.applyStartAnim(this, animType);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    public void startActivityForResultWithAnim(Intent intent, int requestCode, int animType) {
        try {
            // Same as startActivityWithAnim, but passes requestCode so that the result arrives in
            // onActivityResult.
            intent.putExtra("intent_data_enter_anim_type", animType);

            super.startActivityForResult(intent, requestCode);

            boolean networkAvailable = NetworkChecker.isNetworkAvailable(this);
            if (!networkAvailable)
                ActivityUtils.applyStartAnim(this, animType);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
