/*
 * Callbacks that DmSearchView sends when input starts, a key is searched, the key is cleared, or
 * search is cancelled.
 */
package com.brivanix.kuaiya.ws.component.view.searchview;

public interface OnSearchViewListener {

    void onCancel();

    /**
     * 在编辑框内容被清空时回调
     */
    void onClearKey();

    void onSearch(String keyword);

    void onStartInput();
}
