/*
 * When run, takes the activity from GdprHelper's collectConsentActivityRef and hands it to
 * collectConsent.
 */
package com.brivanix.kuaiya.ws.component.gdpr

class WeakActivityRunnable : Runnable {
    override fun run() {
        GdprHelper.apply {
            val activity2 = collectConsentActivityRef.get()
            collectConsent(activity2)
        }
    }
}
