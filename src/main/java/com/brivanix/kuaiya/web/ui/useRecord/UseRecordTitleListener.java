/*
 * Title-bar handler for usage-record screens. The left icon runs the activity's back handling and
 * the right icon starts sharing. The inner right icon sends the user to rate the app, picking the
 * destination by distribution channel. Each rate click is tracked after the chosen page is opened.
 */
package com.brivanix.kuaiya.web.ui.useRecord;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import app.channel.ChannelUtil;
import common.framework.app.core.business.stats.EventTracker;
import app.update.UpdateUtils;

import com.brivanix.kuaiya.ws.base.app.AppInfo;
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;
import com.brivanix.kuaiya.ws.component.view.titleview.BaseTitleBarListener;

import java.util.List;

class UseRecordTitleListener extends BaseTitleBarListener {

    final BaseUseRecordActivity activity;

    UseRecordTitleListener(BaseUseRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        // Goes through onBackPressed rather than finish, so the record clearing in
        // BaseUseRecordActivity still applies.
        activity.onBackPressed();
    }

    @Override
    public void onRightClick() {
        activity.share();
    }

    @Override
    public void onRightInnerClick() {
        // The web and alternate-store channels skip the market intent entirely.
        if (ChannelUtil.isWebChannel()) {
            UpdateUtils.openWebPage();
        } else if (ChannelUtil.isCafeBazaarChannel()) {
            UpdateUtils.openAlternateStore();
        } else {
            // Open the market page if a market app is installed, otherwise fall back
            String pkgName = AppInfo.getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PackageManager pm = ActivityTracker.getApplication().getPackageManager();
            // Checks whether any installed activity can handle the market URI. An empty result
            // falls back to the web page instead of starting the intent.
            List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);
            if (resInfo.size() > 0) {
                activity.startActivity(intent);
            } else {
                UpdateUtils.openWebPage();
            }
        }
        EventTracker.track("me_rate");
    }

}
