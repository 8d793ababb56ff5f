/*
 * Runs shortly after a filter size is picked. It dismisses the fragment's dialog, then applies the
 * picked index through selectFilterSize, which reloads only when the size changes.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.big;

class FilterDismissTask implements Runnable {
    final FilterSizeSelectListener listener;
    final int position;

    FilterDismissTask(FilterSizeSelectListener l, int pos) {
        listener = l;
        position = pos;
    }

    @Override
    public void run() {
        SendCleanBigFragment f = listener.fragment;
        f.filterDialog.dismiss();
        int pos = position;
        f.selectFilterSize(pos);
    }
}
