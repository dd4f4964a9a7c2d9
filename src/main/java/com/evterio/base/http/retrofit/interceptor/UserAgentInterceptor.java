/*
 * Copies each outgoing request with a fixed User-Agent naming the app, the OS release and the
 * device model, then passes the copy on down the OkHttp chain.
 */
package com.evterio.base.http.retrofit.interceptor;

import android.os.Build;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Names the app and the device in every request.
 */
public class UserAgentInterceptor implements Interceptor {

    /**
     * Built once, when the class loads, from the Build fields.
     */
    private static final String USER_AGENT = "anqing-android/" + Build.VERSION.RELEASE + " (" + Build.MODEL + ")";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any User-Agent the request already carries.
        Request request = chain.request().newBuilder()
                .header("User-Agent", USER_AGENT)
                .build();
        return chain.proceed(request);
    }
}
