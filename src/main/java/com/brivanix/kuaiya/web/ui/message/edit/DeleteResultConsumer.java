/*
 * Runs on the main thread after the delete emits: it records the delete event and closes the edit
 * screen, whatever Boolean arrives.
 */
package com.brivanix.kuaiya.web.ui.message.edit;

import io.reactivex.functions.Consumer;

import common.framework.app.core.business.stats.EventTracker;

class DeleteResultConsumer implements Consumer<Boolean> {

    final MessageEditActivity activity;

    DeleteResultConsumer(MessageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean success) {
        EventTracker.track("clipboaredit_delete");
        activity.finish();
    }
}
