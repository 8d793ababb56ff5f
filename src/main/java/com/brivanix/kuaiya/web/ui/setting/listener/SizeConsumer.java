/*
 * Delivers each computed cache size on the main thread to the manager's listener, and skips it
 * once release has set the listener to null.
 */
package com.brivanix.kuaiya.web.ui.setting.listener;

class SizeConsumer implements io.reactivex.functions.Consumer<Long> {
    final CacheManager owner;

    SizeConsumer(CacheManager owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Long aLong) {
        // Listener failures are caught here, so they never reach the subscription, which has no
        // error handler.
        try {
            if (owner.sizeListener != null) {
                owner.sizeListener.onSizeChanged(aLong);
            }
        } catch (Exception | Error exception) {
            exception.printStackTrace();
        }

    }
}
