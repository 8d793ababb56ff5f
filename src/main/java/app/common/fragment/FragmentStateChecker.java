package app.common.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Fragment state checks and child fragment transactions that tolerate a saved state.
 */
public class FragmentStateChecker {

    // showing: added to an activity, not hidden and not being removed
    public static boolean isValid(Fragment fragment) {
        return fragment != null && fragment.isAdded() && !fragment.isRemoving() && !fragment.isHidden()
                && fragment.getActivity() != null;
    }

    // gone: not added to an activity, or being removed (a hidden fragment is still there)
    public static boolean isInvalid(Fragment fragment) {
        return fragment == null || !fragment.isAdded() || fragment.isRemoving() || fragment.getActivity() == null;
    }

    public static void add(FragmentManager manager, int containerViewId, Fragment fragment, int flag) {
        add(manager, containerViewId, fragment, flag, null);
    }

    public static void add(FragmentManager manager, int containerViewId, Fragment fragment, int flag, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        setTransition(transaction, flag);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerViewId, fragment, tag);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides the fragment, keeping its views and data; add shows it again.
     */
    public static void set(FragmentManager manager, Fragment fragment, int flag) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        setTransition(transaction, flag);
        transaction.hide(fragment);
        transaction.commitAllowingStateLoss();
    }

    // flag 3 fades, 4 closes, anything else has no transition
    private static void setTransition(FragmentTransaction transaction, int flag) {
        if (flag == 3) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        } else if (flag == 4) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        }
    }
}
