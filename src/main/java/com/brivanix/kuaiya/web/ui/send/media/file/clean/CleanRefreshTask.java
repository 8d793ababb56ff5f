/*
 * Runnable that, when run, asks the fragment reached through its SdcardSizeListener owner to
 * refresh its tabs.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.clean;

class CleanRefreshTask implements Runnable {

    private final SdcardSizeListener owner;

    CleanRefreshTask(SdcardSizeListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.refreshTabs();
    }
}
