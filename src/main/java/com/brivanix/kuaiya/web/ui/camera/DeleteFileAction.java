/*
 * Runs after a single file's deletion is confirmed. It drops that file from the adapter, refreshes
 * the title and action bar, and marks the preview as needing refresh.
 */
package com.brivanix.kuaiya.web.ui.camera;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

class DeleteFileAction implements Function0<Unit> {
    final CameraFragment fragment;
    final File file;

    DeleteFileAction(CameraFragment cameraFragment, File file) {
        this.fragment = cameraFragment;
        this.file = file;
    }

    @Override
    public Unit invoke() {
        this.fragment.dataAdapter.removeItem(this.file);
        this.fragment.onItemsUpdated();
        this.fragment.updateActionView();
        this.fragment.markPreviewDirty();
        return null;
    }
}
