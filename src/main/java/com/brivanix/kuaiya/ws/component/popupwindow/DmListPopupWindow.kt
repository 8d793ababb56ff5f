/*
 * Shows a titled popup list of DmPopupItem rows and reports the chosen position to a
 * DmPopupWindowListener. The content view is inflated once and wired in init to a DmListAdapter,
 * whose row clicks reach switchPosition through PopupItemClickListener. Callers fill it with
 * setContent, which sets the title, selected row, items and listener together. switchPosition then
 * notifies the listener and dismisses, after a short delay in select mode.
 */
package com.brivanix.kuaiya.ws.component.popupwindow

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import app.core.DialogLayoutResources
import app.core.DialogViewIds
import app.core.DrawableIds

import core.sdk.lib.kit.util.res.ResourcesUtil

import com.brivanix.kuaiya.ws.component.fragment.recycler.layoutManager.WsLinearLayoutManager
import com.brivanix.kuaiya.ws.component.fragment.recycler.setItemDecoration

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The -2 width and height are WRAP_CONTENT, so the popup sizes itself to its content.
 */
class DmListPopupWindow (context : Context) : PopupWindow(View.inflate(context, DialogLayoutResources.popupwindow_dmlist, null), -2, -2) {
    private var mIsSelectMode = false
    private var mListener: DmPopupWindowListener? = null

    private var mTitleTextView: TextView
    private var mRecyclerView: RecyclerView
    private var mAdapter: DmListAdapter



    init {
        // Transparent background, dismissed on outside touch
        setBackgroundDrawable(ColorDrawable(0))
        // Focusable plus outside-touchable lets an outside touch or a back press close the popup,
        // and update() applies these settings.
        isFocusable = true
        isOutsideTouchable = true
        update()

        mTitleTextView = contentView.findViewById(DialogViewIds.textview_title)
        mRecyclerView = contentView.findViewById(DialogViewIds.recyclerview)
        mRecyclerView.layoutManager = WsLinearLayoutManager(context)
        mRecyclerView.setItemDecoration(DrawableIds.divider_recyclerview_black200, 1)
        mAdapter = DmListAdapter(context)
        mAdapter.setOnItemClickListener(PopupItemClickListener(this))
        mRecyclerView.adapter = mAdapter
    }

    /**
     * Resolves the string resource, then delegates to the String overload.
     */
    fun setContent(titleId : Int, items: ArrayList<DmPopupItem>, position : Int, listener : DmPopupWindowListener) {
        val title = ResourcesUtil.getString(titleId)
        setContent(title, items, position, listener)
    }

    /**
     * In switchPosition, this flag decides whether the new row is highlighted before the listener
     * fires.
     */
    fun setIsSelectMode(isSelectMode: Boolean) {
        mIsSelectMode = isSelectMode
        mAdapter.setSelectMode(mIsSelectMode)
    }

    fun setContent(title : String, items: ArrayList<DmPopupItem>, position : Int, listener : DmPopupWindowListener) {
        mTitleTextView.text = title
        mAdapter.setSelectedPosition(position)
        mAdapter.setItems(items)
        mListener = listener
    }

    fun setListener(listener : DmPopupWindowListener) {
        mListener = listener
    }


    fun setPosition(position: Int) {
        mAdapter.setSelectedPosition(position)
    }

    /**
     * PopupItemClickListener calls this on row clicks. The listener is read when the event fires,
     * so a listener replaced during the 50 ms wait still receives it.
     */
    internal fun switchPosition(position: Int) {
        if (mIsSelectMode) {
            // Show the new selection for 50 ms before notifying and dismissing
            mAdapter.setSelectedPosition(position)
            GlobalScope.launch(Dispatchers.Main) {
                delay(50)
                mListener?.onItemSelected(position)
                dismiss()
            }
            return
        }
        mListener?.onItemSelected(position)
        dismiss()
    }
}
