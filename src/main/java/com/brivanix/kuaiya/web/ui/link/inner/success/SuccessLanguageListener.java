/*
 * Language listener for LinkSuccessFragment. It resets the tip title and then asks the fragment to
 * refresh. The title and summary are otherwise only rewritten by the polling update.
 */
package com.brivanix.kuaiya.web.ui.link.inner.success;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.multiLanguage.LanguageManager2;

class SuccessLanguageListener implements LanguageManager2.LanguageChangeListener {

    final LinkSuccessFragment fragment;

    SuccessLanguageListener(LinkSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLanguageChanged(boolean force) {
        fragment.tipView.setTitle(R.string.q2);
        fragment.refresh();
    }
}
