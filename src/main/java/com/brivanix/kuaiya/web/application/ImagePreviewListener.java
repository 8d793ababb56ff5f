/*
 * Reload listener that records one "handler_image_preview" stats event each time its source
 * reports a reload; it changes no state.
 */
package com.brivanix.kuaiya.web.application;

import common.framework.app.core.business.stats.EventTracker;
import app.events.storage.ReloadSource;

class ImagePreviewListener implements ReloadSource.ReloadListener {

    final AppController owner;

    ImagePreviewListener(AppController owner) {
        this.owner = owner;
    }

    @Override
    public void onReloaded() {
        EventTracker.track("handler_image_preview");
    }
}
