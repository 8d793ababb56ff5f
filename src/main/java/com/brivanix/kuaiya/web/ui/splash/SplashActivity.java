/*
 * Shows a splash screen with the app name, the version and a slogan fetched in the background,
 * then forwards to HomeActivity after a fixed delay. onCreate applies the saved language before
 * the base class sets up the view, and it closes at once when ActivityTracker already reports an
 * activity. initViews starts the slogan task. The first onResume posts a delayed message to a
 * handler that launches home and finishes the splash. Both the task and the handler read their
 * view or activity back through getTarget, and each checks that result before using it.
 */
package com.brivanix.kuaiya.web.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.layout.DensityUtil;
import app.message.handler.FragmentWeakHandler;
import app.base.task.AsyncLoadTask;
import app.base.executor.BackgroundExecutor;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.logon.LogonFetcher;
import com.brivanix.kuaiya.web.ui.home.HomeActivity;
import com.brivanix.kuaiya.web.ui.multiLanguage.LanguageManager;
import com.brivanix.kuaiya.ws.base.app.AppInfo;
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;

public class SplashActivity extends BaseActivity {

    /**
     * Delay in milliseconds between the first onResume and the jump to HomeActivity.
     */
    private final int splashDelayMs = 1500;
    /**
     * Set on the first onResume, so that later resumes, for example after returning from another
     * screen, do not schedule a second redirect.
     */
    private boolean splashShown;
    private TextView sloganView;

    // Back is ignored while the splash screen is shown
    @Override
    public void onBackPressed() {
    }

    private void loadSlogan() {
        try {
            // The slogan is fetched on the shared background executor. A failure to start the task
            // is only printed, and the splash still proceeds.
            new SloganLoadTask(sloganView).executeOnExecutor(BackgroundExecutor.getInstance().getExecutor());
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    private void scheduleHome() {
        HomeRedirectHandler handler = new HomeRedirectHandler(this);
        // Message code 1 is the only one HomeRedirectHandler acts on.
        handler.sendEmptyMessageDelayed(1, splashDelayMs);
    }

    @Override
    public void initViews() {
        try {
            sloganView = (TextView) findViewById(R.id.j4);
            loadSlogan();
            TextView appNameVersionTextView = (TextView) findViewById(R.id.m2);
            // Shows the app name followed by " v" and the version name from AppInfo.
            appNameVersionTextView.setText(AppInfo.getAppName().concat(" v").concat(AppInfo.getVersionName()));
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.j);
        // The language is applied before super.onCreate, so the views set up by the base class use
        // the saved locale.
        LanguageManager.applyLanguage(LanguageManager.getInstance().getSavedLanguage());
        super.onCreate(savedInstanceState);
        // When ActivityTracker already holds an activity, the splash finishes immediately without
        // adjusting the image margin.
        if (ActivityTracker.getActivity() != null) {
            finish();
            return;
        }
        try {
            ImageView view = (ImageView) findViewById(R.id.cx);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            int statusBarHeight = DensityUtil.getInstance().getStatusBarHeight();
            // The top margin is the dimension minus the status bar height. For example, a 200px
            // dimension and a 60px status bar give a 140px margin.
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.ds) - statusBarHeight;
            view.setLayoutParams(layoutParams);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!splashShown) {
            splashShown = true;
            scheduleHome();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.at;
    }

    @Override
    protected int getStatusBarColorResId() {
        return R.color.kp;
    }

    private static class SloganLoadTask extends AsyncLoadTask<TextView, Void, Void, String> {

        public SloganLoadTask(TextView view) {
            super(view);
        }

        @Override
        protected String doInBackground(Void... params) {
            TextView text = getTarget();
            // When the target view is no longer available, the network fetch is skipped and null
            // is delivered.
            if (text == null) {
                return null;
            }
            return LogonFetcher.fetchSlogon();
        }

        @Override
        protected void onResult(String slogan) {
            TextView text = getTarget();
            // A null or empty slogan falls back to a bundled string resource.
            if (!TextUtils.isEmpty(slogan)) {
                text.setText(slogan);
            } else {
                text.setText(R.string.b3);
            }
        }
    }

    private static class HomeRedirectHandler extends FragmentWeakHandler<SplashActivity> {

        HomeRedirectHandler(SplashActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity activity = getTarget();
            // Skips the redirect when the activity is gone or already finished, for example after
            // the early finish in onCreate.
            if (activity == null || activity.finished) {
                return;
            }
            if (msg.what == 1) {
                Intent intent = new Intent(activity, HomeActivity.class);
                // Transition code 12 is passed for the animation. Finishing afterwards takes the
                // splash off the back stack, so back from home does not return here.
                activity.startActivityWithAnim(intent, 12);
                activity.finish();
            }
        }
    }
}
