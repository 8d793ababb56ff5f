/*
 * Turns loader callbacks into the wrapper's UI states. dispatch and failure are posted so they run
 * later on the UI thread, while onAdLoaded switches to the loaded UI at once on the calling
 * thread.
 */
package com.brivanix.kuaiya.ws.component.admob.view.adWrapperView.base;

import app.ads.base.PlaceholderAdListener;

class WrapperAdListener extends PlaceholderAdListener {
    final BaseAdWrapperView wrapper;

    WrapperAdListener(BaseAdWrapperView wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void dispatch() {
        wrapper.post(new LoadingStateRunnable(this));
    }

    @Override
    public void onAdLoaded() {
        wrapper.switchToLoadedUI();
    }

    @Override
    public void onAdFailedToLoad(int error) {
        wrapper.post(new EmptyStateRunnable(this));
    }
}
