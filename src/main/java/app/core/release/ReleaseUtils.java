package app.core.release;

import android.app.Dialog;
import android.os.Handler;
import android.support.v4.app.Fragment;

import common.android.ws.lib.ui.release.FragmentReleaser;

/**
 * Null-safe release of what screens hold when they are destroyed.
 */
public class ReleaseUtils {

    public static void release(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void release(Handler handler) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public static void release(Fragment fragment) {
        FragmentReleaser.release(fragment);
    }
}
