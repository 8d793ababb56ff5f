package app.filter;

import android.view.View;
import android.widget.ImageView;

import app.core.DrawableIds;

import com.brivanix.kuaiya.ws.component.adapter.recyclerview.base.BaseViewHolder;

/**
 * A row of a MultiSelectAdapter. While the list is in selection mode (isActive) the check view
 * shows whether the row's item is selected (matches); otherwise it is hidden.
 */
public class MultiSelectViewHolder<T> extends BaseViewHolder<T> {

    public MultiSelectViewHolder(View itemView) {
        super(itemView);
    }

    public ImageView getCheckView() {
        return null;
    }

    // true while the adapter is in selection mode
    public boolean isActive() {
        return false;
    }

    // true when item is selected
    public boolean matches(T item) {
        return false;
    }

    public void updateCheckState(T item) {
        if (!isActive()) {
            hideCheck();
        } else if (matches(item)) {
            showCheck(true);
        } else {
            showUnselected();
        }
    }

    protected void hideCheck() {
        ImageView checkView = getCheckView();
        if (checkView != null) {
            checkView.setVisibility(View.GONE);
        }
    }

    protected void showUnselected() {
        showCheck(false);
    }

    private void showCheck(boolean selected) {
        ImageView checkView = getCheckView();
        if (checkView != null) {
            checkView.setImageResource(DrawableIds.comm_select_imageview);
            checkView.setSelected(selected);
            checkView.setVisibility(View.VISIBLE);
        }
    }
}
