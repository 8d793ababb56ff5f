/*
 * Adapter that broadcast calls once for each registered listener. dispatch casts that listener to
 * NotificationListener and delivers the captured notification as posted.
 */
package com.brivanix.kuaiya.ws.component.listen_notification;

import app.common.ListenerBroadcaster;

class PostedNotifier implements ListenerBroadcaster.Listener {

    final NotificationHub hub;
    final NotificationInfo notification;

    PostedNotifier(NotificationHub hub, NotificationInfo notification) {
        this.hub = hub;
        this.notification = notification;
    }

    @Override
    public void dispatch(Object listener) {
        ((NotificationHub.NotificationListener) listener).onNotificationPosted(notification);
    }
}
