package app.ui.listener;

import android.view.View;

public interface OnItemLongClickListener<T> {
    void onItemLongClick(View view, int position, T item);
}
