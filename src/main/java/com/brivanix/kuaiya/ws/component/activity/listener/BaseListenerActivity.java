/*
 * Gives each activity a PreviewEncoder that is created on first request and has all its
 * registrations removed in onDestroy. Also gives subclasses a refreshOnResume hook that runs once
 * at the end of onCreate.
 */
package com.brivanix.kuaiya.ws.component.activity.listener;

import android.os.Bundle;

import app.mobile.transfer.ws.common.event.PreviewEncoder;

import com.brivanix.kuaiya.ws.component.activity.refresh.BaseRefreshActivity;

public abstract class BaseListenerActivity extends BaseRefreshActivity {

    private PreviewEncoder eventListener;

    /**
     * Double-checked creation synchronized on the activity. The same encoder is returned for the
     * activity's whole lifetime.
     */
    protected PreviewEncoder getEventListenerProxy() {
        if (eventListener == null) {
            synchronized (this) {
                if (eventListener == null) {
                    eventListener = new PreviewEncoder();
                }
            }
        }
        return eventListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called once after the parent onCreate. The default does nothing, so subclasses override
        // it to load their data.
        refreshOnResume();
    }

    protected void refreshOnResume() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Skipped when getEventListenerProxy was never called, because no encoder exists then.
            if (eventListener != null) {
                eventListener.unregisterAll();
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
