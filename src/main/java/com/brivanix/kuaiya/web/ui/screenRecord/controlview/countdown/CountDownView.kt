/*
 * Shows a large bold 3-2-1 countdown centred in its bounds, then tells the caller it is done.
 * startCountDown runs one main-thread coroutine that sets each digit, scales it up and waits a
 * second. stopCountDown cancels that job, so a cancel during a wait ends the coroutine before the
 * view is removed or finish runs.
 */
package com.brivanix.kuaiya.web.ui.screenRecord.controlview.countdown

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.web.ui.screenRecord.controlview.ControlViewManager
import core.sdk.lib.kit.util.res.ResourcesUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class CountDownView : TextView {

    private var mJob: Job? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle,
    ) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 100F)
        setTextColor(ResourcesUtil.getColor(R.color.b_))
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        setBackgroundColor(ResourcesUtil.getColor(R.color.kl))
        gravity = Gravity.CENTER
    }

    /**
     * This takes about three seconds: digits 3, 2 and 1 each stay for one second, then
     * ControlViewManager removes this view and finish is called on the main thread. Each call
     * replaces mJob, so only the latest job can be stopped.
     */
    fun startCountDown(finish: () -> Unit) {
        mJob = GlobalScope.launch(Dispatchers.Main) {
            for (i in 3 downTo 1) {
                if (isActive) {
                    text = i.toString()
                    animNum()
                    delay(1000)
                }
            }
            ControlViewManager.removeCountDownView()
            finish()
        }
    }

    fun stopCountDown() {
        mJob?.cancel()
    }

    private fun animNum() {
        // Each digit grows from 1x to 2x over 1000 ms, the same time as the delay. The next digit
        // starts again from 1x.
        val scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1F, 2F)
        scaleX.duration = 1_000
        scaleX.start()
        val scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1F, 2F)
        scaleY.duration = 1_000
        scaleY.start()
    }
}
