/*
 * Crash callback for the debug crash handler. On a crash it runs AppInitializer.release to tear
 * the app down.
 */
package com.brivanix.kuaiya.web.application;

import app.sdk.common.lib.base.crash.CrashCallback;

class StopCallback implements CrashCallback {

    final AppInitializer appInitializer;

    StopCallback(AppInitializer appInitializer) {
        this.appInitializer = appInitializer;
    }

    @Override
    public void onCrash() {
        appInitializer.release();
    }
}
