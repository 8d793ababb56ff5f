package app.core.webshare;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Holds the application for the web share side, from init until release.
 */
public class AppContextHolder {

    private static AppContextHolder instance;

    private Application application;

    public static AppContextHolder getInstance() {
        if (instance == null) {
            synchronized (AppContextHolder.class) {
                if (instance == null) {
                    instance = new AppContextHolder();
                }
            }
        }
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    public void release() {
        application = null;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application.getApplicationContext();
    }

    // the launcher icon of this app
    public Drawable getAppIcon() {
        return application.getApplicationInfo().loadIcon(application.getPackageManager());
    }
}
