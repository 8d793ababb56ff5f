package common.framework.app.core.business.stats;

import com.umeng.analytics.MobclickAgent;

import app.AppContext;

/**
 * Sends analytics events to Umeng with the application context.
 */
public class EventTracker {

    public static void track(String eventId) {
        MobclickAgent.onEvent(AppContext.getInstance().getContext(), eventId);
    }

    // the label is the event's value, e.g. a file type or a screen name
    public static void track(String eventId, String label) {
        MobclickAgent.onEvent(AppContext.getInstance().getContext(), eventId, label);
    }

    // a number is sent as its text label
    public static void track(String eventId, int value) {
        track(eventId, String.valueOf(value));
    }
}
