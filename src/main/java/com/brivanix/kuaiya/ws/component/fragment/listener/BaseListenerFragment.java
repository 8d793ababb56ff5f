/*
 * Adds to the refresh fragment a lazily built PreviewEncoder, whose registrations are all dropped
 * on destroy, and an onFragmentReady hook that fires once the view exists.
 */
package com.brivanix.kuaiya.ws.component.fragment.listener;

import android.os.Bundle;
import android.view.View;

import app.mobile.transfer.ws.common.event.PreviewEncoder;

import com.brivanix.kuaiya.ws.component.fragment.refresh.BaseRefreshFragment;

abstract public class BaseListenerFragment extends BaseRefreshFragment {

    private PreviewEncoder eventListenerProxy;

    protected PreviewEncoder getEventListenerProxy() {
        if (eventListenerProxy == null)
            synchronized (this) {
                if (eventListenerProxy == null) {
                    eventListenerProxy = new PreviewEncoder();
                }
            }
        return eventListenerProxy;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Only a proxy that was ever requested is unregistered; failures are printed so
            // destroy finishes.
            if (eventListenerProxy != null) {
                eventListenerProxy.unregisterAll();
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onFragmentReady();
    }

    /**
     * onViewCreated call this method
     * it means fragment is ready
     */
    protected void onFragmentReady() {

    }
}
