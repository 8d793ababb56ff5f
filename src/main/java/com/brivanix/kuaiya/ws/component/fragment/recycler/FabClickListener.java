package com.brivanix.kuaiya.ws.component.fragment.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.core.DialogViewIds;

import com.brivanix.kuaiya.ws.component.fragment.BaseFragment;

/**
 * The floating button of a list fragment: a click takes the list back to its top.
 */
class FabClickListener implements View.OnClickListener {
    private final BaseFragment fragment;

    FabClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        View root = fragment.getView();
        RecyclerView list = root == null ? null : (RecyclerView) root.findViewById(DialogViewIds.recycler_view);
        if (list != null) {
            list.smoothScrollToPosition(0);
        }
    }
}
