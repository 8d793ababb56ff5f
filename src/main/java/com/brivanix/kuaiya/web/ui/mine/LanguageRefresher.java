/*
 * Reapplies MineFragment's texts after a language switch. When the direction flag is set and the
 * device supports RTL, it resets the window's layout direction. It then sets the title bar and
 * every row title again from string resources, so they are read in the new locale.
 */
package com.brivanix.kuaiya.web.ui.mine;

import app.layout.AndroidGoUtil;
import app.layout.LayoutUtils;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.multiLanguage.LanguageManager2;

class LanguageRefresher implements LanguageManager2.LanguageChangeListener {
    final MineFragment fragment;

    LanguageRefresher(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLanguageChanged(boolean notifyChanged) {
        // The flag is true only when the switch moved between left-to-right and right-to-left, so
        // a same-direction switch leaves the decor view untouched.
        if (notifyChanged) {
            if(AndroidGoUtil.isRtlSupported()) {
                fragment.getActivity().getWindow().getDecorView().setLayoutDirection(LayoutUtils.Companion.getLayoutDirection());
            }
        }
        // These fields are assigned in MineFragment.initViews, so a notification that arrives
        // before that would find them null.
        fragment.titleView.setTitle(R.string.eg);
        fragment.titleView.setLeftButtonText(R.string.ce);
        fragment.shareItem.setTitle(R.string.fq);
        fragment.feedbackItem.setTitle(R.string.d9);
        fragment.cacheItem.setTitle(R.string.cs);
        fragment.languageItem.setTitle(R.string.eh);
        fragment.aboutItem.setTitle(R.string.bl);
        fragment.useRecordItem.setTitle(R.string.use_record_title);
        fragment.screenRecordItem.setTitle(R.string.screen_record_title);
        fragment.inboxItem.setTitle(R.string.inbox_title);
        fragment.sendRecordItem.setTitle(R.string.send_record_title);
        fragment.cameraItem.setTitle(R.string.camera_photos_title);
        fragment.messageItem.setTitle(R.string.messages_title);
    }
}
