/*
 * Finishes the authorization screen when auto-sync is reported as turned off; sync requests are
 * ignored.
 */
package com.brivanix.kuaiya.web.ui.link.scan;

import app.events.sync.SyncSource;
import app.server.handlers.state.DeviceInfo;

class AuthCloseListener implements SyncSource.SyncEventListener {
    final AuthActivity activity;

    AuthCloseListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoSyncChanged(boolean autoSyncEnabled) {
        // A true value leaves the screen open.
        if (!autoSyncEnabled) {
            activity.finish();
        }
    }

    @Override
    public void onSyncRequest(DeviceInfo deviceInfo, SyncSource.SyncStatusListener statusListener) {

    }
}
