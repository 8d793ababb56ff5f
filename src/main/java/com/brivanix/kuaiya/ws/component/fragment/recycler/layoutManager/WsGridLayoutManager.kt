/*
 * GridLayoutManager whose layout pass swallows every Exception and Error thrown by the standard
 * onLayoutChildren, without logging, so a failing pass ends silently instead of propagating to the
 * caller.
 */
package com.brivanix.kuaiya.ws.component.fragment.recycler.layoutManager

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet

class WsGridLayoutManager : GridLayoutManager {
    constructor(context: Context, spanCount: Int) : super(context, spanCount)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
        } catch (e: Error) {
        }
    }

}
