package com.brivanix.kuaiya.web.ui.aboutus;

import com.google.ads.consent.ConsentInformation;

class ConsentObservable implements e.a.e_2<Boolean> {

    final AboutUsActivity activity;

    ConsentObservable(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(e.a.d_2<Boolean> e) {
        // Passes one Boolean from ConsentInformation for this activity, then calls b.
        e.a(ConsentInformation.getInstance(activity).isRequestLocationInEeaOrUnknown());
        e.b();
    }
}
