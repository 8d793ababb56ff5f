/*
 * Posted to the RecyclerView by SendUnZipFragment after view updates; it applies the saved scroll
 * for the current depth and then deletes that entry.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.zip.unzip;

// Restores the scroll position saved for the current folder depth
class RestoreScrollRunnable implements Runnable {
    final SendUnZipFragment fragment;

    RestoreScrollRunnable(SendUnZipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            int depth = fragment.getPathDeep();
            // SparseIntArray.get returns 0 for a depth with no entry, so an unsaved depth scrolls
            // to the top.
            fragment.getLinearLayoutManager().scrollToPositionWithOffset(fragment.scrollPositions.get(depth), fragment.scrollOffsets.get(depth));
            fragment.scrollPositions.delete(depth);
            fragment.scrollOffsets.delete(depth);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
