/*
 * Runs after a multi-file delete. It removes every selected item from the adapter, then updates
 * the title, action bar and preview state.
 */
package com.brivanix.kuaiya.web.ui.camera;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

class RefreshAction implements Function0<Unit> {
    final CameraFragment fragment;

    RefreshAction(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public Unit invoke() {
        this.fragment.dataAdapter.removeSelected();
        this.fragment.onItemsUpdated();
        this.fragment.updateActionView();
        this.fragment.markPreviewDirty();
        return null;
    }
}
