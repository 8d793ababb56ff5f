package com.brivanix.kuaiya.ws.component.fragment.recycler;

import android.view.View;

import com.brivanix.kuaiya.ws.component.adapter.recyclerview.base.HeaderFooterAdapter;
import com.brivanix.kuaiya.ws.component.view.textfooterview.TextFooterView;

/**
 * The footer row of a list that fills the screen: a TextFooterView with the fragment's footer
 * text, read again on every bind.
 */
class LoadMoreFooter implements HeaderFooterAdapter.FixedView {
    private final BaseRecyclerFragment<?> fragment;

    LoadMoreFooter(BaseRecyclerFragment<?> fragment) {
        this.fragment = fragment;
    }

    @Override
    public View getView() {
        return new TextFooterView(fragment.getContext());
    }

    @Override
    public void bindView(int position, View view) {
        ((TextFooterView) view).setText(fragment.getFooterText());
    }
}
