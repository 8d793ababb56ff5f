/*
 * Runnable that calls AppController.initialize, so that start can run that setup through the
 * BackgroundExecutor.
 */
package com.brivanix.kuaiya.web.application;

class AppInitTask implements Runnable {
    final AppController appController;

    AppInitTask(AppController appController) {
        this.appController = appController;
    }

    @Override
    public void run() {
        appController.initialize();
    }
}
