// Stand-in for the Google consent SDK, which no registry serves: a form that loads and opens by calling back its listener; the choice comes from the app.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {

    private final URL privacyUrl;
    private final ConsentFormListener listener;
    private final boolean personalizedAdsOption;
    private final boolean nonPersonalizedAdsOption;
    private final boolean adFreeOption;
    private boolean loaded;

    private ConsentForm(Builder builder) {
        privacyUrl = builder.privacyUrl;
        listener = builder.listener;
        personalizedAdsOption = builder.personalizedAdsOption;
        nonPersonalizedAdsOption = builder.nonPersonalizedAdsOption;
        adFreeOption = builder.adFreeOption;
    }

    /**
     * Reports onConsentFormLoaded on the main thread, as a form page that has finished loading.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onConsentFormLoaded();
                }
            }
        });
    }

    /**
     * Opens a loaded form; before loading it reports an error, as a form does.
     */
    public void show() {
        if (listener == null) {
            return;
        }
        if (loaded) {
            listener.onConsentFormOpened();
        } else {
            listener.onConsentFormError("Consent form is not ready to be displayed.");
        }
    }

    public static class Builder {
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean personalizedAdsOption;
        private boolean nonPersonalizedAdsOption;
        private boolean adFreeOption;

        public Builder(Context context, URL privacyUrl) {
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalizedAdsOption = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalizedAdsOption = true;
            return this;
        }

        public Builder withAdFreeOption() {
            adFreeOption = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
