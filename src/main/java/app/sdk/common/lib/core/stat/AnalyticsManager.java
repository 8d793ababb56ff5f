package app.sdk.common.lib.core.stat;

import android.os.SystemClock;

import app.channel.ChannelUtil;
import common.framework.app.core.business.stats.EventTracker;

/**
 * Reports each run of the app to analytics: its start with the channel, and on release how many
 * minutes it ran.
 */
public class AnalyticsManager {
    private static AnalyticsManager instance;
    private long startTime;

    public static AnalyticsManager getInstance() {
        if (instance == null) {
            synchronized (AnalyticsManager.class) {
                if (instance == null) {
                    instance = new AnalyticsManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        startTime = SystemClock.elapsedRealtime();
        EventTracker.track("app_start", ChannelUtil.getChannel());
    }

    public void release() {
        if (startTime == 0) {
            return;
        }
        EventTracker.track("app_use_minutes", (int) ((SystemClock.elapsedRealtime() - startTime) / 60000));
        startTime = 0;
    }
}
