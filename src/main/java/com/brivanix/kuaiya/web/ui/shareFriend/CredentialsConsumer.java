/*
 * Main-thread end of FreeShareActivity.loadCredentials: it puts key 0 of the emitted SparseArray
 * into the SSID view and passes key 1 to setPassword, which hides the password row when empty.
 */
package com.brivanix.kuaiya.web.ui.shareFriend;

import android.util.SparseArray;

class CredentialsConsumer implements io.reactivex.functions.Consumer<SparseArray<String>> {
    final FreeShareActivity activity;

    CredentialsConsumer(FreeShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(SparseArray<String> c) {
        // A null array leaves the views unchanged; failures while updating the views are only
        // printed.
        if (c != null) {
            try {
                activity.ssidView.setText(c.get(0));
                activity.setPassword(c.get(1));
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
    }
}
