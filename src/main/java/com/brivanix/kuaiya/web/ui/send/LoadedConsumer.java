package com.brivanix.kuaiya.web.ui.send;

class LoadedConsumer implements e.a.b.d_2<Boolean> {

    final BaseSendFragment fragment;

    LoadedConsumer(BaseSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Boolean hasMessage) {
        fragment.onLoaded(hasMessage);
    }
}
