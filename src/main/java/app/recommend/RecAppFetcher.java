/*
 * Requests the recommended-app list from the app's API and returns the array under the response's
 * data key, or null.
 */
package app.recommend;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import app.AppContext;
import app.sdk.common.lib.base.locale.LocaleUtil;
import app.core.ApiConfig;
import app.channel.ChannelUtil;
import app.base.common.core.sdk.api.ApiResponse;
import app.base.common.core.sdk.api.HttpSession;

import com.brivanix.kuaiya.ws.base.app.AppInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecAppFetcher {

    public static JSONArray fetchRecAppList() {
        try {
            // Example: with a release base URL B, the request goes to B/kynj/dmapp?pkg= followed
            // by this app's package name.
            String api = AppContext.debug ? ApiConfig.getDebugBaseUrl() : ApiConfig.getBaseUrl();
            api = api.concat("/kynj/dmapp")
                    .concat("?pkg=").concat(AppInfo.getPackageName());

            ApiResponse response = HttpSession.get(api, buildHeaders());
            // A status other than 200, an empty body, a missing data array or any thrown error
            // leads to null.
            if (response.code == 200 && !TextUtils.isEmpty(response.body)) {
                JSONObject json = new JSONObject(response.body);
                return json.optJSONArray("data");
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return null;
    }

    private static ArrayMap<String, String> buildHeaders() {
        ArrayMap<String, String> headers = new ArrayMap<>();
        headers.put("X-PID", "8");
        headers.put("X-CHN", ChannelUtil.getChannel());
        // Language and country joined by an underscore, such as zh_CN.
        headers.put("X-LAN", LocaleUtil.getLanguage() + "_" + LocaleUtil.getCountry());
        return headers;
    }

}
