/*
 * Any click on the attached view triggers the fragment's loadData again, with no other checks.
 */
package com.brivanix.kuaiya.ws.component.fragment.recycler

import android.view.View

/**
 * Calls [BaseRecyclerFragment2.loadData] when clicked
 */
internal class RetryClickListener(private val mFragment: BaseRecyclerFragment2<*>) : View.OnClickListener {

    override fun onClick(v: View?) {
        mFragment.loadData()
    }

}
