/*
 * Acts as the single entry point for hotspot control. It picks one provider when the object first
 * loads and forwards every interface call to it, so callers never choose a backend themselves.
 */
package com.brivanix.kuaiya.ws.base.network.wifiap

import android.content.Context
import app.layout.AndroidGoUtil

object WifiApManager : WifiApProvider {
    override fun isStarted(): Boolean {
        return impl.isStarted()
    }

    /**
     * The checks run in order: Android 8 or later wins even on rooted devices, root comes next,
     * and all other devices use the legacy provider.
     */
    private val impl: WifiApProvider = if (AndroidGoUtil.isAtLeastO()) {
        WifiApAndroid8()
    } else if (AndroidGoUtil.isRootDevice()) {
        WifiApRoot();
    } else {
        WifiApLegacy();
    }

    /**
     * The mode flags are computed once from the chosen provider and never change afterward.
     */
    private val android8Mode = impl is WifiApAndroid8
    private val rootMode = impl is WifiApRoot
    private val legacyMode = impl is WifiApLegacy

    fun isRootMode(): Boolean {
        return rootMode
    }

    /**
     * 判断是否为安卓8热点模式
     */
    fun isAndroid8Mode(): Boolean {
        return android8Mode
    }

    override fun getIpAddress(): String {
        return impl.getIpAddress()
    }

    override fun isEnabled(): Boolean {
        return impl.isEnabled()
    }

    override fun getPassword(context: Context): String? {
        return impl.getPassword(context)
    }

    override fun stop(context: Context) {
        impl.stop(context)
    }

    override fun getSsid(context: Context): String? {
        return impl.getSsid(context)
    }


    override fun start(context: Context): Boolean {
        return impl.start(context)
    }

    override fun release(context: Context) {
        impl.release(context)
    }
}
