// Stand-in for the app's back end: the update check, and the live pusher's licence server (which always refuses).
package com.evterio.stubserver;

import com.alibaba.fastjson.JSONObject;

import static com.evterio.stubserver.Routes.*;

/** queryAppVersion (the newest stored version) and QUERY_RTMP (a licence check: always refused, never a push address). */
public final class AppRoutes {
    private AppRoutes() {}

    public static void register(Routes routes) {
        Store s = routes.store();
        routes.get("/api/xy/app/v1/queryAppVersion", r -> {
            JSONObject newest = null;
            for (JSONObject v : s.where("versions", null))
                if (newest == null || v.getIntValue("versionCode") > newest.getIntValue("versionCode")) newest = v;
            return newest == null ? fail(1, "没有版本信息") : ok(newest);
        });
        routes.post("/api/live/v1/queryRtmp", r -> {
            String license = r.param("license");
            return fail(1, license == null || license.trim().isEmpty() ? "授权码不能为空" : "授权码无效");
        });
    }
}
