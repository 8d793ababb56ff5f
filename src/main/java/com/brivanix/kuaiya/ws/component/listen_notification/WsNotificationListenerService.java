/*
 * System notification listener that turns each posted or removed StatusBarNotification into a
 * NotificationInfo and forwards it to the shared NotificationHub. fromNotification can return
 * null, and that value is forwarded unchanged, so hub listeners may receive null.
 */
package com.brivanix.kuaiya.ws.component.listen_notification;

import android.annotation.SuppressLint;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import app.log2.Logger;

/**
 * 监听通知的服务
 */
@SuppressLint("NewApi")
public class WsNotificationListenerService extends NotificationListenerService {
    private static final String TAG = WsNotificationListenerService.class.getSimpleName();

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Logger.logInfo(TAG, "notification posted");
        NotificationInfo notification = NotificationInfo.fromNotification(sbn);

        NotificationHub.getInstance().notifyPosted(notification);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Logger.logInfo(TAG, "notification removed");
        NotificationInfo notification = NotificationInfo.fromNotification(sbn);

        NotificationHub.getInstance().notifyRemoved(notification);
    }
}
