/*
 * Handles a tap in the type list. It marks the row selected, puts the tapped string under the same
 * "type" key that SelectTypeActivity reads on entry, and closes the activity.
 */
package com.brivanix.kuaiya.web.ui.feedback.selecttype;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.ui.listener.OnItemClickListener;

class TypeSelectListener implements OnItemClickListener<String> {
    final SelectTypeActivity activity;

    TypeSelectListener(SelectTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, String item) {
        activity.typeAdapter.selectPosition(position);
        Intent i = new Intent();
        i.putExtra("type", item);
        // The result is set before onBackPressed, because Android delivers it to the caller when
        // the activity finishes.
        activity.setResult(Activity.RESULT_OK, i);
        activity.onBackPressed();
    }
}
