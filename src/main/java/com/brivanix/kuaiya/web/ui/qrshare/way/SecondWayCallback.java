/*
 * Callback run through the location permission gate when the second row is tapped; it selects way
 * 1 on the activity.
 */
package com.brivanix.kuaiya.web.ui.qrshare.way;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

class SecondWayCallback implements Function0<Unit> {

    final QrShareWayActivity activity;

    SecondWayCallback(QrShareWayActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        activity.chooseWay(1);
        return null;
    }
}
