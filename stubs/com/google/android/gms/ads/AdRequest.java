// Stand-in for the Google Mobile Ads SDK, which no registry serves: a request holds its test devices and network extras.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class AdRequest {

    /** The code every load of the stand-in ends with: the request went out and no ad came back. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private final Set<String> testDevices;
    private final Map<Class<?>, Bundle> networkExtras;

    private AdRequest(Builder builder) {
        testDevices = new HashSet<>(builder.testDevices);
        networkExtras = new HashMap<>(builder.networkExtras);
    }

    public static final class Builder {
        private final Set<String> testDevices = new HashSet<>();
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
