/*
 * Main-thread end of launch: animates each found view in list order, so an empty list leaves only
 * the sound.
 */
package com.brivanix.kuaiya.web.ui.send.anim;

import android.view.View;

import java.util.ArrayList;

final class ViewListConsumer implements io.reactivex.functions.Consumer<ArrayList<View>> {

    final SendListParams params;

    ViewListConsumer(SendListParams params) {
        this.params = params;
    }

    @Override
    public void accept(ArrayList<View> views) {
        for (View view : views) {
            SendEffectLauncher.animateToTarget(params.activity, view);
        }
    }
}
