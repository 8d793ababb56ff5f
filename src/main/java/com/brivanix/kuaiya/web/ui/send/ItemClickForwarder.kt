/*
 * Forwards a click on a send-list row to the adapter's item-click callback, together with the row
 * position and type stored at construction.
 */
package com.brivanix.kuaiya.web.ui.send

import android.view.View

internal class ItemClickForwarder(
    private val clickCallback: SendAdapter.SendViewHolder,
    private val itemPosition: Int,
    private val itemType: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        clickCallback.adapter.accessBase()?.onItemClick(view!!, itemPosition, itemType)
    }

}
