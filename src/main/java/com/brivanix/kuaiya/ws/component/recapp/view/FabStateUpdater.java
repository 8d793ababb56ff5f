/*
 * Runnable posted by RecAppView.updateFabState. It asks the manager whether another app follows
 * the current one, then shows or hides the refresh fab to match. Errors are printed and swallowed.
 */
package com.brivanix.kuaiya.ws.component.recapp.view;

import core.app.shared.module.base.anim.FabAnimator;
import app.recommend.RecAppManager;

class FabStateUpdater implements Runnable {

    final RecAppView view;

    FabStateUpdater(RecAppView view) {
        this.view = view;
    }

    @Override
    public void run() {
        try {
            if (RecAppManager.getInstance().hasNextApp(view.recApp)) {
                // 有下一个应用，则显示切换按钮
                FabAnimator.show(view.refreshFab);
            } else {
                // 没有则隐藏
                FabAnimator.hide(view.refreshFab);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
