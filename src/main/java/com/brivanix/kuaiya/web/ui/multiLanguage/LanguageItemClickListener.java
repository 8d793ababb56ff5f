/*
 * Applies the language tapped in MultiLanguageFragment's list, tells LanguageManager2 listeners
 * about it and closes the picker.
 */
package com.brivanix.kuaiya.web.ui.multiLanguage;

import android.view.View;

import app.layout.LayoutUtils;
import app.ui.listener.OnItemClickListener;

import common.framework.app.core.business.stats.EventTracker;

class LanguageItemClickListener implements OnItemClickListener<String> {
    final MultiLanguageFragment fragment;

    LanguageItemClickListener(MultiLanguageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position, String item) {
        // Tapping the language that is already saved only closes the picker. item comes from
        // getDataList, so it is never null.
        if (!item.equals(fragment.currentLanguage)) {
            fragment.languageAdapter.setSelectedItem(item);
            LanguageManager.getInstance().saveLanguage(item);
            // The direction is read before and after applyLanguage. Switching from English to
            // Arabic reads false and then true, so the flag becomes true. English to Thailand
            // reads false both times, so the flag stays false.
            boolean isRTL1 = LayoutUtils.Companion.isRtl();
            LanguageManager.applyLanguage(item);
            boolean isRTL2 = LayoutUtils.Companion.isRtl();
            boolean notifyChanged = false;

            if (isRTL1 != isRTL2) {
                notifyChanged = true;
            }

            EventTracker.track("setting_multilanguage_switch");
            LanguageManager2.getInstance().notifyLanguageChanged(notifyChanged);
            fragment.getActivity().finish();
        } else {
            fragment.getActivity().finish();
        }
    }
}
