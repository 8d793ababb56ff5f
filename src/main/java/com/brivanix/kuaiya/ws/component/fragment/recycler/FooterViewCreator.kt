/*
 * Supplies the fixed footer for a header/footer adapter: getView builds a new TextFooterView from
 * the fragment's context, and bindView casts the given view back and shows the fragment's
 * footerText.
 */
package com.brivanix.kuaiya.ws.component.fragment.recycler

import android.view.View
import com.brivanix.kuaiya.ws.component.adapter.recyclerview.base.HeaderFooterAdapter
import com.brivanix.kuaiya.ws.component.view.textfooterview.TextFooterView

/**
 * create and bind FooterView
 */
class FooterViewCreator internal constructor(private val fragment: BaseRecyclerFragment2<*>) : HeaderFooterAdapter.FixedView {

    override fun getView(): View {
        return TextFooterView(fragment.context)
    }

    override fun bindView(position: Int, view: View) {
        val textFooterView = view as TextFooterView
        textFooterView.setText(fragment.footerText)
    }

}
