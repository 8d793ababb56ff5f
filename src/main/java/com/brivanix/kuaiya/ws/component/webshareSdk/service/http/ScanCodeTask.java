/*
 * Sends a scanned code to the backend on whatever thread runs the task. The code becomes the path
 * added to ApiConfig's base URL, the given url goes in a JSON body, and the response goes to the
 * optional callback.
 */
package com.brivanix.kuaiya.ws.component.webshareSdk.service.http;

import android.support.v4.util.ArrayMap;

import app.core.ApiConfig;
import app.base.common.core.sdk.api.ApiResponse;
import app.base.common.core.sdk.api.HttpSession;
import app.log2.Logger;

import org.json.JSONObject;

public class ScanCodeTask implements Runnable {
    private static final String TAG = "h";

    private String content;
    private String url;
    private ScanResultCallback callback;

    public ScanCodeTask(String code, String url, ScanResultCallback callback) {
        this.content = code;
        this.url = url;
        this.callback = callback;
    }

    /**
     * A new map is built for every post and holds only a fixed Authorization value.
     */
    private static ArrayMap<String, String> buildHeaders() {
        ArrayMap<String, String> headers = new ArrayMap<>();
        headers.put("Authorization", "erweima");
        return headers;
    }

    @Override
    public void run() {
        Logger.logInfo(TAG, "scan code result is " + content);
        try {
            JSONObject body = new JSONObject();
            body.put("url", url);
            ApiResponse response = HttpSession.post(ApiConfig.getBaseUrl() + content, buildHeaders(), body);
            if (callback != null) {
                callback.onResult(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
