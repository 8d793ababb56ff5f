/*
 * Handles picks in the sort popup that SendMediaFragment.inflateSearchView sets up. A new index
 * becomes the fragment's sortType and is pushed to the view model. The fragment is then marked for
 * refresh and the sort key is logged. Index 3 also opens a progress dialog, which the fragment
 * closes on its next refresh state change for screen 6.
 */
package com.brivanix.kuaiya.web.ui.send.media.base;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.component.popupwindow.DmPopupWindowListener;
import common.framework.app.core.business.stats.EventTracker;

class SortTypeListener implements DmPopupWindowListener {

    /**
     * Raw type. sortType and needRefresh are written on it directly.
     */
    final SendMediaFragment fragment;

    SortTypeListener(SendMediaFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Picking the sort already in use returns early, with no re-sort, no needRefresh flag and no
     * event.
     */
    @Override
    public void onItemSelected(int index) {
        if (index == 0) {
            if (fragment.sortType == 0)
                return;
            fragment.sortType = 0;
        } else if (index == 1) {
            if (fragment.sortType == 1) {
                return;
            } else {
                fragment.sortType = 1;
            }
        } else if (index == 2) {
            if (fragment.sortType == 2) {
                return;
            } else {
                fragment.sortType = 2;
            }
        } else if (index == 3) {
            if (fragment.sortType == 3) {
                return;
            } else {
                fragment.sortType = 3;
                fragment.showProgressDialog(R.string.h6, true);
            }
        }
        fragment.applySortType();
        fragment.needRefresh = true;
        // Logged after the change, so the event carries the new key; for example, index 2 logs
        // size.
        EventTracker.track("upload_sort_type", SortTypes.keyOf(fragment.sortType));
    }
}
