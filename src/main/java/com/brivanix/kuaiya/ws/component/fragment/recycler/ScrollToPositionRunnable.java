package com.brivanix.kuaiya.ws.component.fragment.recycler;

class ScrollToPositionRunnable implements Runnable {
    private final BaseRecyclerFragment<?> fragment;
    private final int position;

    ScrollToPositionRunnable(BaseRecyclerFragment<?> fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        if (fragment.recyclerView != null) {
            fragment.recyclerView.scrollToPosition(position);
        }
    }
}
