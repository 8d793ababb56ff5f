/*
 * Compound view for the connection step of whichever network is active: WLAN, hotspot or Wi-Fi
 * Direct, each with its own lazily created step object. Until cancelTimer stops it, the refresh
 * task re-picks the step and binds it on each onRefresh. After that, cancelTimer binds only when
 * the step or the location state changes. Click listeners read currentStatus at tap time, so they
 * act on the step picked last. The event listeners registered at construction are released
 * together on detach.
 */
package com.brivanix.kuaiya.web.ui.link.inner.step.manualView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.mobile.transfer.ws.common.event.PreviewEncoder
import app.drawable.DrawableTintUtil
import app.events.visibility.VisibilitySource
import app.link.monitor.ConnectionTypeManager
import app.location.LocationHelper
import core.app.shared.module.base.handler.refresh.RefreshHandler
import app.wifi.PortUtils
import app.wifi.WifiDirectManager
import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.web.R as WebR
import com.brivanix.kuaiya.web.ui.link.inner.step.LinkScanView
import com.brivanix.kuaiya.web.ui.multiLanguage.LanguageManager2
import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApManager
import com.brivanix.kuaiya.ws.component.view.fab.Fab

class LinkStepManualView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : LinkScanView(context, attrs, defStyleAttr) {
    /**
     * Each step is built on first use and then reused; WLAN is built during construction because
     * it is the initial currentStatus.
     */
    private val mWlanStatus: WlanStep by lazy { WlanStep() }
    private val mWifiApStatus: HotspotStepHandler by lazy { HotspotStepHandler() }
    private val mWifiDirectStatus: WifiDirectStep by lazy { WifiDirectStep() }
    /**
     * Internal so the click listeners can read it; only updateStatus changes it.
     */
    internal var currentStatus: LinkStepHandler = mWlanStatus

    private var timer: ScanTimerTask? = null
    /**
     * Assigned from init through registerListeners, so it is set before the detach code calls
     * unregisterAll.
     */
    private lateinit var mEventListenerProxy: PreviewEncoder

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Inflation must come first, because every findViewById below looks up a view from that
     * layout; the timer and listeners start only after the clicks are wired.
     */
    init {
        inflate(context, R.layout.dv, this)
        findViewById<Fab>(WebR.id.fab_close).setIcon(DrawableTintUtil.getTintedDrawable(R.drawable.hn, R.color.kp))
        findViewById<Fab>(WebR.id.fab_close).setOnClickListener(FabCloseClickListener(this@LinkStepManualView))
        findViewById<Fab>(WebR.id.fab_scan).setOnClickListener(FabScanClickListener(this@LinkStepManualView))
        findViewById<TextView>(WebR.id.textview_channel).setOnClickListener(ChannelClickListener(this@LinkStepManualView))
        findViewById<LinearLayout>(WebR.id.layout_password).setOnClickListener(PasswordClickListener(this@LinkStepManualView))
        findViewById<ImageView>(WebR.id.imageview_password).setImageDrawable(DrawableTintUtil.getTintedDrawable(R.drawable.g5, R.color.av))
        findViewById<TextView>(WebR.id.textview_url).setOnClickListener(QrButtonClickListener(this@LinkStepManualView))
        startTimer()
        registerListeners()
    }

    private fun registerListeners() {
        mEventListenerProxy = PreviewEncoder()
        mEventListenerProxy.register(VisibilitySource.getInstance(), ConnectionToggleListener(this@LinkStepManualView))
        mEventListenerProxy.register(LanguageManager2.getInstance(), StepStateCallback(this@LinkStepManualView))
    }

    private fun startTimer() {
        // Kept only so cancelTimer can stop it; 200 goes to RefreshHandler as the delay.
        timer = ScanTimerTask(this@LinkStepManualView, 200)
    }

    /**
     * The status last bound; cleared when the view is hidden, so its next pick binds it again.
     */
    private var boundStatus: LinkStepHandler? = null

    /** Whether location was on at that bind: WLAN's bind is dropped while location is off. */
    private var boundWithLocation = false

    /**
     * The step's ticks take over from the view's own timer: it stops, and a pick binds the status
     * once, when it is picked or changes (a type switched on the step rebinds the view), and once
     * more when location has been turned on since.
     */
    fun cancelTimer() {
        timer?.stop()
        // The step is picked again first, so a network change since the last tick is compared.
        updateStatus()
        val location = LocationHelper.isLocationEnabled(context)
        // && binds tighter than ||. Example: WLAN was bound with location off, so
        // boundWithLocation is false. Location is then turned on, so the next call rebinds once
        // and records true. Later calls with the same step skip the bind, and turning location off
        // never forces a bind.
        if (boundStatus !== currentStatus || location && !boundWithLocation) {
            boundStatus = currentStatus
            boundWithLocation = location
            currentStatus.bindView(this)
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // This fires for this view or any ancestor, and for both INVISIBLE and GONE; hiding a
        // parent also forces the next cancelTimer call to rebind.
        if (visibility != VISIBLE) boundStatus = null
    }

    fun hideScanFab() {
        val fab = findViewById<Fab>(WebR.id.fab_scan)
        // Scaling to zero hides the button without changing its visibility or taking it out of the
        // layout.
        fab?.let {
            it.scaleX = 0f
            it.scaleY = 0f
        }
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Both Exception and Error are caught and only printed, so a failing unregister cannot
        // escape from the detach.
        try {
            mEventListenerProxy.unregisterAll()
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }

    }


    private fun updateStatus() {
        val networkManager = ConnectionTypeManager.getInstance()
        val networkType = networkManager.getNetworkType()
        // Network types: 0 = WLAN, 2 = Wi-Fi Direct, 1 = hotspot
        when {
            // A branch needs both the type and a live connection. For example, type 1 while the
            // hotspot is not started matches nothing, so currentStatus keeps its old step.
            networkType == 0 && PortUtils.isWifiConnected() -> {
                currentStatus = mWlanStatus
            }
            networkType == 2 && WifiDirectManager.getInstance().isGroupOwner -> {
                currentStatus = mWifiDirectStatus
            }
            networkType == 1 && WifiApManager.isStarted() -> {
                currentStatus = mWifiApStatus
            }
        }
    }

    /**
     * target is nullable, and a null target makes the tick do nothing; unlike cancelTimer, each
     * tick binds even when nothing changed.
     */
    private class ScanTimerTask(owner: LinkStepManualView, delay: Int) : RefreshHandler<LinkStepManualView>(owner, delay) {
        override fun onRefresh() {
            target?.run {
                updateStatus()
                currentStatus.bindView(this)
            }
        }
    }
}
