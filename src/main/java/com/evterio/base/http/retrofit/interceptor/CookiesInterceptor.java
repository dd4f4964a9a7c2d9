/*
 * Keeps the cookie store as one "name=value; name=value" string under a single SpManager key.
 * intercept attaches that string to each outgoing request, and merges each reply's Set-Cookie
 * headers back into it. Only names and values are kept; attributes such as Path or Domain are
 * dropped when saving.
 */
package com.evterio.base.http.retrofit.interceptor;

import android.text.TextUtils;

import com.evterio.base.manager.sp.SpManager;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps the cookies the back end sets (its login session among them) and sends them back with
 * every request. They are kept in SpManager, so the session outlives a restart as the stored user
 * does; clearCookies ends it at logout.
 */
public class CookiesInterceptor implements Interceptor {

    private static final String COOKIES_KEY = "HTTP_COOKIES_KEY";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // The store is read on every request, so a cookie saved from one reply, or cleared at
        // logout, applies from the next request on.
        String cookies = SpManager.getInstance().get(COOKIES_KEY);
        if (!TextUtils.isEmpty(cookies)) {
            builder.header("Cookie", cookies);
        }
        Response response = chain.proceed(builder.build());
        List<String> setCookies = response.headers("Set-Cookie");
        // Only replies that set cookies write to the store.
        if (!setCookies.isEmpty()) {
            saveCookies(setCookies);
        }
        return response;
    }

    /**
     * synchronized so that two replies arriving at once cannot both read the old store and each
     * overwrite the other's change. Each call is a full read, merge and write.
     */
    private static synchronized void saveCookies(List<String> setCookies) {
        Map<String, String> jar = parse(SpManager.getInstance().get(COOKIES_KEY));
        for (String header : setCookies) {
            // Only the part before the first ";" is kept: "sid=abc; Path=/; HttpOnly" becomes
            // "sid=abc".
            String pair = header.split(";", 2)[0].trim();
            int eq = pair.indexOf('=');
            // A header with no "=", or with an empty name, is skipped.
            if (eq <= 0) {
                continue;
            }
            String name = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1).trim();
            // A Max-Age=0 anywhere in the header, matched in any case, or an empty value deletes
            // the cookie. Expires dates are not read.
            boolean expired = header.toLowerCase().contains("max-age=0");
            if (TextUtils.isEmpty(value) || expired) {
                jar.remove(name);
            } else {
                jar.put(name, value);
            }
        }
        StringBuilder sb = new StringBuilder();
        // The LinkedHashMap keeps stored order; a cookie that is set again keeps its old place
        // with the new value.
        for (Map.Entry<String, String> e : jar.entrySet()) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        // An empty store is written as "".
        SpManager.getInstance().set(COOKIES_KEY, sb.toString());
    }

    private static Map<String, String> parse(String cookies) {
        Map<String, String> jar = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(cookies)) {
            // The inverse of the join in saveCookies: split on ";" and trim, so "a=1; b=2" gives
            // a→1 and b→2.
            for (String pair : cookies.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    jar.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
        return jar;
    }

    /**
     * Forgets every cookie, so later requests act for nobody.
     */
    public static synchronized void clearCookies() {
        // intercept treats the empty string as no cookies, so no Cookie header is sent afterwards.
        SpManager.getInstance().set(COOKIES_KEY, "");
    }
}
