/*
 * Rewrites the settings screen's texts after a language event from LanguageManager2. It updates
 * the layout direction only when the language really changed, then resets the title bar and item
 * titles and the language description.
 */
package com.brivanix.kuaiya.web.ui.setting;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.multiLanguage.LanguageManager2;

class LanguageRefreshListener implements LanguageManager2.LanguageChangeListener {
    final SettingActivity activity;

    LanguageRefreshListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLanguageChanged(boolean changed) {
        // Any failure while updating the views, including an Error, is printed and not passed back
        // to the caller.
        try {
            if (changed)
                activity.updateLayoutDirection();
            // Titles are reset even when changed is false.
            activity.titleView.setTitle(R.string.gm);
            activity.titleView.setLeftButtonText(R.string.dv);
            activity.linkItem.setTitle(R.string.eb);
            activity.inboxItem.setTitle(R.string.e_);
            activity.fileManageItem.setTitle(R.string.db);
            activity.imageGridItem.setTitle(R.string.vc);
            activity.clearCacheItem.setTitle(R.string.cs);
            activity.languageItem.setTitle(R.string.eh);
            activity.refreshLanguageDesc();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
