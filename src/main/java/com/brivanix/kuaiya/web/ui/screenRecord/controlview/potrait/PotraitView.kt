/*
 * A draggable floating frame holding a SurfaceView that is a quarter of the screen wide. Its
 * layout params are cast to WindowManager.LayoutParams, so it must be added through the window
 * manager. Construction inflates the layout and sizes the surface to the screen's aspect.
 * Attaching moves the window to the left edge, with the surface's bottom at the screen's bottom.
 * Touch drags then move the window, and updateSurfaceViewRatio can later resize the surface to
 * another aspect.
 */
package com.brivanix.kuaiya.web.ui.screenRecord.controlview.potrait

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.brivanix.kuaiya.web.R
import app.layout.DensityUtil
import app.system.NetworkChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PotraitView : FrameLayout {
    private val mWindowManager: WindowManager by lazy {
        NetworkChecker.getWindowManager(context.applicationContext)
    }
    private var mLastX: Float = -1.0f
    private var mLastY: Float = -1.0f
    private val mWidth: Int
    @JvmOverloads
    constructor(context: Context, attrs : AttributeSet? = null, defStyleAttr :Int = -1) : super(context, attrs, defStyleAttr) {
        init(context)
        // Example: a 1080-pixel-wide screen gives a fixed surface width of 270.
        mWidth = (DensityUtil.getInstance().screenWidth / 4f).toInt()
    }

    private fun init(context: Context) {
        View.inflate(context, com.brivanix.kuaiya.filez.R.layout.dy, this)
        setBackgroundResource(com.brivanix.kuaiya.filez.R.drawable.kg)
        updateSurfaceViewRatio(DensityUtil.getInstance().screenWidth, DensityUtil.getInstance().screenHeight)
    }

    fun getSurfaceView(): SurfaceView = findViewById(R.id.surfaceview)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (layoutParams as WindowManager.LayoutParams).let {
            it.x = 0
            // Example: a screen height of 2340 and a surface height of 480 give y = 1860.
            it.y = DensityUtil.getInstance().screenHeight - findViewById<SurfaceView>(R.id.surfaceview).layoutParams.height

            mWindowManager.updateViewLayout(this, it)
        }

    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when(event?.action) {
            MotionEvent.ACTION_DOWN -> {
                mLastX = event.rawX
                mLastY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                val x : Float = event.rawX
                val y : Float = event.rawY
                // Raw screen coordinates are used because the view moves under the finger. Each
                // move shifts the window by the change since the last event, so (100,200) to
                // (130,190) moves it by (30,-10).
                val offsetX = x - mLastX
                val offsetY = y - mLastY
                (layoutParams as WindowManager.LayoutParams).let {
                    it.x += offsetX.toInt()
                    it.y += offsetY.toInt()
                    mWindowManager.updateViewLayout(this, it)
                }
                mLastX = x
                mLastY = y
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    fun updateSurfaceViewRatio(width : Int, height : Int) {
        // On the main thread, Dispatchers.Main posts this block instead of running it inline, so
        // when called from init it runs after the constructor has set mWidth.
        GlobalScope.launch(Dispatchers.Main) {
            (findViewById<SurfaceView>(R.id.surfaceview).layoutParams as LayoutParams).let {
                it.width = mWidth
                // Keeps the given width:height aspect at the fixed width. Example: mWidth 270 with
                // 720 and 1280 gives 270 / 0.5625 = 480.
                it.height = (mWidth / (width.toFloat() / height)).toInt()
                val p = DensityUtil.dpToPx(3)
                it.setMargins(p,p,p,p)
                findViewById<SurfaceView>(R.id.surfaceview).layoutParams = it
            }
        }
    }
}
