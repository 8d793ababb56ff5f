/*
 * Floating screen-recording control bar that sits in its own WindowManager window. It inflates a
 * large card and a small collapsed card, connects each button to a listener object, and hands
 * rendering to the current ControlState through updateUi. Dragging rewrites the window's
 * LayoutParams and clamps them to the screen, and a tap on the collapsed pill expands it again.
 * startRecord enters a countdown state, slides the bar to the top, then builds a RecorderStrategy
 * from RecordSettings and starts screen projection. Elapsed time builds up across pauses in
 * mRecordedTime, and a self-reposting handler refreshes it every second.
 */
package com.brivanix.kuaiya.web.ui.screenRecord.controlview

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Message
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.brivanix.kuaiya.web.R
import com.brivanix.kuaiya.web.ui.home.HomeActivity
import com.brivanix.kuaiya.web.ui.screenRecord.ScreenRecordActivity
import com.brivanix.kuaiya.web.ui.screenRecord.controlview.potrait.PotraitWindow
import com.brivanix.kuaiya.web.ui.screenRecord.controlview.state.ControlState
import com.brivanix.kuaiya.web.ui.screenRecord.controlview.state.CountDownState
import com.brivanix.kuaiya.web.ui.screenRecord.controlview.state.IdleState
import com.brivanix.kuaiya.web.ui.screenRecord.controlview.state.RecordingState
import com.brivanix.kuaiya.web.ui.screenRecord.setting.RecordSettings
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker
import com.brivanix.kuaiya.ws.component.screen_projection.ScreenProjection
import com.brivanix.kuaiya.ws.component.screen_projection.strategy.RecorderStrategy
import com.brivanix.kuaiya.ws.component.view.fab.Fab
import app.animation.AnimatorListeners.addListeners
import app.drawable.DrawableTintUtil
import app.sdk.common.lib.core.config.AppFileConfig
import common.framework.app.core.business.stats.EventTracker
import app.layout.AndroidGoUtil
import app.layout.DateFormatter
import app.layout.DensityUtil
import app.message.handler.FragmentWeakHandler
import core.sdk.lib.kit.util.res.ResourcesUtil
import app.system.NetworkChecker
import kotlin.math.abs

/**
 * The touch, animation, expand and collapse code all cast layoutParams to
 * WindowManager.LayoutParams, so the view must be added through a WindowManager before any of them
 * run.
 */
