/*
 * Routes the inherited share popup's selection: position 0 is the APK item and position 1 the link
 * item, in the order showSharePopup adds them; any other position is ignored.
 */
package com.brivanix.kuaiya.web.ui.shareFriend;

import com.brivanix.kuaiya.ws.component.popupwindow.DmPopupWindowListener;

class SharePopupListener implements DmPopupWindowListener {
    final BaseShareActivity activity;

    SharePopupListener(BaseShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        if (position == 0) {
            activity.shareApk();
        } else if (position == 1) {
            activity.shareLink();
        }
    }
}
