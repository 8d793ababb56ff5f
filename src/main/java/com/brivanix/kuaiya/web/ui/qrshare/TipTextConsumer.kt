/*
 * Puts each received string into the tip text view, and does nothing if the fragment currently has
 * no view.
 */
package com.brivanix.kuaiya.web.ui.qrshare

import android.widget.TextView
import com.brivanix.kuaiya.web.R
import io.reactivex.functions.Consumer

internal class TipTextConsumer(private val fragment: QrShareFragment) : Consumer<String> {
    override fun accept(t: String) {
        fragment.view?.findViewById<TextView>(R.id.textview_tip)?.text = t
    }
}
