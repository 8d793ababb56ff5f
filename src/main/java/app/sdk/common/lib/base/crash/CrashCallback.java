package app.sdk.common.lib.base.crash;

/**
 * Told by CrashHandler when an uncaught exception ends the app.
 */
public interface CrashCallback {
    void onCrash();
}
