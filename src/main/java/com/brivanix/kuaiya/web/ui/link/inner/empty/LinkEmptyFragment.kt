/*
 * Shows an empty-link screen whose icon, title, description and button text come from one
 * EmptyStatus, chosen by the current network type. initViews picks the status, wires the button
 * and binds the views. A refresh handler then repeats the pick and rebind on its interval, so the
 * screen follows network changes. After each rebind it runs a one-shot automatic open if
 * setNeedAutoOpenNetwork asked for one. The status must be assigned by updateStatus before
 * anything reads it.
 */
package com.brivanix.kuaiya.web.ui.link.inner.empty

import android.widget.ImageView
import android.widget.TextView
import app.link.monitor.ConnectionTypeManager
import core.app.shared.module.base.handler.refresh.RefreshHandler
import app.drawable.DrawableTintUtil
import com.brivanix.kuaiya.web.R
import com.brivanix.kuaiya.web.ui.multiLanguage.LanguageManager2
import com.brivanix.kuaiya.ws.component.activity.BaseActivity
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment
import com.brivanix.kuaiya.ws.component.view.tipview.TipView
import com.brivanix.kuaiya.ws.component.view.wsbutton.WsButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LinkEmptyFragment : BaseFragment() {
    /**
     * Each status is created on its first selection and then reused, so switching between network
     * types keeps the same instances.
     */
    private val mWlanStatus by lazy {
        LocationStatus()
    }
    private val mWifiApStatus by lazy {
        WifiApStatus()
    }
    private val mWifiDirectStatus by lazy {
        WifiDirectStatus()
    }
    private val m4gStatus by lazy {
        DeviceSettingsStatus()
    }

    override fun getLayoutId(): Int {
        return com.brivanix.kuaiya.filez.R.layout.br
    }

    /**
     * Reading this before updateStatus has run throws; initViews and the refresh handler both
     * assign it before use.
     */
    internal lateinit var status: EmptyStatus
    /**
     * One-shot request, consumed by the next refresh through scheduleAutoOpenNetwork.
     */
    private var autoOpenNetwork = false

    fun setNeedAutoOpenNetwork(needAutoOpenNetwork: Boolean) {
        autoOpenNetwork = needAutoOpenNetwork
    }

    /**
     * Opens the current network once, shortly after the flag was set.
     */
    private fun scheduleAutoOpenNetwork() {
        if (!autoOpenNetwork) {
            return
        }
        // Cleared before launching, so refreshes that arrive during the delay don't schedule a
        // second open.
        autoOpenNetwork = false
        GlobalScope.launch(Dispatchers.Main) {
            delay(300)
            // The fragment may be detached during the delay; then nothing is opened.
            val fragmentActivity = activity ?: return@launch
            // Status is read after the delay, so the open uses whichever status the latest refresh
            // chose; true marks it as automatic, unlike the button's false.
            status.openNetworkSettings(fragmentActivity as BaseActivity, true)
        }
    }

    private fun updateStatus() {
        val connectionTypeManager = ConnectionTypeManager.getInstance()
        val networkType = connectionTypeManager.getNetworkType()
        // For example, a type of 2 selects WifiDirectStatus, while 0 or any value outside 1 to 3
        // falls back to LocationStatus.
        status = when (networkType) {
            1 -> {
                mWifiApStatus
            }

            2 -> {
                mWifiDirectStatus
            }

            3 -> {
                m4gStatus
            }

            else -> {
                mWlanStatus
            }
        }
    }

    // The step or success state takes this one's place: the "turning on" progress goes with it
    fun onBeforeHide() {
        (activity as? BaseActivity)?.dismissProgressDialogDelayed()
    }

    /**
     * Needs the fragment's view to exist, since both binders dereference it with view!!.
     */
    internal fun updateViews() {
        bindTipView()
        bindStatusViews()
    }

    private fun bindStatusViews() {
        val imageViewMineEmpty: ImageView = view!!.findViewById<ImageView>(R.id.imageview_network)
        // The status icon is tinted with one fixed color resource before display.
        val tintDrawable = DrawableTintUtil.getTintedDrawable(status.iconRes, com.brivanix.kuaiya.filez.R.color.ar)
        imageViewMineEmpty.setImageDrawable(tintDrawable)
        val tvTips = view!!.findViewById<TextView>(R.id.textview_desc)
        tvTips.setText(status.descriptionRes)
        val buttonOpenWifiAp = view!!.findViewById<WsButton>(R.id.button_empty)
        buttonOpenWifiAp.setText(status.buttonTextRes)
    }

    private fun bindTipView() {
        val tipView = view!!.findViewById<TipView>(R.id.tipview_network)
        val titleRes = status.titleRes
        tipView.setTitle(titleRes)
    }

    override fun initRefreshHandler() {
        refreshHandler = StatusRefreshHandler(this, 200)
    }

    protected fun bindButtonListener() {
        val buttonOpenWifiAp: WsButton = view!!.findViewById<WsButton>(R.id.button_empty)
        buttonOpenWifiAp.setOnClickListener(OpenNetworkClickListener(this))
    }

    override fun registerEventListeners() {
        super.registerEventListeners()
        // A language change only rebinds the texts; the status itself is not picked again here.
        eventListenerProxy.register(LanguageManager2.getInstance(), LanguageSwitchListener(this))
    }

    override fun initViews() {
        // Must run first, because updateViews and the click listener both read status.
        updateStatus()
        bindButtonListener()
        updateViews()
    }

    private class StatusRefreshHandler(target: LinkEmptyFragment, refreshIntervalMs: Int) :
        RefreshHandler<LinkEmptyFragment>(target, refreshIntervalMs) {

        /**
         * Refreshing stops doing work once the target is null or the fragment is destroyed.
         */
        private fun isOwnerGone(fragment: LinkEmptyFragment?): Boolean {
            return fragment == null || fragment.destroyed
        }

        override fun onRefresh() {
            val owner = target
            if (isOwnerGone(owner)) {
                return
            }
            // Order matters: the status is picked again before rebinding, and the auto-open then
            // reads that fresh status.
            owner!!.updateStatus()
            owner.updateViews()
            owner.scheduleAutoOpenNetwork()
        }
    }

}
