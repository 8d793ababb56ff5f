/*
 * Shows a dialog with an optional title, a cancel button and a vertical list of action buttons
 * that ActionAdapter builds from the Builder's action id list. The Builder stores the title, the
 * action list and an ActionClickListener. create or show then builds the dialog, which reads those
 * values back from the same Builder in onCreate. Tapping an action dismisses the dialog and then
 * reports the action id to the listener, while cancel only dismisses.
 */
package com.brivanix.kuaiya.ws.component.view.actionView.more

import android.app.Activity
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import app.core.DialogLayoutResources
import app.core.DialogViewIds
import app.ui.listener.OnItemClickListener
import com.brivanix.kuaiya.ws.component.dialog.base.BaseDialog
import com.brivanix.kuaiya.ws.component.fragment.recycler.layoutManager.WsLinearLayoutManager
import com.brivanix.kuaiya.ws.component.view.actionView.ActionClickListener

class MoreDialog(
        private val mBuilder: MoreDialog.Builder
) : BaseDialog(mBuilder) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(DialogLayoutResources.dialog_more)

        val root = findViewById<FrameLayout>(DialogViewIds.layout_root)
        // Returning true from the root's touch listener consumes every touch event delivered to
        // the root layout itself.
        root.setOnTouchListener(ConsumeTouchListener)

        // The title stays empty when setTitle was never called or got an id of zero or less, and
        // then the title view keeps whatever text its layout gives it.
        if (mBuilder.getTitle().isNotEmpty()) {
            val titleView = findViewById<TextView>(DialogViewIds.textview_title)
            titleView.text = mBuilder.getTitle()
        }

        findViewById<Button>(DialogViewIds.button_cancel)
                .setOnClickListener(DismissOnClickListener(this))

        findViewById<RecyclerView>(DialogViewIds.recycler_view)
                .layoutManager = WsLinearLayoutManager(context)

        findViewById<RecyclerView>(DialogViewIds.recycler_view).adapter =
                ActionAdapter(context).also {
                    // The list is null when setActionList was never called; it is handed to the
                    // adapter as is.
                    it.setItems(this.mBuilder.getActionList())
                    it.setOnItemClickListener(DialogActionListener(this))
                }

        applyWindowStyle()
    }

    private class DialogActionListener(private val dialog: MoreDialog) : OnItemClickListener<Int> {
        override fun onItemClick(itemView: View, position: Int, item: Int) {
            // The dialog is dismissed before the listener runs. With no listener set, the tap only
            // closes the dialog.
            dialog.dismiss()
            val listener = dialog.mBuilder.getListener()
            listener?.onActionClick(item)
        }
    }

    /**
     * A stateless singleton, so one instance serves every dialog.
     */
    private object ConsumeTouchListener : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return true
        }
    }

    private class DismissOnClickListener(private val dialog: MoreDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    class Builder(activity: Activity) : BaseDialog.DialogBuilder(activity) {
        private var title = ""
        private var actionList: ArrayList<Int>? = null
        private var listener: ActionClickListener? = null

        fun setTitle(@StringRes titleResId: Int): Builder {
            // Ids of zero or less are ignored and the previous title is kept; for example
            // setTitle(0) leaves the default "".
            if (titleResId > 0) {
                this.title = activity.getString(titleResId)
            }
            return this
        }

        fun setActionList(actionList: ArrayList<Int>): Builder {
            // Stores the caller's list reference, so changes made to that list before onCreate
            // show up in the items.
            this.actionList = actionList
            return this
        }

        fun setListener(listener: ActionClickListener): Builder {
            this.listener = listener
            return this
        }

        fun create(): MoreDialog {
            return MoreDialog(this)
        }

        fun getListener(): ActionClickListener? {
            return listener
        }

        fun getActionList(): ArrayList<Int>? {
            return actionList
        }

        fun getTitle(): String {
            return title
        }

        /**
         * Any Exception or Error thrown by show is printed and swallowed, and the dialog is
         * returned anyway, so the caller cannot tell whether it appeared.
         */
        fun show(): MoreDialog {
            val dialog = create()
            try {
                dialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: Error) {
                e.printStackTrace()
            }
            return dialog
        }
    }
}
