package app.ui.listener;

import android.view.View;

/**
 * type tells which child view of the item was clicked; each adapter numbers its own.
 */
public interface OnItemChildClickListener<T> {
    void onItemChildClick(int type, View view, int position, T item);
}
