/*
 * Posted when the loader dispatches a load; it switches to the loading UI unless the loader
 * already reports a loaded ad, so a finished ad is not covered.
 */
package com.brivanix.kuaiya.ws.component.admob.view.adWrapperView.base;

class LoadingStateRunnable implements Runnable{
    final WrapperAdListener listener;

    LoadingStateRunnable(WrapperAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        //避免覆盖loaded ui
        if (!listener.wrapper.mAdLoader.isLoaded()) {
            listener.wrapper.switchToLoadingUI();
        }
    }
}
