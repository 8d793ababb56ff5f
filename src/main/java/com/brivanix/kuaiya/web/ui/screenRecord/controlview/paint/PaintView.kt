/*
 * Provides a transparent overlay for freehand drawing during recording, with an exit button at the
 * top centre. Touch events build StrokeLine objects of screen points in mLineList. Each finished
 * line waits one second, then fades from alpha 255 to 0 over half a second through
 * FadeUpdateListener. onDraw drops a line once its alpha reaches 0. onDraw, the touch handler and
 * the fade animators all share the list.
 */
package com.brivanix.kuaiya.web.ui.screenRecord.controlview.paint

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.ws.component.view.fab.Fab
import app.layout.DensityUtil
import app.drawable.DrawableTintUtil
import app.log2.Logger
import core.sdk.lib.kit.util.res.ResourcesUtil
import java.util.ArrayList
import java.util.Collections

class PaintView : FrameLayout {


    private val mPaint: Paint by lazy {
        Paint().apply {
            style = Paint.Style.FILL
            strokeWidth = DensityUtil.dpToPx(4).toFloat()
            color = ResourcesUtil.getColor(R.color.j7)
        }
    }

    /**
     * Holds strokes in drawing order. Touch handling adds them and onDraw removes the faded ones.
     */
    private val mLineList: MutableList<StrokeLine> by lazy {
        Collections.synchronizedList(arrayListOf<StrokeLine>())
    }

    private var mX: Float = 0F
    private var mY: Float = 0F
    /**
     * Set on each ACTION_DOWN. A MOVE or UP event before the first DOWN would find it
     * uninitialized.
     */
    private lateinit var mCurrentLine: StrokeLine

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setBackgroundColor(Color.parseColor("#00FFFFFF"))
        val fab = Fab(context)
        fab.setIconBg(R.drawable.d0)
        val exitIcon = DrawableTintUtil.getTintedDrawable(R.drawable.fr, R.color.kp)
        fab.setIcon(exitIcon)
        fab.setIconPaddingDp(9f)
        fab.setIconSizeDp(35)
        fab.setOnClickListener(FabClickListener)
        val fabParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
        ).apply {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            topMargin = DensityUtil.dpToPx(12)
        }
        addView(fab, fabParams)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops every pending or running fade so that no animator keeps invalidating the detached
        // view.
        mLineList.forEach {
            it.cancelFade()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        Logger.logDebug("wh", "line num is ${mLineList.size}")
        canvas?.apply {
            val iterator = mLineList.iterator()
            while (iterator.hasNext()) {
                val line = iterator.next()
                mPaint.alpha = line.alpha
                // Lines of two or fewer points are skipped. For longer lines, consecutive points
                // are joined, so four points give three segments.
                if (line.pointCount > 2) {
                    for (i in 0 until line.pointCount - 1) {
                        val p1 = line.getPoint(i)
                        val p2 = line.getPoint(i + 1)
                        drawLine(p1.posX, p1.posY, p2.posX, p2.posY, mPaint)
                    }
                }
                // fully faded lines are dropped
                if (mPaint.alpha == 0) {
                    iterator.remove()
                }
            }

        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.apply {
            // rawX and rawY are screen coordinates, not view-local ones, and they are drawn as
            // they are.
            val x = rawX
            val y = rawY
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    mX = x
                    mY = y
                    // A new line starts at full alpha and is added at once, so it is drawn as its
                    // points arrive.
                    mCurrentLine = StrokeLine()
                    mLineList.add(mCurrentLine)
                }

                MotionEvent.ACTION_MOVE -> {
                    mCurrentLine.addPoint(x, y)
                    invalidate()
                }

                MotionEvent.ACTION_UP -> {
                    mCurrentLine.addPoint(x, y)
                    invalidate()
                    // The fade begins after the final point, so the line disappears about 1.5
                    // seconds after the finger lifts.
                    mCurrentLine.startFade()
                }
            }
        }

        return false
    }

    internal inner class StrokeLine {

        private val points: ArrayList<StrokePoint> = ArrayList()
        var alpha = 255

        /**
         * Created on first use. It holds full alpha for 1000 ms, then counts down to 0 over 500
         * ms, updating alpha and redrawing on each frame.
         */
        private val fadeAnimator: ValueAnimator by lazy {
            ValueAnimator.ofInt(255, 0).apply {
                duration = 500
                startDelay = 1_000
                addUpdateListener(FadeUpdateListener(this@StrokeLine, this@PaintView))
            }
        }

        val pointCount: Int
            get() = points.size

        fun startFade() {
            fadeAnimator.start()
        }

        fun cancelFade() {
            fadeAnimator.cancel()
        }


        fun addPoint(x: Float, y: Float) {
            addPoint(StrokePoint(x, y))
        }

        fun addPoint(point: StrokePoint) {
            points.add(point)
        }

        fun getPoint(index: Int): StrokePoint = points[index]
    }

    internal class StrokePoint(
        val posX: Float,
        val posY: Float,
    )
}
