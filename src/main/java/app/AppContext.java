package app;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application and the debug flag, set once at startup by init.
 */
public class AppContext {

    public static boolean debug;

    private static AppContext instance;

    private Application application;

    public static AppContext getInstance() {
        if (instance == null) {
            synchronized (AppContext.class) {
                if (instance == null) {
                    instance = new AppContext();
                }
            }
        }
        return instance;
    }

    public void init(Application application, boolean isDebug) {
        this.application = application;
        debug = isDebug;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application.getApplicationContext();
    }
}
