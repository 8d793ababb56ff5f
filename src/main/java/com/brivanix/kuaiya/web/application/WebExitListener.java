/*
 * Ready listener that records one "link_exit_by_web" stats event each time its source signals
 * ready; nothing else happens.
 */
package com.brivanix.kuaiya.web.application;

import common.framework.app.core.business.stats.EventTracker;
import app.events.storage.ReadySource;

class WebExitListener implements ReadySource.ReadyListener {

    final AppController owner;

    WebExitListener(AppController owner) {
        this.owner = owner;
    }

    @Override
    public void onReady() {
        EventTracker.track("link_exit_by_web");
    }
}
