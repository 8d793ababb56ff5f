/*
 * Maps SettingsSource events to camera counters. Each indexed value set counts as one photo taken.
 * Each lock change counts as one camera open, whether it locks or unlocks.
 */
package com.brivanix.kuaiya.web.ui.useRecord.count;

import app.events.storage.SettingsSource;

class CameraSettingsListener extends SettingsSource.SettingsListener {

    final CameraRecordManager manager;

    CameraSettingsListener(CameraRecordManager manager) {
        this.manager = manager;
    }

    @Override
    public void onIndexedValueSet(int index, String indexedValue) {
        manager.addTakenCount(1);
    }

    @Override
    public void onLockChanged(boolean locked) {
        manager.incrementOpen();
    }

}
