/*
 * Kotlin no-argument callback that opens FreeShareActivity from the given ShareActivity with
 * transition code 11, then logs a tracking event. It returns null to its Kotlin caller in place of
 * a Unit value.
 */
package com.brivanix.kuaiya.web.ui.shareFriend;

import android.content.Intent;

import common.framework.app.core.business.stats.EventTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

class FreeShareLauncher implements Function0<Unit> {

    final ShareActivity activity;

    FreeShareLauncher(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        Intent intent = new Intent(activity, FreeShareActivity.class);
        activity.startActivityWithAnim(intent, 11);
        EventTracker.track("recommend_click_send_free");
        return null;
    }
}
