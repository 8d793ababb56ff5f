/*
 * Main-thread end of loadMediaItems: passes whether clipboard messages are pending to the
 * subclass's onLoaded.
 */
package com.brivanix.kuaiya.web.ui.send;

class LoadedConsumer implements io.reactivex.functions.Consumer<Boolean> {

    final BaseSendFragment fragment;

    LoadedConsumer(BaseSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Boolean hasMessage) {
        fragment.onLoaded(hasMessage);
    }
}
