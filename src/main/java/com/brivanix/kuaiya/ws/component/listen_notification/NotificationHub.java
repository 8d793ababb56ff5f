/*
 * Process-wide broadcaster for notification events. The listener service calls notifyPosted or
 * notifyRemoved, and each wraps the NotificationInfo in a notifier object. broadcast hands that
 * object to every registered NotificationListener.
 */
package com.brivanix.kuaiya.ws.component.listen_notification;

import app.common.ListenerBroadcaster;

/**
 * 通知事件分发器
 */
public class NotificationHub extends ListenerBroadcaster<NotificationHub.NotificationListener> {
    private static NotificationHub instance;

    /**
     * Created lazily, with a second null check inside the lock so that concurrent first calls
     * build only one hub.
     */
    public static NotificationHub getInstance() {
        if (instance == null) {
            synchronized (NotificationHub.class) {
                if (instance == null) {
                    instance = new NotificationHub();
                }
            }
        }

        return instance;
    }

    public void notifyPosted(NotificationInfo notification) {
        broadcast(new PostedNotifier(this, notification));
    }

    public void notifyRemoved(NotificationInfo notification) {
        broadcast(new RemovedNotifier(this, notification));
    }

    /**
     * After clearInstance, the next getInstance call builds a new hub.
     */
    @Override
    protected void clearInstance() {
        instance = null;
    }

    public interface NotificationListener {
        void onNotificationPosted(NotificationInfo notification);

        void onNotificationRemoved(NotificationInfo notification);
    }
}
