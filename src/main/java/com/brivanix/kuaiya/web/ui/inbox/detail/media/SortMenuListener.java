/*
 * Applies a sort popup choice to InboxMediaFragment. Indexes 0 to 3 become the fragment's
 * sortMode. Picking the mode that is already active returns early, so nothing is re-sorted,
 * flagged or tracked.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail.media;

import com.brivanix.kuaiya.ws.component.popupwindow.DmPopupWindowListener;
import lib.android.common.core.module.sort.data.type.SortTypeUtil;
import common.framework.app.core.business.stats.EventTracker;

class SortMenuListener implements DmPopupWindowListener {

    final InboxMediaFragment fragment;

    SortMenuListener(InboxMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int which) {
        if (which == 0) {
            if (fragment.sortMode == 0) {
                return;
            }
            fragment.sortMode = 0;
        } else if (which == 1) {
            if (fragment.sortMode == 1) {
                return;
            }
            fragment.sortMode = 1;
        } else if (which == 2) {
            if (fragment.sortMode == 2) {
                return;
            }
            fragment.sortMode = 2;
        } else if (which == 3) {
            if (fragment.sortMode == 3) {
                return;
            }
            fragment.sortMode = 3;
        }
        // The new mode is applied through onSortModeChanged before needRefresh is set. Example:
        // moving from mode 1 to index 3 sets mode 3, which shows a progress dialog. An index above
        // 3 keeps the current mode but still runs these steps.
        fragment.onSortModeChanged(fragment.sortMode);
        fragment.needRefresh = true;
        EventTracker.track("inboxdetail_sort_type", SortTypeUtil.getName(fragment.sortMode));
    }
}
