/*
 * Callback run through the location permission gate when the first row is tapped; it selects way 0
 * on the activity, which then closes.
 */
package com.brivanix.kuaiya.web.ui.qrshare.way;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

class FirstWayCallback implements Function0<Unit> {

    final QrShareWayActivity activity;

    FirstWayCallback(QrShareWayActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        activity.chooseWay(0);
        return null;
    }
}
