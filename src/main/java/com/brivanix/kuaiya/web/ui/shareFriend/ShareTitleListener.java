/*
 * Routes title-bar clicks of a ShareActivity: the left button finishes the activity and the right
 * button starts its share flow.
 */
package com.brivanix.kuaiya.web.ui.shareFriend;

import com.brivanix.kuaiya.ws.component.view.titleview.BaseTitleBarListener;

class ShareTitleListener extends BaseTitleBarListener {

    final ShareActivity activity;

    ShareTitleListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }

    @Override
    public void onRightClick() {
        activity.share();
    }
}
