// Stand-in for the Google consent SDK, which no registry serves: an ad technology provider named to the user.
package com.google.ads.consent;

public class AdProvider {

    private final String name;
    private final String privacyPolicyUrlString;

    public AdProvider(String name, String privacyPolicyUrlString) {
        this.name = name;
        this.privacyPolicyUrlString = privacyPolicyUrlString;
    }

    public String getName() {
        return name;
    }

    public String getPrivacyPolicyUrlString() {
        return privacyPolicyUrlString;
    }
}
