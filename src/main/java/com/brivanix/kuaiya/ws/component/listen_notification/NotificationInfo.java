/*
 * Flat snapshot of one status-bar notification. fromNotification reads the package, ticker text,
 * time and the title, text and subText extras from a StatusBarNotification, filling gaps from the
 * ticker text. toJson and toJsonArray serialise instances under short lowercase keys. Equality and
 * hashing use only the package name, so two notifications from the same app compare equal.
 */
package com.brivanix.kuaiya.ws.component.listen_notification;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import app.layout.AndroidGoUtil;
import app.log2.Logger;

import com.brivanix.kuaiya.ws.base.app.AppInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationInfo {
    private static final String TAG = "d";

    /**
     * Text fields start as empty strings rather than null, so toJson and equals see non-null
     * values on instances built with new.
     */
    public String packageName = "";
    public String appLabel = "";
    public String title = "";
    public String contentTitle = "";
    public String contentText = "";
    public String contentSubText = "";
    public long when;

    public boolean enableNotify = true;

    /**
     * If a JSONException occurs, it is printed and the object is returned holding only the keys
     * put before the failure.
     */
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("pkgname", packageName);
            obj.put("enablenotify", enableNotify);
            obj.put("applabel", appLabel);
            obj.put("title", title);
            obj.put("when", when);

            obj.put("contenttitle", contentTitle);
            obj.put("contenttext", contentText);
            obj.put("contentsubtext", contentSubText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Only packageName is compared, and only against exactly NotificationInfo, not against
     * subclasses.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj.getClass() == NotificationInfo.class) {
            NotificationInfo other = (NotificationInfo) obj;
            return other.packageName.equals(packageName);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

    /**
     * Keeps the list order; an empty list gives an empty array.
     */
    public static JSONArray toJsonArray(ArrayList<NotificationInfo> items) {
        JSONArray array = new JSONArray();
        for (NotificationInfo item : items) {
            array.put(item.toJson());
        }

        return array;
    }

    public static NotificationInfo fromNotification(StatusBarNotification sbn) {
        // Returns null when notification listening is not enabled or when the notification object
        // is null, so callers must expect null.
        if (!AndroidGoUtil.isNotificationListenerEnabled()) {
            return null;
        }

        Notification n = sbn.getNotification();
        if (n == null) {
            return null;
        }

        // These start as empty strings so that the fallback lookups below never run on null.
        String tmpTitle = "";
        String title = "";
        String contentTitle = "";
        String contentText = "";
        String contentSubText = "";

        if (n.tickerText != null) {
            title = n.tickerText.toString();
        }
        long when = n.when;

        Bundle extras = null;
        // Where needsExtrasReflection is true, the field is read by reflection. Any failure leaves
        // extras null, so only the ticker-based values are used.
        if (AndroidGoUtil.needsExtrasReflection()) {
            // read the extras field by reflection
            try {
                Field extrasField = Notification.class.getDeclaredField("extras");
                extras = (Bundle) extrasField.get(n);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (AndroidGoUtil.hasExtrasField()) {
            extras = n.extras;
        }

        // Each extra that is missing becomes an empty string.
        if (extras != null) {
            contentTitle = extras.getCharSequence("android.title") != null
                    ? extras.getCharSequence("android.title").toString() : null;
            if (contentTitle == null) {
                contentTitle = "";
            }
            contentText = extras.getCharSequence("android.text") != null
                    ? extras.getCharSequence("android.text").toString() : null;
            if (contentText == null) {
                contentText = "";
            }
            contentSubText = extras.getCharSequence("android.subText") != null
                    ? extras.getCharSequence("android.subText").toString() : null;
            if (contentSubText == null) {
                contentSubText = "";
            }
        }

        NotificationInfo ni = new NotificationInfo();
        ni.packageName = sbn.getPackageName();
        ni.enableNotify = true;
        ni.appLabel = AppInfo.getAppLabel(sbn.getPackageName());
        ni.title = title;
        ni.when = when;
        // A zero timestamp is replaced by the current time in milliseconds.
        if (ni.when == 0) {
            ni.when = System.currentTimeMillis();
        }
        ni.contentTitle = contentTitle;
        // Falls back to the text after the last colon of the ticker text. For example, "Chat:
        // hello" gives " hello" with its leading space. With no colon, lastIndexOf returns -1, so
        // the whole ticker text is used.
        if (TextUtils.isEmpty(ni.contentTitle)) {
            tmpTitle = title;
            int i = title.lastIndexOf(":");
            ni.contentTitle = tmpTitle.substring(i + 1);
        }
        ni.contentText = contentText;
        // Same fallback as for the title, so both fields can end up holding the same ticker
        // fragment.
        if (TextUtils.isEmpty(ni.contentText)) {
            tmpTitle = title;
            int i = title.lastIndexOf(":");
            ni.contentText = tmpTitle.substring(i + 1);
        }
        ni.contentSubText = contentSubText;

        // Logs the raw extras values as read, before the ticker fallbacks above were applied.
        Logger.logInfo(TAG, "notification msg: title=" + title
                + " ,when=" + when
                + " ,contentTitle=" + contentTitle
                + " ,contentText=" + contentText
                + " ,contentSubtext=" + contentSubText);
        return ni;
    }
}
