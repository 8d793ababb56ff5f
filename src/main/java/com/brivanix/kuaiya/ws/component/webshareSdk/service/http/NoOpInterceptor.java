package com.brivanix.kuaiya.ws.component.webshareSdk.service.http;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.o;
import cz.msebera.android.httpclient.r;

class NoOpInterceptor implements cz.msebera.android.httpclient.g.i {
    final WebShareServer server;

    NoOpInterceptor(WebShareServer webShareServer) {
        server = webShareServer;
    }

    @Override
    public void a(o request, r response, cz.msebera.android.httpclient.g.f_2 httpContext) throws HttpException {
    }
}
