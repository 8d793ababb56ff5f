package com.brivanix.kuaiya.ws.component.popupwindow;

/**
 * Told which row of a DmListPopupWindow was chosen, by its position in the item list.
 */
public interface DmPopupWindowListener {
    void onItemSelected(int position);
}
