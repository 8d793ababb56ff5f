/*
 * Accepts every Expect: 100-continue request. HttpService calls verify with an interim 100
 * response, and because nothing changes its status, the client is told to go on and send the body.
 */
package com.brivanix.kuaiya.ws.component.webshareSdk.service.http;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpResponse;

class NoOpInterceptor implements cz.msebera.android.httpclient.protocol.HttpExpectationVerifier {
    final WebShareServer server;

    NoOpInterceptor(WebShareServer webShareServer) {
        server = webShareServer;
    }

    @Override
    public void verify(HttpRequest request, HttpResponse response, cz.msebera.android.httpclient.protocol.HttpContext httpContext) throws HttpException {
    }
}
