/*
 * Function0 callback that starts LinkActivity from the stored activity each time it is invoked,
 * returning null as its Unit result.
 */
package com.brivanix.kuaiya.web.ui.send.anim;

import com.brivanix.kuaiya.web.ui.link.LinkActivity;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class OpenLinkAction implements Function0<Unit> {

    final BaseActivity activity;

    OpenLinkAction(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        LinkActivity.start(activity);
        return null;
    }
}
