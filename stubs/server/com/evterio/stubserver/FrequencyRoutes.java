// Stand-in for the app's back end: the broadcast tab (TV and live rooms, a radio module's posts).
package com.evterio.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import static com.evterio.stubserver.Routes.*;

/** queryLiveByModuleType (TV channels and paged live rooms) and queryPostByModuleId (a radio module and its posts). */
public final class FrequencyRoutes {
    private FrequencyRoutes() {}

    public static void register(Routes routes) {
        Store s = routes.store();
        routes.post("/api/xy/app/v1/queryLiveByModuleType", r -> {
            JSONArray tv = new JSONArray(), live = new JSONArray();
            for (JSONObject l : s.where("lives", l -> "tv".equals(l.getString("channel")))) tv.add(NewsRoutes.liveView(s, l));
            for (JSONObject l : page(s.where("lives", l -> !"tv".equals(l.getString("channel"))), r)) live.add(NewsRoutes.liveView(s, l));
            return ok(obj("tvList", tv, "liveList", live));
        });
        routes.post("/api/xy/app/v1/queryPostByModuleId", r -> {
            JSONObject m = s.find("appModules", "_id", r.param("moduleId"));
            if (m == null) return fail(1, "模块不存在");
            List<JSONObject> posts = Routes.sort(s.where("posts", p -> m.getString("_id").equals(p.getString("moduleId"))
                    && !"no".equals(p.getString("isCache"))), obj("isTop", -1, "ctime_Long", -1));
            JSONArray list = new JSONArray();
            for (JSONObject p : page(posts, r)) list.add(DiscoveryRoutes.postView(s, p));
            return ok(obj("moduleMap", m, "postList", list));
        });
    }
}
