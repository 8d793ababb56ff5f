package common.android.ws.lib.ui.release;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Takes a fragment out of the manager that holds it, so nothing keeps it after its owner is gone.
 */
public class FragmentReleaser {

    public static void release(Fragment fragment) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        FragmentManager manager = fragment.getFragmentManager();
        if (manager != null && !manager.isDestroyed()) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
