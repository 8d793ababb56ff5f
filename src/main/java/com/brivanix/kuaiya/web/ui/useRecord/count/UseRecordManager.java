/*
 * Coordinates the five usage recorders. init registers each one and records the current link once,
 * and start only runs their one-time backfills. pause detaches the recorders that hold listeners,
 * and clearAll zeroes every new-added counter.
 */
package com.brivanix.kuaiya.web.ui.useRecord.count;

public class UseRecordManager {

    /**
     * initialized guards init, and started guards start; init also sets started, so start does
     * nothing once init has run.
     */
    private boolean initialized;
    private boolean started;
    private static UseRecordManager instance;

    public static UseRecordManager getInstance() {
        if (null == instance) {
            synchronized (UseRecordManager.class) {
                if (null == instance) {
                    instance = new UseRecordManager();
                }
            }
        }
        return instance;
    }  

    public void clearAll() {
        LinkUsageRecord.getInstance().resetNewAdded();
        InboxRecordManager.getInstance().resetNewAdded();
        SendUsageRecord.getInstance().resetNewAdded();
        MessageUsageRecord.getInstance().resetNewAdded();
        CameraRecordManager.getInstance().resetNewAdded();
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) return;
        started = true;

        InboxRecordManager.getInstance().ensureCalculated();
        SendUsageRecord.getInstance().ensureCalculated();
        MessageUsageRecord.getInstance().ensureCalculated();
        CameraRecordManager.getInstance().calculate();
    }

    public void init() {
        if (initialized) return;
        initialized = true;
        started = true;

        LinkUsageRecord.getInstance().register();
        InboxRecordManager.getInstance().init();
        SendUsageRecord.getInstance().register();
        MessageUsageRecord.getInstance().register();
        CameraRecordManager.getInstance().init();

        // Runs after registration, so the link count and its new-added counter reflect the session
        // that is active when init runs.
        LinkUsageRecord.getInstance().recordLink();
    }

    /**
     * SendUsageRecord is not called here; it attaches no listener and has no unregister method.
     */
    public void pause() {
        LinkUsageRecord.getInstance().unregister();
        InboxRecordManager.getInstance().release();
        MessageUsageRecord.getInstance().unregister();
        CameraRecordManager.getInstance().release();
    }

}
