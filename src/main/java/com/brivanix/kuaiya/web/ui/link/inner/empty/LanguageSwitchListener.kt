/*
 * Rebinds the owning empty fragment's title, icon and texts whenever the language manager reports
 * a change, whatever the flag says.
 */
package com.brivanix.kuaiya.web.ui.link.inner.empty

import com.brivanix.kuaiya.web.ui.multiLanguage.LanguageManager2

class LanguageSwitchListener(private val fragment: LinkEmptyFragment) : LanguageManager2.LanguageChangeListener {

    override fun onLanguageChanged(languageChange: Boolean) {
        fragment.updateViews()
    }
}
