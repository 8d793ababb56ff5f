/*
 * Draws num by num filled cells in one colour, separated by 6 dp gaps. Cell positions are computed
 * on the first draw and cached. setNum changes the count, clears the cache flag and invalidates,
 * so the next onDraw recomputes the layout from the current measured width.
 */
package com.brivanix.kuaiya.web.ui.setting.imagegrid

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import app.layout.DensityUtil
import core.sdk.lib.kit.util.res.ResourcesUtil
import com.brivanix.kuaiya.filez.R

class GridNumView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private val mDivideWidth: Int by lazy {
        DensityUtil.dpToPx(6)
    }
    private val mPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = ResourcesUtil.getColor(R.color.ao)
        }
    }

    private lateinit var mPointArray: Array<Point?>
    /**
     * True once mPointArray and cellSize match num; computePoints sets it and setNum clears it.
     */
    private var needsLayout = false
    private var num = 3
    private var cellSize = 0

    // Lays out a num x num grid of square cells across the measured width
    private fun computePoints() {
        if (!needsLayout) {
            needsLayout = true
            val containerSize = measuredWidth
            var dividerSize = (mDivideWidth * (num - 1))
            // Example: a width of 300 px, a gap of 18 px and num 3 give (300 - 36) / 3 = 88, so
            // cells start at 0, 106 and 212, and the last one ends at 300.
            cellSize = ((containerSize - dividerSize).toFloat() / num.toFloat()).toInt()

            mPointArray = arrayOfNulls(num * num)
            for (i in 0 until num) {
                for (j in 0 until num) {
                    mPointArray[j + i * num] = Point((cellSize + mDivideWidth) * j, (cellSize + mDivideWidth) * i)
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.let {
            it.save()
            computePoints()
            mPointArray.forEach {
                it?.let {
                    val x = it.x
                    val y = it.y
                    canvas?.drawRect(x.toFloat(), y.toFloat(), (x + cellSize).toFloat(), (y + cellSize).toFloat(), mPaint)
                }
            }
            it.restore()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Both sizes come from the width spec, which keeps the view square.
        setMeasuredDimension(View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec))
    }

    fun setNum(num: Int) {
        this.num = num
        needsLayout = false
        invalidate()
    }
}
