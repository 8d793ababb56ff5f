// Stand-in for the Google consent SDK, which no registry serves: answers as for a user in the EEA whose consent is unknown until the app sets it, with the ad providers providers.json sets for the publisher ids asked about.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

public class ConsentInformation {

    private static final String PREFS_NAME = "consent_information";
    private static final String KEY_STATUS = "consent_status";

    private static ConsentInformation instance;

    private final SharedPreferences prefs;
    private final Set<String> testDevices = new HashSet<>();
    private DebugGeography debugGeography;
    private String[] publisherIds = {};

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
        this.publisherIds = publisherIds;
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
     * The providers that providers.json, beside this class, sets for the publisher ids of the last
     * consent info request.
     */
    public List<AdProvider> getAdProviders() {
        List<AdProvider> providers = new ArrayList<>();
        try (InputStream in = ConsentInformation.class.getResourceAsStream("providers.json")) {
            JSONObject all = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (String publisherId : publisherIds) {
                JSONArray set = all.optJSONArray(publisherId);
                for (int i = 0; set != null && i < set.length(); i++) {
                    JSONObject provider = set.getJSONObject(i);
                    providers.add(new AdProvider(provider.getString("company_name"), provider.getString("policy_url")));
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
        return providers;
    }
}
