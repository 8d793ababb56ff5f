/*
 * Forwards visibility changes to a LinkUsageRecord and records a link use only when the target
 * becomes visible; changes to hidden are ignored.
 */
package com.brivanix.kuaiya.web.ui.useRecord.count;

import app.events.visibility.VisibilitySource;

class LinkVisibilityListener implements VisibilitySource.VisibilityListener {

    final LinkUsageRecord record;

    LinkVisibilityListener(LinkUsageRecord record) {
        this.record = record;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            record.recordLink();
        }
    }

}
