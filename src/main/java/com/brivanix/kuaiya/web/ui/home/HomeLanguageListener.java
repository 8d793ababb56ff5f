/*
 * Reapplies localized text on the home screen when a language notification arrives: the ad wrapper
 * view, the send and share headings, the share banner's three strings, and both grids. Layout
 * direction is recomputed only when the notification reports an actual change, while the text
 * refresh runs every time.
 */
package com.brivanix.kuaiya.web.ui.home;

import android.widget.TextView;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.multiLanguage.LanguageManager2;
import com.brivanix.kuaiya.web.ui.view.admob.send.SendMixAdWrapperView;

class HomeLanguageListener implements LanguageManager2.LanguageChangeListener {
    final HomeActivity activity;

    HomeLanguageListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLanguageChanged(boolean changed) {
        // Errors from recomputing layout direction are printed so the text refresh below still
        // runs.
        if (changed) {
            try {
                activity.updateLayoutDirection();
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
        ((SendMixAdWrapperView) activity.findViewById(R.id.iw)).onLanguageChanged();
        ((TextView) activity.findViewById(R.id.home_send)).setText(R.string.home_send);
        ((TextView) activity.findViewById(R.id.home_share)).setText(R.string.home_share);
        // These null checks cover notifications arriving before initViews has created the views
        // and adapters.
        if (activity.shareView != null) {
            activity.shareView.setText(R.string.vr, R.string.vq, R.string.vp);
        }
        if (activity.sendGridAdapter != null) {
            activity.sendGridAdapter.notifyChanged();
        }
        if (activity.shareGridAdapter != null) {
            activity.shareGridAdapter.notifyChanged();
        }
    }
}
