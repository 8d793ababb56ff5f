package com.brivanix.kuaiya.web.ui.qrshare

import android.widget.TextView
import com.brivanix.kuaiya.web.R
import e.a.b.d_2

internal class TipTextConsumer(private val fragment: QrShareFragment) : d_2<String> {
    override fun accept(t: String) {
        // Does nothing once the fragment no longer has a view.
        fragment.view?.findViewById<TextView>(R.id.textview_tip)?.text = t
    }
}
