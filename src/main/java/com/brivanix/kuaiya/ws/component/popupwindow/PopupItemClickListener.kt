/*
 * Forwards a row click to the popup window, passing only the position and ignoring view and data.
 */
package com.brivanix.kuaiya.ws.component.popupwindow

import android.view.View

import app.ui.listener.OnItemClickListener

class PopupItemClickListener(private val window : DmListPopupWindow) : OnItemClickListener<DmPopupItem> {
    override fun onItemClick(itemView: View, position: Int, data: DmPopupItem) {
        window.switchPosition(position)
    }
}
