package com.brivanix.kuaiya.web.ui.inbox.detail.media.zip;

class ScrollPositionRestorer implements Runnable {
    final InboxUnzipFragment fragment;

    public ScrollPositionRestorer(InboxUnzipFragment inboxUnzipFragment) {
        fragment = inboxUnzipFragment;
    }

    @Override
    public void run() {
        // After onDestroy the arrays are null, and the catch only logs the resulting exception.
        try {
            int pathDeep= fragment.getPathDeep();
            int position = fragment.scrollPositions.get(pathDeep, -1);
            int offset = fragment.scrollOffsets.get(pathDeep, 0);
            // -1 means nothing was saved for this depth. A negative top, from a partly
            // scrolled-off first row, is a valid offset and is restored.
            if (position >= 0) {
                fragment.getLinearLayoutManager().scrollToPositionWithOffset(position, offset);
            }
            // Removed after one use, so a later visit to the same depth starts at the top.
            fragment.scrollPositions.delete(pathDeep);
            fragment.scrollOffsets.delete(pathDeep);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
