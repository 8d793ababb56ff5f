package com.brivanix.kuaiya.web.ui.home;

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
        if (changed) {
            try {
                // The layout direction is updated only on a real change. Errors are caught so the
                // refreshes below still run.
                activity.updateLayoutDirection();
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
        ((SendMixAdWrapperView) activity.findViewById(R.id.iw)).onLanguageChanged();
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
