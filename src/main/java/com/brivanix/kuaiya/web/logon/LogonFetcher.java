/*
 * Fetches the slogon text from the app's API with one GET request. It uses the debug base URL when
 * AppContext.debug is set and passes the package name as a query parameter. It returns the slogon
 * field of the JSON body only for a 200 response with a non-empty body. Any other response, and
 * any Exception or Error, yields null.
 */
package com.brivanix.kuaiya.web.logon;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import app.AppContext;
import app.sdk.common.lib.base.locale.LocaleUtil;
import app.core.ApiConfig;
import app.base.common.core.sdk.api.ApiResponse;
import app.base.common.core.sdk.api.HttpSession;
import app.channel.ChannelUtil;

import com.brivanix.kuaiya.ws.base.app.AppInfo;

import org.json.JSONObject;

public class LogonFetcher {

    public static String fetchSlogon() {
        try {
            String baseUrl = AppContext.debug ? ApiConfig.getDebugBaseUrl() : ApiConfig.getBaseUrl();
            String url = baseUrl.concat("/kynj/dmslogon")
                    .concat("?pkg=").concat(AppInfo.getPackageName());

            ApiResponse response = HttpSession.get(url, buildLogonHeaders());
            if (response.code == 200 && !TextUtils.isEmpty(response.body)) {
                JSONObject json = new JSONObject(response.body);
                return json.optString("slogon");
            }
        } catch (Exception | Error err) {
            err.printStackTrace();
        }
        return null;
    }

    /**
     * Request headers: the app id, the channel, and the language and country joined by an
     * underscore. For example, language en and country US give en_US.
     */
    private static ArrayMap<String, String> buildLogonHeaders() {
        ArrayMap<String, String> headers = new ArrayMap<>();
        headers.put("X-PID", "" + AppInfo.getAppId());
        headers.put("X-CHN", ChannelUtil.getChannel());
        headers.put("X-LAN", LocaleUtil.getLanguage() + "_" + LocaleUtil.getCountry());
        return headers;
    }
}
