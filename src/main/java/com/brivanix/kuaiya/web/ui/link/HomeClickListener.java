/*
 * Click handler for the home action image: it lets the host activity handle the action through
 * LinkListener when it implements it, and otherwise finishes the activity.
 */
package com.brivanix.kuaiya.web.ui.link;

import android.support.v4.app.FragmentActivity;
import android.view.View;

class HomeClickListener implements View.OnClickListener {
    final HomeLinkFragment fragment;

    HomeClickListener(HomeLinkFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();

        // LinkActivity implements LinkListener and closes itself in onAction; any other host is
        // finished through the fragment.
        if(activity != null && activity instanceof LinkListener) {
            ((LinkListener) activity).onAction();
        } else {
            fragment.finishActivity();
        }
    }
}
