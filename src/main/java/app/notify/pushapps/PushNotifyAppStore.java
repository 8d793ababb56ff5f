package app.notify.pushapps;

import android.content.SharedPreferences;

import app.core.webshare.AppContextHolder;

import com.brivanix.kuaiya.ws.component.listen_notification.NotificationHub;
import com.brivanix.kuaiya.ws.component.listen_notification.NotificationInfo;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * The apps whose notifications wait for the linked browser (one entry per app), and the apps the
 * browser turned notifications on or off for.
 */
public class PushNotifyAppStore implements NotificationHub.NotificationListener {

    private static PushNotifyAppStore instance;

    private final ArrayList<NotificationInfo> pending = new ArrayList<>();

    public static PushNotifyAppStore getInstance() {
        if (instance == null) {
            synchronized (PushNotifyAppStore.class) {
                if (instance == null) {
                    instance = new PushNotifyAppStore();
                }
            }
        }
        return instance;
    }

    private PushNotifyAppStore() {
        NotificationHub.getInstance().addListener(this);
    }

    private SharedPreferences getPrefs() {
        return AppContextHolder.getInstance().getContext().getSharedPreferences("pref_name_push_notify", 0);
    }

    public void setPushNotifyEnabled(String packageName, boolean enabled) {
        getPrefs().edit().putBoolean(packageName, enabled).apply();
    }

    // The waiting apps as JSON; they are handed out once
    public JSONArray takePendingAsJson() {
        synchronized (pending) {
            JSONArray array = NotificationInfo.toJsonArray(pending);
            pending.clear();
            return array;
        }
    }

    @Override
    public void onNotificationPosted(NotificationInfo notification) {
        if (notification == null) {
            return;
        }
        notification.enableNotify = getPrefs().getBoolean(notification.packageName, true);
        synchronized (pending) {
            pending.remove(notification);
            pending.add(notification);
        }
    }

    @Override
    public void onNotificationRemoved(NotificationInfo notification) {
        if (notification == null) {
            return;
        }
        synchronized (pending) {
            pending.remove(notification);
        }
    }
}