class ControlView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Collapsed pill size in pixels. collapse() adds mPadding on both sides for the window size,
     * so at density 3 the window is 258 + 2 * 9 = 276 px wide.
     */
    private val SMALL_WIDTH = DensityUtil.dpToPx(86)
    private val SMALL_HEIGHT = DensityUtil.dpToPx(26)
    /**
     * Applied to all four sides in init. checkParams and collapse add it twice when sizing the
     * window, once for each edge.
     */
    private val mPadding = DensityUtil.dpToPx(3)

    /**
     * Lazy, so the handler is only created on the first tick or removeMessages call.
     */
    private val mUpdateDurationHandler by lazy {
        UpdateDurationHandler(this)
    }
    /**
     * Assigned by setStatus(IdleState()) at the end of init, so every public method sees an
     * initialized state.
     */
    internal lateinit var mStatus: ControlState

    /**
     * Pointer position at the previous event, in raw screen coordinates. ACTION_MOVE uses it to
     * compute per-event deltas.
     */
    private var mLastX: Float = 0.toFloat()
    private var mLastY: Float = 0.toFloat()
    /**
     * Pointer position at ACTION_DOWN. ACTION_UP uses it to decide whether a gesture that moved
     * still counts as a tap.
     */
    private var mDownX: Float = 0.toFloat()
    private var mDownY: Float = 0.toFloat()
    /**
     * Milliseconds recorded in earlier segments, added to the running segment for display. For
     * example, 5000 ms before a pause plus 3000 ms after resuming displays 8000 ms. setIdleUI
     * resets it to 0.
     */
    private var mRecordedTime: Long = 0L
    /**
     * Wall-clock start of the current recording segment, set by setRecordingUI and cleared by
     * setIdleUI.
     */
    private var mStartRecordingTime = 0L
    /**
     * Set by any ACTION_MOVE and cleared on ACTION_DOWN. ACTION_UP reads it to tell a tap from a
     * drag.
     */
    private var mHasSwipe = false
    /**
     * Selects the collapsed or expanded size in currentWidth and currentHeight. It also decides
     * whether dragging may move the window horizontally.
     */
    private var mIsCollapsed = false

    private val mWindowManager: WindowManager by lazy {
        NetworkChecker.getWindowManager(context)
    }

    /**
     * Computed once on first use, from the screen width at that moment. At 1080 px and density 3
     * it is 258 / (1080 - 18), about 0.243.
     */
    private val mScaleX: Float by lazy {
        SMALL_WIDTH.toFloat() / normalWidthPx
    }
    /**
     * 26dp / 54dp, about 0.481 at any density, because both sizes scale with the same factor.
     */
    private val mScaleY: Float by lazy {
        SMALL_HEIGHT.toFloat() / expandedHeight
    }

    private val SCALE_DURATION = 250L
    /**
     * Expanded bar width: screen width minus 6dp, read fresh on every access.
     */
    private val normalWidthPx: Int
        get() {
            return DensityUtil.getInstance().screenWidth - DensityUtil.dpToPx(6)
        }
    /**
     * Each access builds a new animation, so the two blink views in setRecordingUI get separate
     * instances. It fades between full and half opacity every 600 ms until clearAnimation stops it
     * in setIdleUI.
     */
    private val blinkViewAnimation: AlphaAnimation
        get() {
            val installAnimation = AlphaAnimation(1f, 0.5f)
            installAnimation.apply {
                duration = 600L
                repeatMode = Animation.REVERSE
                repeatCount = Animation.INFINITE
            }
            return installAnimation
        }
    /**
     * Bar size for the current mode. checkParams uses it as the bounds when clamping the window
     * position.
     */
    private val currentWidth: Int
        get() {
            return if (mIsCollapsed) SMALL_WIDTH else normalWidthPx
        }
    private val currentHeight: Int
        get() {
            return if (mIsCollapsed) SMALL_HEIGHT else expandedHeight
        }

    /**
     * The countdown renders exactly like the idle state.
     */
    fun setCountDownUI() {
        this.setIdleUI()
    }

    /**
     * Clears the timer state, removes pending ticks and stops both blink animations, so a later
     * setRecordingUI starts counting from zero. updatePotraitFabBg reads mStatus, so the state
     * must already be set when this runs.
     */
    fun setIdleUI() {
        mRecordedTime = 0
        findViewById<CardView>(R.id.layout_big).setCardBackgroundColor(ResourcesUtil.getColor(R.color.b1))
        findViewById<CardView>(R.id.layout_small).setCardBackgroundColor(ResourcesUtil.getColor(R.color.b1))
        findViewById<ImageView>(R.id.imageview_left).apply {
            setImageDrawable(DrawableTintUtil.getTintedDrawable(R.drawable.fr, R.color.kp));
            setBackgroundResource(R.drawable.ah)
        }

        findViewById<View>(R.id.view_line).setBackgroundColor(ResourcesUtil.getColor(R.color.al))
        findViewById<ImageView>(R.id.view_blink).clearAnimation()
        findViewById<ImageView>(R.id.view_blink_small).clearAnimation()
        mStartRecordingTime = 0
        findViewById<TextView>(R.id.textview_duration).text = DateFormatter.format(0)
        findViewById<TextView>(R.id.textview_duration_small).text = DateFormatter.format(0)
        mUpdateDurationHandler.removeMessages(mUpdateDurationHandler.messageWhat)
        findViewById<Fab>(R.id.fab_setting).apply {
            visibility = View.VISIBLE
        }
        findViewById<Fab>(R.id.fab_paint).apply {
            visibility = View.GONE
        }
        findViewById<Fab>(R.id.fab_pause).apply {
            visibility = View.GONE
        }
        updatePotraitFabBg()

        findViewById<Fab>(R.id.fab_record).apply {
            setIcon(R.drawable.cm)
            setIconPaddingDp(9.5f)
        }

    }

    /**
     * Adds the running segment into mRecordedTime before stopping ticks, so the next
     * setRecordingUI resumes from the total. It relies on mStartRecordingTime having been set by
     * the matching setRecordingUI.
     */
    fun setPauseUI() {
        mRecordedTime += System.currentTimeMillis() - mStartRecordingTime
        findViewById<Fab>(R.id.fab_paint).apply {
            visibility = View.GONE
        }
        findViewById<Fab>(R.id.fab_pause).apply {
            setIcon(DrawableTintUtil.getTintedDrawable(R.drawable.g7, R.color.b1))
        }
        mUpdateDurationHandler.removeMessages(mUpdateDurationHandler.messageWhat)
        findViewById<Fab>(R.id.fab_pause).apply {
            setIconPaddingDp(8f)
        }
    }

    /**
     * Starts a new segment at the current time and sends a tick right away, so the duration label
     * updates now rather than a second later. The pause button is made visible only when
     * AndroidGoUtil.isAndroidGo() returns true.
     */
    fun setRecordingUI() {
        findViewById<CardView>(R.id.layout_big).setCardBackgroundColor(ResourcesUtil.getColor(R.color.gt))
        findViewById<CardView>(R.id.layout_small).setCardBackgroundColor(ResourcesUtil.getColor(R.color.gt))
        findViewById<ImageView>(R.id.imageview_left).apply {
            setImageDrawable(DrawableTintUtil.getTintedDrawable(R.drawable.fi, R.color.kp))
            setBackgroundResource(R.drawable.al)
        }

        findViewById<View>(R.id.view_line).setBackgroundColor(ResourcesUtil.getColor(R.color.gt))
        findViewById<ImageView>(R.id.view_blink_small).apply {
            startAnimation(blinkViewAnimation)
        }
        findViewById<ImageView>(R.id.view_blink).startAnimation(blinkViewAnimation)
        mStartRecordingTime = System.currentTimeMillis()
        mUpdateDurationHandler.sendEmptyMessage(mUpdateDurationHandler.messageWhat)
        findViewById<Fab>(R.id.fab_pause).apply {
            setIcon(DrawableTintUtil.getTintedDrawable(R.drawable.g6, R.color.b1))
        }
        findViewById<Fab>(R.id.fab_setting).apply {
            visibility = View.GONE
        }
        findViewById<Fab>(R.id.fab_paint).apply {
            visibility = View.VISIBLE
        }
        if (AndroidGoUtil.isAndroidGo()) {
            findViewById<Fab>(R.id.fab_pause).apply {
                visibility = View.VISIBLE
            }
        }
        updatePotraitFabBg()
        findViewById<Fab>(R.id.fab_record).apply {
            setIcon(ColorDrawable(ResourcesUtil.getColor(R.color.ax)))
            setIconPaddingDp(10f)
        }

    }

    /**
     * Ticks the duration display. Each messageWhat message updates the labels and posts the next
     * one 1000 ms later, forming a loop that ends only on removeMessages in setIdleUI or
     * setPauseUI. The loop also ends when target is null, because no repost is made.
     */
    private class UpdateDurationHandler(controlView: ControlView) : FragmentWeakHandler<ControlView>(controlView) {

        val messageWhat = 0
        private val initialWhat = 1
        override fun handleMessage(msg: Message?) {
            val controlView = target ?: return
            when (msg?.what) {
                messageWhat -> {
                    controlView.updateDuration()
                    sendEmptyMessageDelayed(messageWhat, 1000)
                }
                else -> {
                }
            }
        }
    }

    init {
        init(context)
    }

    /**
     * Inflates the layout, tints the icons and attaches the click listeners.
     * setStatus(IdleState()) comes last, because the state's updateUi and setIdleUI look up views
     * that exist only after inflation.
     */
    private fun init(context: Context) {
        inflate(context, R.layout.layout_control_view, this)
        setBackgroundColor(ResourcesUtil.getColor(R.color.kl))
        setPadding(mPadding, mPadding, mPadding, mPadding)


        findViewById<ImageView>(R.id.imageview_left).setOnClickListener(FabClickListener(this))

        findViewById<Fab>(R.id.fab_setting).apply {
            setIcon(DrawableTintUtil.getTintedDrawable(R.drawable.gh, R.color.kp))
            setOnClickListener(SettingClickListener(this@ControlView))
        }

        findViewById<Fab>(R.id.fab_paint).apply {
            setIcon(DrawableTintUtil.getTintedDrawable(R.drawable.fk, R.color.kp))
            setOnClickListener(PaintClickListener(this@ControlView))
        }
        findViewById<Fab>(R.id.fab_potrait).apply {
            setIcon(DrawableTintUtil.getTintedDrawable(R.drawable.g9, R.color.kp))
            setOnClickListener(PortraitClickListener(this@ControlView))
        }

        findViewById<Fab>(R.id.fab_pause).apply {
            setOnClickListener(PauseClickListener(this@ControlView))
        }

        findViewById<Fab>(R.id.fab_record).apply {
            setOnClickListener(RecordClickListener(this@ControlView))
        }

        findViewById<ImageView>(R.id.imageview_expand).apply {
            setImageDrawable(DrawableTintUtil.getTintedDrawable(R.drawable.fe, R.color.kp))
        }
        setStatus(IdleState())

    }

    /**
     * Displayed time is now - mStartRecordingTime + mRecordedTime. For example, start 10000, now
     * 13500 and 2000 already recorded give 5500 ms to DateFormatter. The small label copies the
     * big label's text so both always match.
     */
    private fun updateDuration() {
        findViewById<TextView>(R.id.textview_duration).text =
                DateFormatter.format(System.currentTimeMillis() - mStartRecordingTime + mRecordedTime)
        findViewById<TextView>(R.id.textview_duration_small).apply {
            text = this@ControlView.findViewById<TextView>(R.id.textview_duration).text
        }
    }

    /**
     * Clamps the window origin into the visible area in place. x stays between 0 and screenWidth -
     * (currentWidth + 2 * mPadding), and y between 0 and screenHeight - statusBar - (currentHeight
     * + 2 * mPadding). For example, a collapsed window of 276 px on a 1080 px screen limits x to
     * 804, so 900 becomes 804 and -5 becomes 0.
     */
    private fun checkParams(params: WindowManager.LayoutParams) {
        val x = if (params.x < 0) {
            0
        } else {
            val maxX = DensityUtil.getInstance().screenWidth -
                    (currentWidth + mPadding * 2)
            if (params.x > maxX) {
                maxX
            } else {
                params.x
            }
        }
        params.x = x


        val y = if (params.y < 0) {
            0
        } else {
            val maxY = DensityUtil.getInstance().screenHeight -
                    DensityUtil.getInstance().getStatusBarHeight() -
                    (currentHeight + mPadding * 2)
            if (params.y > maxY) {
                maxY
            } else {
                params.y
            }
        }
        params.y = y
    }

    internal fun updateUI() {
        mStatus.updateUi(this)
    }

    /**
     * Stores the state and renders it right away, so the UI always reflects the latest state set
     * through this path.
     */
    fun setStatus(status: ControlState) {
        mStatus = status
        updateUI()
    }

    /**
     * Uses raw screen coordinates because the window itself moves during a drag, which would shift
     * view-relative coordinates. The event is always passed on to super, and its result is
     * returned.
     */
    override fun onTouchEvent(motionEvent: MotionEvent?): Boolean {
        if (motionEvent != null) {
            val x = motionEvent.rawX
            val y = motionEvent.rawY
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    mLastX = x
                    mLastY = y
                    mDownX = mLastX
                    mDownY = mLastY
                    mHasSwipe = false
                }
                MotionEvent.ACTION_MOVE -> {
                    // An expanded bar spans the full width, so only a collapsed bar may move
                    // sideways. Both modes can move vertically.
                    mHasSwipe = true
                    val dx = x - mLastX
                    val dy = y - mLastY
                    val params: WindowManager.LayoutParams = layoutParams as WindowManager.LayoutParams
                    if (mIsCollapsed) {
                        params.x += dx.toInt()
                    }
                    params.y += dy.toInt()
                    // Clamped before updateViewLayout, so the window can never be dragged
                    // off-screen.
                    checkParams(params)
                    if (mWindowManager != null) {
                        mWindowManager.updateViewLayout(this, params)
                    }
                    mLastX = x
                    mLastY = y

                }
                MotionEvent.ACTION_UP -> {
                    // Only a collapsed bar reacts to release. It expands when there was no move at
                    // all, or when the pointer stayed within the system touch slop of the down
                    // point on both axes.
                    if (mIsCollapsed) {
                        if (!mHasSwipe) {
                            expand()
                        } else {
                            val touchSlop = android.view.ViewConfiguration.get(context).scaledTouchSlop
                            if (abs(x - mDownX) < touchSlop && abs(y - mDownY) < touchSlop) {
                                expand()
                            }
                        }
                    }
                }
            }
        }
        return super.onTouchEvent(motionEvent)
    }

    /**
     * Animates the window's y from its current value to 0 over 300 ms through
     * ControlViewYAnimator, then calls finish.
     */
    private fun animToTop(finish: () -> Unit) {
        val animator: ValueAnimator = ValueAnimator.ofInt((layoutParams as WindowManager.LayoutParams).y, 0)
        animator.apply {
            duration = 300
            addUpdateListener(ControlViewYAnimator(this@ControlView, this@ControlView))
            addListeners(this, {
                finish()
            })
            start()
        }
    }

    internal fun gotoActivity() {
        gotoHomeActivity()
    }

    /**
     * Swaps to the big card and widens the window to MATCH_PARENT, then scales the card from the
     * collapsed ratios back to 1. When the animation ends, it shows the inner content and sets x
     * to 0 so the full-width bar starts at the left edge. mIsCollapsed is cleared immediately, so
     * drags during the animation already use expanded bounds.
     */
    internal fun expand() {
        findViewById<CardView>(R.id.layout_small).apply {
            visibility = View.INVISIBLE
        }
        findViewById<CardView>(R.id.layout_big).apply {
            visibility = View.VISIBLE
        }
        val params = layoutParams as WindowManager.LayoutParams
        params.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        mWindowManager.updateViewLayout(this, params)

        val scaleX: ObjectAnimator =
                ObjectAnimator.ofFloat(findViewById<CardView>(R.id.layout_big), "scaleX", mScaleX, 1f)
        val scaleY: ObjectAnimator =
                ObjectAnimator.ofFloat(findViewById<CardView>(R.id.layout_big), "scaleY", mScaleY, 1f)
        val scaleAnimSet = AnimatorSet()
        scaleAnimSet.apply {
            play(scaleX).with(scaleY)
            duration = SCALE_DURATION
            interpolator = AccelerateDecelerateInterpolator()
            addListeners(this, {
                findViewById<ConstraintLayout>(R.id.layout_big_inner).apply {
                    visibility = View.VISIBLE
                }
                val p = layoutParams as WindowManager.LayoutParams
                p.x = 0
                mWindowManager.updateViewLayout(this@ControlView, p)
            })
            start()
        }
        mIsCollapsed = false
        EventTracker.track("sreenrecord_control_expand")

    }

    /**
     * Hides the inner content first, then shrinks the big card toward its top-left pivot to the
     * pill's ratios. When the animation ends, it swaps to the small card and shrinks the window to
     * the pill size plus padding. mIsCollapsed is set immediately, before the window actually
     * shrinks.
     */
    fun collapse() {
        findViewById<ConstraintLayout>(R.id.layout_big_inner).apply {
            visibility = View.INVISIBLE
        }
        findViewById<CardView>(R.id.layout_big).apply {
            setPivotX(0f)
            setPivotY(0f)
        }
        val scaleX: ObjectAnimator =
                ObjectAnimator.ofFloat(findViewById<CardView>(R.id.layout_big), "scaleX", 1f, mScaleX)
        val scaleY: ObjectAnimator =
                ObjectAnimator.ofFloat(findViewById<CardView>(R.id.layout_big), "scaleY", 1f, mScaleY)
        val scaleAnimSet = AnimatorSet()
        scaleAnimSet.apply {
            play(scaleX).with(scaleY)
            duration = SCALE_DURATION
            interpolator = AccelerateDecelerateInterpolator()
            addListeners(this, {
                findViewById<CardView>(R.id.layout_small).apply {
                    visibility = View.VISIBLE
                }
                findViewById<CardView>(R.id.layout_big).apply {
                    visibility = View.INVISIBLE
                }
                val p = layoutParams as WindowManager.LayoutParams
                p.width = SMALL_WIDTH + mPadding * 2
                p.height = SMALL_HEIGHT + mPadding * 2
                mWindowManager.updateViewLayout(this@ControlView, p)
            })
            start()
        }
        mIsCollapsed = true
    }

    /**
     * The view's context is not necessarily an Activity, and starting an activity from a
     * non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
     */
    private fun gotoHomeActivity() {
        context.startActivity(Intent(context, HomeActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }

    private fun gotoScreenRecordActivity() {
        context.startActivity(Intent(context, ScreenRecordActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }

    companion object {
        /**
         * Shared by all instances. startRecord sets it to the output path handed to
         * RecorderStrategy.
         */
        var mRecordingPath: String = ""

        /**
         * Expanded bar height. It feeds both currentHeight and the vertical scale ratio.
         */
        val expandedHeight: Int
            get() {
                return DensityUtil.dpToPx(54)
            }
    }

    /**
     * Enters the countdown state, then slides the bar to y = 0 over 300 ms. The recorder is
     * configured and projection started only after the slide finishes, and only if the state is
     * still CountDownState at that point.
     */
    fun startRecord() {
        setStatus(CountDownState())
        val animator: ValueAnimator = ValueAnimator.ofInt((layoutParams as WindowManager.LayoutParams).y, 0)
        animator.apply {
            duration = 300
            addUpdateListener(ControlViewYAnimator(this@ControlView, this@ControlView))
            addListeners(this, {
                TaskExecutor.execute {
                    // Recording may have been cancelled while waiting
                    if (mStatus is CountDownState) {

                        // Assigned directly rather than through setStatus, so no updateUI runs
                        // here.
                        mStatus = RecordingState()
                        val path = AppFileConfig.getInstance().getScreenRecordVideoPath()
                        mRecordingPath = path

                        val audioEnabled = RecordSettings.isRecordAudio()
                        val hasPermission =
                                ContextCompat.checkSelfPermission(
                                        context,
                                        android.Manifest.permission.RECORD_AUDIO
                                ) == PackageManager.PERMISSION_GRANTED
                        // Audio source is 1 only when the audio setting is on and RECORD_AUDIO is
                        // granted. Otherwise -1 is passed.
                        val audioSource = if (audioEnabled && hasPermission) 1 else -1
                        val targetWidth: Int =
                            RecordSettings.getWidth()
                        val targetHeight: Int =
                            RecordSettings.getHeight()
                        // Setting value scaled by 1024 * 1024. For example, 4 becomes 4194304.
                        val videoBitRate = RecordSettings.getBitRate() * 1024 * 1024
                        val frameRate = RecordSettings.getFrameRate()
                        val strategy = RecorderStrategy(
                                mRecordingPath, audioSource,
                                videoWidth = targetWidth, videoHeight = targetHeight,
                                videoBitRate = videoBitRate, frameRate = frameRate
                        ).apply {
                            // Recorder callbacks reach this view through ControlViewStateListener.
                            setListener(ControlViewStateListener(this@ControlView))
                        }
                        // Projection starts from whatever activity ActivityTracker reports as the
                        // base activity.
                        val baseActivity = ActivityTracker.getBaseActivity()
                        ScreenProjection.startProjection(baseActivity, strategy)
                    }
                }


            })
            start()
        }
    }

    /**
     * Picks the portrait button background from two facts: whether the state is idle/countdown or
     * recording, and whether PotraitWindow is showing. Any other state leaves the background
     * unchanged.
     */
    fun updatePotraitFabBg() {
        if (mStatus is IdleState || mStatus is CountDownState) {
            findViewById<Fab>(R.id.fab_potrait).setIconBg(
                    if (PotraitWindow.isShowing()) R.drawable.cu
                    else R.drawable.ct
            )
        } else if (mStatus is RecordingState) {
            findViewById<Fab>(R.id.fab_potrait).setIconBg(
                    if (PotraitWindow.isShowing()) R.drawable.d0
                    else R.drawable.cz
            )
        }
    }

}
