package app.filter;

import android.content.Context;

import com.brivanix.kuaiya.ws.component.adapter.recyclerview.base.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * A list adapter with a selection mode: in edit mode items can be selected, in the order they
 * were selected. Leaving edit mode clears the selection.
 */
public abstract class MultiSelectAdapter<T> extends BaseRecyclerAdapter<T> {

    private final ArrayList<T> selectedItems = new ArrayList<>();
    private boolean editMode;
    private boolean selectable = true;

    public MultiSelectAdapter(Context context) {
        super(context);
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            selectedItems.clear();
        }
        notifyChanged();
    }

    // false keeps every item unselectable
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isSelected(T item) {
        return selectedItems.contains(item);
    }

    public ArrayList<T> getSelectedItems() {
        return selectedItems;
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    public boolean isSelectionEmpty() {
        return selectedItems.isEmpty();
    }

    public boolean isAllSelected() {
        return !getItems().isEmpty() && selectedItems.size() == getItems().size();
    }

    public ArrayList<Integer> getSelectedPositions() {
        ArrayList<Integer> positions = new ArrayList<>();
        for (T item : selectedItems) {
            int position = getItems().indexOf(item);
            if (position >= 0) {
                positions.add(position);
            }
        }
        return positions;
    }

    // data index of the first selected item, -1 when none is selected
    public int getFirstSelectedPosition() {
        return selectedItems.isEmpty() ? -1 : getItems().indexOf(selectedItems.get(0));
    }

    public int getDataCount() {
        return getItems().size();
    }

    public void toggleSelect(T item) {
        if (item == null || !selectable) {
            return;
        }
        if (!selectedItems.remove(item)) {
            selectedItems.add(item);
        }
        int position = getItems().indexOf(item);
        if (position >= 0) {
            notifyUpdated(position);
        }
    }

    public void selectAll() {
        if (!selectable) {
            return;
        }
        selectedItems.clear();
        selectedItems.addAll(getItems());
        notifyChanged();
    }

    public void clearSelected() {
        selectedItems.clear();
        notifyChanged();
    }

    public void removeItem(T item) {
        int position = getItems().indexOf(item);
        selectedItems.remove(item);
        if (position >= 0) {
            getItems().remove(position);
            notifyRemoved(position);
        }
    }

    public void removeSelected() {
        getItems().removeAll(selectedItems);
        selectedItems.clear();
        notifyChanged();
    }

    @Override
    public void reset() {
        selectedItems.clear();
        editMode = false;
        super.reset();
    }
}
