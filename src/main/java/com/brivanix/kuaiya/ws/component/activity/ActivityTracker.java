/*
 * Static holder for the Application and for weak references to the most recently set Activity and
 * BaseActivity. It lets code with no context reach the current screen without keeping that screen
 * from being garbage collected.
 */
package com.brivanix.kuaiya.ws.component.activity;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;

public class ActivityTracker {
    private static Application application;
    private static WeakReference<BaseActivity> baseActivityRef;
    private static WeakReference<Activity> activityRef;

    public static void setApplication(Application app) {
        application = app;
    }

    /**
     * Prefers the live BaseActivity. Otherwise it falls back to the plain activity cast to
     * BaseActivity, which throws ClassCastException if that activity is of another type.
     */
    public static BaseActivity getBaseActivity() {
        BaseActivity activity = baseActivityRef != null ? baseActivityRef.get() : null;
        return activity != null ? activity : (BaseActivity) getActivity();
    }

    public static Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    /**
     * Requires both references to be set first. Calling it before setActivity and setBaseActivity
     * throws NullPointerException.
     */
    public static void clear() {
        application = null;
        activityRef.clear();
        activityRef = null;
        baseActivityRef.clear();
        baseActivityRef = null;

    }

    public static Application getApplication() {
        return application;
    }

    public static void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public static void setBaseActivity(BaseActivity activity) {
        baseActivityRef = new WeakReference<>(activity);
    }

}
