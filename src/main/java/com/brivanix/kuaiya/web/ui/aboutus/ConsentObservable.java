/*
 * Emits a single value and then completes: whether the ads consent library reports the request
 * location as in the EEA or unknown, read with the about activity as context.
 */
package com.brivanix.kuaiya.web.ui.aboutus;

import com.google.ads.consent.ConsentInformation;

class ConsentObservable implements io.reactivex.ObservableOnSubscribe<Boolean> {

    final AboutUsActivity activity;

    ConsentObservable(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Boolean> e) {
        e.onNext(ConsentInformation.getInstance(activity).isRequestLocationInEeaOrUnknown());
        e.onComplete();
    }
}
