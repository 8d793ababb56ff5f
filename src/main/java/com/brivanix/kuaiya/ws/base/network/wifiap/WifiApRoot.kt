package com.brivanix.kuaiya.ws.base.network.wifiap

/**
 * Rooted devices drive the hotspot through the same hidden WifiManager calls as the legacy way.
 */
class WifiApRoot : WifiApLegacy()
