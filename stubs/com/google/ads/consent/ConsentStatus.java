// Stand-in for the Google consent SDK, which no registry serves: the user's answer about personalised ads.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
