package app.event

import android.content.Context
import com.brivanix.kuaiya.ws.component.adapter.recyclerview.base.BaseRecyclerAdapter

/**
 * A list in which at most one item is selected; rows mark it through SingleSelectViewHolder.
 */
abstract class SingleSelectAdapter<T>(context: Context) : BaseRecyclerAdapter<T>(context) {

    private var selectedItem: T? = null

    fun isSelected(position: Int, data: T): Boolean = selectedItem != null && selectedItem == data

    fun setSelectedItem(item: T?) {
        selectedItem = item
        notifyChanged()
    }

    fun selectPosition(position: Int) {
        setSelectedItem(getItem(position))
    }
}
