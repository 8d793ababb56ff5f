/*
 * Receives the response of a ScanCodeTask post, on the thread running that task.
 */
package com.brivanix.kuaiya.ws.component.webshareSdk.service.http;

import app.base.common.core.sdk.api.ApiResponse;

public interface ScanResultCallback {
    public void onResult(ApiResponse result);
}
