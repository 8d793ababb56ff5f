package app.event

import android.content.Context
import com.brivanix.kuaiya.ws.component.adapter.recyclerview.base.BaseRecyclerAdapter

/**
 * A list adapter where at most one position is selected (-1: none).
 */
abstract class SingleSelectAdapter<T>(context: Context) : BaseRecyclerAdapter<T>(context) {

    private var selectedPosition = -1

    fun isSelected(position: Int, data: T): Boolean {
        return position == selectedPosition
    }

    fun selectPosition(position: Int) {
        val old = selectedPosition
        selectedPosition = position
        if (old >= 0) {
            notifyUpdated(old)
        }
        if (position >= 0) {
            notifyUpdated(position)
        }
    }

    fun selectItem(item: T) {
        selectPosition(contains(item))
    }
}
