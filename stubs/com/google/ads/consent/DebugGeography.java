// Stand-in for the Google consent SDK, which no registry serves: a forced location for testing.
package com.google.ads.consent;

public enum DebugGeography {
    DEBUG_GEOGRAPHY_EEA
}
