package app.event

import android.view.View
import android.widget.ImageView
import app.core.DrawableIds
import com.brivanix.kuaiya.ws.component.adapter.recyclerview.base.BaseViewHolder

/**
 * A row of a SingleSelectAdapter; its check view shows whether the row is the selected one.
 */
abstract class SingleSelectViewHolder<T>(itemView: View) : BaseViewHolder<T>(itemView) {

    private var checkView: ImageView? = null

    fun setCheckView(view: ImageView?) {
        checkView = view
    }

    abstract fun isSelected(position: Int, data: T): Boolean

    open fun bindSelection(position: Int, data: T) {
        checkView?.setImageResource(if (isSelected(position, data)) DrawableIds.vc_comm_single_select else DrawableIds.vc_comm_unselect)
    }
}
