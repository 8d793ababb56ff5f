package app.common.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Fragment state checks and child fragment transactions that tolerate a saved state.
 */
public class FragmentStateChecker {

    // added to an activity and not being removed
    public static boolean isValid(Fragment fragment) {
        return fragment != null && fragment.isAdded() && !fragment.isRemoving()
                && fragment.getActivity() != null;
    }

    public static boolean isInvalid(Fragment fragment) {
        return !isValid(fragment);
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
     * Takes the fragment out of its manager.
     */
    public static void set(FragmentManager manager, Fragment fragment, int flag) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        setTransition(transaction, flag);
        transaction.remove(fragment);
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
