/*
 * Narrows install and remove events to two cases, each of which schedules a state refresh through
 * the view's handler. The first is one fixed package, whose change also makes the downloader run
 * clearIfInstalled. The second is the package of the app currently shown. Empty package names and
 * every other package are ignored.
 */
package com.brivanix.kuaiya.ws.component.recapp.view;

import android.text.TextUtils;

import app.ws.shared.lib.core.media.MediaEventSource;
import app.recommend.MiniShareDownloader;

// 安装、移除了应用
class PackageChangeListener implements MediaEventSource.MediaEventListener {

    final RecAppView view;

    PackageChangeListener(RecAppView view) {
        this.view = view;
    }

    @Override
    public void onMediaChanged(String pkg, boolean add) {
        if (!TextUtils.isEmpty(pkg)) {
            if (pkg.equals("com.omniashare.minishare")) {
                MiniShareDownloader.getInstance().clearIfInstalled();
                view.handler.sendEmptyMessage(RecAppView.HANDLER_WHAT_REFRESH_STATE);
            } else if (this.view.recApp != null && pkg.equals(this.view.recApp.packageName)) {
                view.handler.sendEmptyMessage(RecAppView.HANDLER_WHAT_REFRESH_STATE);
            }
        }
    }
}
