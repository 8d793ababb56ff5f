package com.brivanix.kuaiya.ws.component.fragment.recycler;

import java.util.ArrayList;

/**
 * Hands a list to setData again once the loading animation had to finish first.
 */
class SetDataRunnable<T> implements Runnable {
    private final BaseRecyclerFragment<T> fragment;
    private final ArrayList<T> data;

    SetDataRunnable(BaseRecyclerFragment<T> fragment, ArrayList<T> data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void run() {
        if (!fragment.destroyed) {
            fragment.setData(data);
        }
    }
}
