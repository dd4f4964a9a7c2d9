package com.evterio.base.http.retrofit.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.evterio.base.utils.NetUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * With a network, marks GET replies that carry no caching rule of their own as fresh for maxAge
 * seconds. Added as an application interceptor it changes the reply the caller sees, not what the
 * HTTP cache stores.
 */
public class NetworkCacheInterceptor implements Interceptor {

    private final int maxAge;
    private final Context context;

    /**
     * @param context null uses the app's context
     */
    public NetworkCacheInterceptor(int maxAge, Context context) {
        this.maxAge = maxAge;
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        boolean online = context == null ? NetUtils.isNetworkAvailable() : NetUtils.isNetworkAvailable(context);
        if (online && "GET".equals(chain.request().method())
                && TextUtils.isEmpty(response.header("Cache-Control"))) {
            return response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, max-age=" + maxAge)
                    .build();
        }
        return response;
    }
}
