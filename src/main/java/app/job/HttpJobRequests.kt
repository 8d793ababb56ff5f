package app.job

import app.base.common.core.sdk.api.ApiResponse
import app.base.common.core.sdk.api.HttpSession
import app.channel.ChannelUtil
import app.core.ApiConfig
import app.device.DeviceInfo
import app.layout.DeviceUtil
import app.log.Logger
import app.wifi.NetworkUtil
import com.brivanix.kuaiya.ws.base.app.AppInfo
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.HashMap

object HttpJobRequests {

    private const val KEY_PRODUCT_ID = "productId"
    private const val KEY_RESTIME = "rstime"

    private val productIdKey: String get() = KEY_PRODUCT_ID
    private val restimeKey: String get() = KEY_RESTIME

    /**
     * Adds productId and rstime to the body; if str is not JSON, body stays null and is sent that
     * way.
     */
    @Throws(IOException::class)
    fun post(uri: String, str: String?, vcode: String, gent: String): Int {
        var body: JSONObject? = null
        try {
            body = JSONObject(str)
            body.put(productIdKey, AppInfo.getAppId())
            body.put(restimeKey, System.currentTimeMillis())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val rUri = uri.toResolvedUrl()
        Logger.info("pcm", "httpAction, do:$rUri,str:$str")
        val header = buildHeaders()
        // vcode and gent come from the stored body, so they reflect insert time, not send time.
        header["X-VC2"] = vcode
        header["X-GEN"] = gent
        Logger.info("pcm", "header:$header")
        return try {
            HttpSession.post(rUri, header, body).code
        } catch (e: Exception) {
            e.printStackTrace()
            // Failures are reported as the code of a fresh ApiResponse rather than thrown.
            ApiResponse().code
        }.also {
            Logger.info("pcm", "httpAction, result:$it")
        }
    }

    /**
     * Unlike post, sends only X-VC2 and X-GEN and leaves the body without productId or rstime.
     */
    fun put(uri: String, str: String?, vcode: String, gent: String): Int {
        val rUri = uri.toResolvedUrl()
        var body: JSONObject? = null
        try {
            body = JSONObject(str)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val header = HashMap<String, String>()
        header["X-VC2"] = vcode
        header["X-GEN"] = gent
        return try {
            HttpSession.put(rUri, header, body).code
        } catch (e: Exception) {
            e.printStackTrace()
            ApiResponse().code
        }
    }

    // Relative URIs are resolved against the API base URL
    private fun String.toResolvedUrl(): String {
        return if (!startsWith("http://") && !startsWith("https://")) ApiConfig.getBaseUrl() + this else this
    }

    @Throws(IOException::class)
    fun buildHeaders(): HashMap<String, String> {
        val headers = HashMap<String, String>()

        // Device headers are added only when present and non-empty, encoded through DeviceUtil.
        DeviceInfo.getPreferenceRef()?.let {
            if (it.isNotEmpty()) {
                headers["X-MI"] = DeviceUtil.encode(it)
            }
        }

        DeviceInfo.macAddress?.let {
            if (it.isNotEmpty()) {
                headers["X-CM"] = DeviceUtil.encode(it)
            }
        }

        headers["X-VC"] = AppInfo.getVersionCode().toString() + ""
        headers["X-VN"] = AppInfo.getVersionName().toString() + ""
        headers["X-CHN"] = ChannelUtil.getChannel().toString() + ""
        headers["X-PID"] = AppInfo.getAppId().toString() + ""
        headers["X-Network"] = NetworkUtil.getActiveNetworkTypeName().toString() + ""
        // Returns a fresh copy; post adds X-VC2 and X-GEN to it.
        return HashMap(headers)
    }

}
