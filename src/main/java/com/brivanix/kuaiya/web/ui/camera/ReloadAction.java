/*
 * Runs after GIF generation and only clears the selection and refreshes the bars through
 * refreshState.
 */
package com.brivanix.kuaiya.web.ui.camera;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

class ReloadAction implements Function0<Unit> {
    final CameraFragment fragment;

    ReloadAction(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public Unit invoke() {
        this.fragment.refreshState();
        return null;
    }
}
