// Stand-in for the Google consent SDK, which no registry serves: answers as for a user in the EEA whose consent is unknown until the app sets it.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ConsentInformation {

    private static final String PREFS_NAME = "consent_information";
    private static final String KEY_STATUS = "consent_status";

    private static ConsentInformation instance;

    private final SharedPreferences prefs;
    private final Set<String> testDevices = new HashSet<>();
    private DebugGeography debugGeography;

    private ConsentInformation(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation(context);
        }
        return instance;
    }

    public void addTestDevice(String deviceId) {
        testDevices.add(deviceId);
    }

    public void setDebugGeography(DebugGeography debugGeography) {
        this.debugGeography = debugGeography;
    }

    /**
     * Answers on the main thread as the consent server does for a user in the EEA: with the status
     * stored so far (UNKNOWN until setConsentStatus is called).
     */
    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentInfoUpdated(getConsentStatus());
            }
        });
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    public ConsentStatus getConsentStatus() {
        String name = prefs.getString(KEY_STATUS, ConsentStatus.UNKNOWN.name());
        try {
            return ConsentStatus.valueOf(name);
        } catch (IllegalArgumentException e) {
            return ConsentStatus.UNKNOWN;
        }
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        prefs.edit().putString(KEY_STATUS, consentStatus.name()).apply();
    }

    /**
     * No provider list comes from a server, so the list is empty.
     */
    public List<AdProvider> getAdProviders() {
        return new ArrayList<>();
    }
}
