/*
 * Empty-state screen that maps the shared network type to a status object, fills the icon,
 * description and button from it, and lets the user open that network. It follows the
 * activity-scoped live data, stops when released and starts again when shown. On destroy, it may
 * close the network, depending on what was active on entry.
 */
package com.brivanix.kuaiya.web.ui.qrshare.share.empty

import android.arch.lifecycle.ViewModelProviders
import android.widget.ImageView
import android.widget.TextView
import com.brivanix.kuaiya.web.R
import com.brivanix.kuaiya.web.ui.qrshare.QrShareViewModel
import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApManager
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment
import com.brivanix.kuaiya.ws.component.view.wsbutton.WsButton
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.drawable.DrawableTintUtil
import app.wifi.WifiDirectManager

class QrEmptyFragment : BaseFragment() {
    override fun getLayoutId(): Int = com.brivanix.kuaiya.filez.R.layout.fragment_qr_empty

    internal lateinit var mViewModel: QrShareViewModel
    /**
     * Set by resolveStatus, which initViews calls before any refresh or destroy reads it.
     */
    internal lateinit var mStatus: ShareStatus

    /**
     * Each status is built lazily on first use and then reused.
     */
    private val mWlanStatus: LocationSettingsStatus by lazy { LocationSettingsStatus() }
    private val mWifiApStatus: WifiApStatus by lazy { WifiApStatus() }
    private val mWifiDirectStatus: WifiDirectStatus by lazy { WifiDirectStatus() }

    /**
     * -1 means that neither a started hotspot nor a group owned by this device was found on entry.
     */
    private var enterNetworkType: Int = -1

    private fun initEnterNetworkType() {
        // This runs on a background dispatcher, so onDestroy can still read -1 if it runs first.
        GlobalScope.launch {
            enterNetworkType =
                if (WifiApManager.isStarted()) {
                    1
                } else if (WifiDirectManager.getInstance().isGroupOwner) {
                    2
                } else {
                    -1
                }
        }
    }

    /**
     * Needs a view. The title resource fills the description and the summary resource fills the
     * button.
     */
    internal fun applyStatusViews() {
        view!!.findViewById<ImageView>(R.id.imageview_network).setImageDrawable(
            DrawableTintUtil.getTintedDrawable(
                mStatus.getIconRes(),
                com.brivanix.kuaiya.filez.R.color.empty_network_icon
            )
        )
        view!!.findViewById<TextView>(R.id.textview_desc).setText(mStatus.getTitleRes())
        view!!.findViewById<WsButton>(R.id.button_empty).setText(mStatus.getSummaryRes())
    }
    /**
     * Unknown types fall back to the WLAN status.
     */
    internal fun resolveStatus() {
        mStatus = when (mViewModel.networkType) {
            0 -> mWlanStatus
            1 -> mWifiApStatus
            2 -> mWifiDirectStatus
            else -> mWlanStatus
        }
    }

    protected fun initClickListeners() {
        view!!.findViewById<WsButton>(R.id.button_empty).setOnClickListener(
            EmptyButtonClickListener(this)
        )
    }

    override fun onDestroy() {
        // 如果热点或者wifi直连并非是进入二维码分享前开启的，则再退出时关闭
        if (enterNetworkType != mViewModel.networkType) {
            mStatus.closeNetwork(context!!)
        }
        super.onDestroy()
    }

    override fun initViews() {
        initClickListeners()
        initEnterNetworkType()
        initViewModel()
        // Must follow initViewModel, because it reads mViewModel.networkType.
        resolveStatus()
    }

    override fun initViewModel() {
        mViewModel = ViewModelProviders.of(activity!!).get(QrShareViewModel::class.java)
        mViewModel.liveData?.observe(this, EmptyViewModelObserver(this))

    }

    // Hidden behind the step state: stops following the network until shown again
    fun release() {
        mViewModel.liveData?.removeObservers(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // A new observer receives the latest value, which re-resolves the status and refreshes
            // the views.
            mViewModel.liveData?.observe(this, EmptyViewModelObserver(this))
        }
    }

}
