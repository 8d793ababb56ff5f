/*
 * Passes select and unselect taps to the fragment's listener with the current page's index and
 * file. It then refreshes the title count and the shown selection index; without a listener, only
 * the refresh happens.
 */
package com.brivanix.kuaiya.ws.component.fragment.preview;

import com.brivanix.kuaiya.ws.component.view.selectview.SelectViewListener;

class SelectListener implements SelectViewListener {
    final PreviewFragment fragment;

    SelectListener(PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected() {
        if (fragment.previewListener != null) {
            fragment.previewListener.onSelectChanged(true, fragment.position, fragment.adapter.getItem(fragment.position));
        }
        fragment.updateTitle();
        fragment.updateSelectView();
    }

    @Override
    public void onUnselected() {
        if (fragment.previewListener != null) {
            fragment.previewListener.onSelectChanged(false, fragment.position, fragment.adapter.getItem(fragment.position));
        }
        fragment.updateTitle();
        fragment.updateSelectView();

    }
}
