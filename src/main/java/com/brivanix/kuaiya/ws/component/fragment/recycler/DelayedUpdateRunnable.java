package com.brivanix.kuaiya.ws.component.fragment.recycler;

/**
 * Posted when the edit bars show: in edit mode the list gets the edit-mode bottom padding, so its
 * last rows stay clear of the bars. Left and right padding are kept.
 */
class DelayedUpdateRunnable implements Runnable {
    private final BaseRecyclerFragment<?> fragment;

    DelayedUpdateRunnable(BaseRecyclerFragment<?> fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.recyclerView != null && fragment.isEditMode()) {
            fragment.recyclerView.setPadding(fragment.recyclerView.getPaddingLeft(), fragment.recyclerView.getPaddingTop(),
                    fragment.recyclerView.getPaddingRight(), fragment.getRecyclerViewPaddingBottomInEdit());
        }
    }
}
