package com.brivanix.kuaiya.ws.component.screen_projection

import android.content.Intent
import app.system.NetworkChecker
import com.brivanix.kuaiya.ws.component.activity.BaseActivity

/**
 * Asks the system for the screen capture grant and hands the answer to ScreenProjection, then
 * closes. It has no layout of its own.
 */
class RequestScreenCaptureActivity : BaseActivity() {

    private val requestCode = 1001

    override fun getLayoutId(): Int = 0

    override fun initData() {
        val manager = NetworkChecker.getMediaProjectionManager(applicationContext)
        startActivityForResult(manager.createScreenCaptureIntent(), requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            ScreenProjection.onActivityResult(resultCode, data)
            finish()
        }
    }
}
