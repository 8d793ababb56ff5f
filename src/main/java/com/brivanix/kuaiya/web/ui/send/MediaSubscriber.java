package com.brivanix.kuaiya.web.ui.send;

import com.brivanix.kuaiya.web.ui.message.clipboard.ClipboardMessageStore;

class MediaSubscriber implements e.a.e_2<Boolean> {

    final BaseSendFragment fragment;

    MediaSubscriber(BaseSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(e.a.d_2<Boolean> e) {
        e.a(ClipboardMessageStore.getInstance().hasPendingMessages());
        e.b();
    }
}
