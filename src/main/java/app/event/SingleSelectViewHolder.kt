package app.event

import android.view.View
import android.support.v7.widget.RecyclerView

/**
 * A row of a SingleSelectAdapter: its check view shows while handleItemEvent says the row's item
 * is the selected one.
 */
abstract class SingleSelectViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var checkView: View? = null

    fun setCheckView(view: View?) {
        checkView = view
    }

    abstract fun handleItemEvent(position: Int, data: T): Boolean

    open fun bindSelection(position: Int, data: T) {
        checkView?.visibility = if (handleItemEvent(position, data)) View.VISIBLE else View.INVISIBLE
    }
}
