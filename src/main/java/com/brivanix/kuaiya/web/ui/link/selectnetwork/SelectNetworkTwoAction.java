/*
 * A deferred action for type 1. When invoked, for example by LocationPermissionGate, it switches
 * the activity to type 1.
 */
package com.brivanix.kuaiya.web.ui.link.selectnetwork;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

class SelectNetworkTwoAction implements Function0<Unit> {
    final SelectNetworkActivity activity;

    SelectNetworkTwoAction(SelectNetworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        activity.switchNetwork(1);
        return null;
    }
}
