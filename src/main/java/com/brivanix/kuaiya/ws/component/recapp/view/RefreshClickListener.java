/*
 * Click handler for the refresh fab. It spins the fab a full turn and moves the card to the
 * manager's next app, leaving everything else unchanged when there is none.
 */
package com.brivanix.kuaiya.ws.component.recapp.view;

import android.view.View;

import core.app.shared.module.base.anim.FabAnimator;
import app.recommend.RecAppManager;
import app.ws.shared.lib.core.recommend.model.RecApp;

class RefreshClickListener implements View.OnClickListener {

    final RecAppView view;

    RefreshClickListener(RecAppView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        FabAnimator.rotate(this.view.refreshFab, 360, 500L);
        RecApp next = RecAppManager.getInstance().nextApp(this.view.recApp);
        if (next != null) {
            this.view.recApp = next;
            // updateViews re-runs the apk check for the new app; this path does not re-evaluate
            // fab visibility.
            this.view.updateViews();
        }
    }
}
