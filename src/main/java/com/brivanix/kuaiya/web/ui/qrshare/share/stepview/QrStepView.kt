/*
 * Compound view that inflates the QR sharing steps layout, routes channel and password clicks
 * through listeners, and hands filling its content to one of three status objects. setNetworkType
 * picks and binds the status; until its first call mStatus is unset, so a channel or password
 * click would throw.
 */
package com.brivanix.kuaiya.web.ui.qrshare.share.stepview

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.web.R.id
import app.drawable.DrawableTintUtil

class QrStepView : RelativeLayout {

    internal lateinit var mStatus: QrStatus
    /**
     * Statuses are created on first use and reused, so switching back rebinds the same instance.
     */
    private val mWlanStatus by lazy { WlanQrStep() }
    private val mWifiAPStatus by lazy { WifiApStatus() }
    private val mWifiDirectStatus by lazy { ChannelQrStep() }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        RelativeLayout.inflate(context, R.layout.dz, this)
        findViewById<TextView>(R.id.textview_channel).setOnClickListener(ChannelClickListener(this))
        findViewById<LinearLayout>(R.id.layout_password).setOnClickListener(PasswordClickListener(this))

        findViewById<ImageView>(R.id.imageview_password).setImageDrawable(DrawableTintUtil.getTintedDrawable(R.drawable.g5, R.color.av))

    }

    fun setNetworkType(networkType: Int) {
        // The check skips the first call, which has no earlier status. Cancelling stops the old
        // coroutine from writing into the shared views after the switch.
        if (::mStatus.isInitialized) mStatus.cancelBind()
        mStatus = when (networkType) {
            0 -> mWlanStatus
            1 -> mWifiAPStatus
            2 -> mWifiDirectStatus
            else -> mWlanStatus
        }
        mStatus.bind(this)
    }
}
