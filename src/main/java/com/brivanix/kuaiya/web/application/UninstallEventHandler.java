/*
 * Key-source listener registered by AppController. Every key received records the same uninstall
 * analytics event, and the key itself is not read.
 */
package com.brivanix.kuaiya.web.application;

import common.framework.app.core.business.stats.EventTracker;
import app.events.storage.KeySource;

/**
 * 处理卸载相关逻辑
 */
class UninstallEventHandler implements KeySource.KeyListener {

    final AppController appController;

    UninstallEventHandler(AppController appController) {
        this.appController = appController;
    }

    @Override
    public void onKey(String key) {
        EventTracker.track("handler_app_uninstall");
    }
}
