/*
 * Runs on the UI thread after a failed load. If the loader has started loading again it changes
 * nothing; otherwise it hides the wheel and shows the empty view unless an ad is loaded.
 */
package com.brivanix.kuaiya.ws.component.admob.view.adWrapperView.base;

import android.view.View;

class EmptyStateRunnable implements Runnable{
    final WrapperAdListener listener;

    EmptyStateRunnable(WrapperAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        //如果adloader已经开始load，不reset ui
        if (!listener.wrapper.mAdLoader.isLoading()) {
            listener.wrapper.showProgressView(View.GONE);

            if (!listener.wrapper.mAdLoader.isLoaded()) {
                listener.wrapper.switchToEmptyUI();
            }

        }
    }
}
