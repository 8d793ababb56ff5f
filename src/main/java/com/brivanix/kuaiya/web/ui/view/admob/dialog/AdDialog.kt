/*
 * Shows an ad dialog with a single exit button that closes it. The Builder holds the exit button
 * text and an optional click listener, create() passes the builder into the dialog, and onCreate
 * reads both values back when it lays out the content. The builder's show() creates and displays
 * the dialog in one step, catching any failure from showing it.
 */
package com.brivanix.kuaiya.web.ui.view.admob.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.ws.component.dialog.base.BaseDialog

class AdDialog(mBuilder: Builder) : BaseDialog(mBuilder) {

    private val builder: Builder = mBuilder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bb)
        val view = findViewById<DialogAdWrapperView>(R.id.a1)
        // The dialog is dismissed before the listener runs, and the listener receives the wrapper
        // view rather than the button.
        view.setExitButton(builder.getExitButtonText(), View.OnClickListener {
            dismiss()
            val clickListener = builder.getClickListener()
            clickListener?.onClick(view)
        })
    }

    class Builder constructor(activity: Activity) : BaseDialog.DialogBuilder(activity) {
        private var clickListener : View.OnClickListener? = null
        private var exitButtonText: Int = R.string.d8


        fun setExitButtonText(textResId: Int): Builder {
            exitButtonText = textResId
            return this
        }
        fun create(): AdDialog = AdDialog(this)

        fun getExitButtonText(): Int {
            return exitButtonText
        }

        fun getClickListener(): View.OnClickListener? {
            return clickListener
        }

        fun show(): AdDialog {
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
