/*
 * Opens MineActivity with transition type 12 when the home screen's mine button is clicked.
 */
package com.brivanix.kuaiya.web.ui.home;

import android.content.Intent;
import android.view.View;

import com.brivanix.kuaiya.web.ui.mine.MineActivity;

class MineButtonClickListener implements View.OnClickListener {
    final HomeActivity activity;

    MineButtonClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent it = new Intent(activity, MineActivity.class);
        activity.startActivityWithAnim(it, 12);
    }
}
