/*
 * Treats a click on the title bar's left button as closing the preview and reports it through the
 * fragment's listener.
 */
package com.brivanix.kuaiya.ws.component.fragment.preview;

import com.brivanix.kuaiya.ws.component.view.titleview.BaseTitleBarListener;

class TitleListener extends BaseTitleBarListener {
    final PreviewFragment fragment;

    TitleListener(PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftClick() {
        fragment.notifyPreviewFinished();
    }
}
