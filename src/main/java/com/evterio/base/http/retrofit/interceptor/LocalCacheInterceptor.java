/*
 * OkHttp interceptor for offline use. With no network, it rewrites the request as only-if-cached
 * with a max-stale of maxStale seconds. OkHttp then serves a stored reply up to that long past
 * expiry, or a 504 reply when none is stored.
 */
package com.evterio.base.http.retrofit.interceptor;

import android.content.Context;

import com.evterio.base.utils.NetUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Without a network, answers from the HTTP cache with replies up to maxStale seconds old.
 */
public class LocalCacheInterceptor implements Interceptor {

    private final int maxStale;
    private final Context context;

    /**
     * @param context null uses the app's context
     */
    public LocalCacheInterceptor(int maxStale, Context context) {
        this.maxStale = maxStale;
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Connectivity is checked per request, so the rule follows the network as it changes.
        boolean online = context == null ? NetUtils.isNetworkAvailable() : NetUtils.isNetworkAvailable(context);
        if (!online) {
            request = request.newBuilder()
                    .cacheControl(new CacheControl.Builder().onlyIfCached().maxStale(maxStale, TimeUnit.SECONDS).build())
                    .build();
        }
        // Online requests pass through unchanged and use the normal cache rules.
        return chain.proceed(request);
    }
}
