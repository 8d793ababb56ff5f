/*
 * A ScrollView that takes a gesture away from its children once the finger has moved farther
 * vertically than horizontally since the press. The press point is stored on ACTION_DOWN and
 * compared on each ACTION_MOVE; other actions go to the default handling.
 */
package com.brivanix.kuaiya.ws.component.view.verticalScrollView

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

/**
 * 竖向ScrollView (Vertical intercept ScrollView)
 */
class VerticalScrollView : ScrollView {
    private var mDownX: Float = 0f
    private var mDownY: Float = 0f

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    mDownX = ev.x
                    mDownY = ev.y
                }
                MotionEvent.ACTION_MOVE -> {
                    // Example: down at (0,0) and a move to (30,10) gives vertical 10 against
                    // horizontal 30, so false and the child keeps the gesture; a move to (5,40)
                    // gives true. Equal distances give false.
                    return Math.abs(mDownY - ev.y) > Math.abs(mDownX - ev.x)
                }
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

}
