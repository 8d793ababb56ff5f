/*
 * After a language change, resets the tip title and reruns the current step handler's bindView so
 * that its texts are set again in the new language.
 */
package com.brivanix.kuaiya.web.ui.link.inner.step.manualView

import com.brivanix.kuaiya.web.R
import com.brivanix.kuaiya.web.ui.multiLanguage.LanguageManager2
import com.brivanix.kuaiya.ws.component.view.tipview.TipView

class StepStateCallback(private val manualView: LinkStepManualView) : LanguageManager2.LanguageChangeListener {
    override fun onLanguageChanged(changed: Boolean) {
        manualView.findViewById<TipView>(R.id.tipview_link).setTitle(com.brivanix.kuaiya.filez.R.string.d7)
        manualView.currentStatus.bindView(manualView)
    }
}
