/*
 * Restores the scroll saved for the view model's current level, then deletes that entry so it
 * applies only once. A level with no saved entry reads as 0 from SparseIntArray, so the list
 * scrolls to the top.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.all;

class ScrollRestoreRunnable implements Runnable {
    final SendAllFragment fragment;

    ScrollRestoreRunnable(SendAllFragment outer) {
        fragment = outer;
    }

    @Override
    public void run() {
        try {
            int levelKey = fragment.getSendAllViewModel().getLevel();
            fragment.getLinearLayoutManager().scrollToPositionWithOffset(fragment.scrollPositions.get(levelKey), fragment.scrollOffsets.get(levelKey));
            fragment.scrollPositions.delete(levelKey);
            fragment.scrollOffsets.delete(levelKey);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
    }
}
