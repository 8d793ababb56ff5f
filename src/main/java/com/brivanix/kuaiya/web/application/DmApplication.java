/*
 * Application entry point. It installs MultiDex while the base context is attached. In onCreate it
 * stores itself in ActivityTracker before running AppInitializer.init, which reads it.
 */
package com.brivanix.kuaiya.web.application;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;

public class DmApplication extends Application {

    protected final String tag = DmApplication.class.getSimpleName();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityTracker.setApplication(this);
        new AppInitializer().init();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

}
