// Stand-in for the app's back end: the anchors' circle (a label's detail with its follower, post and like counts).
package com.evterio.stubserver;

import com.alibaba.fastjson.JSONObject;

import static com.evterio.stubserver.Routes.*;

/** queryAppLabelInfo: a label as LabelDetailModel, its counts computed from the stored follows, posts and supports. */
public final class MasterRoutes {
    private MasterRoutes() {}

    public static void register(Routes routes) {
        Store s = routes.store();
        routes.get("/api/xy/app/v1/queryAppLabelInfo", r -> {
            JSONObject l = s.find("labels", "labelId", r.param("id"));
            if (l == null) return fail(1, "标签不存在");
            String id = l.getString("labelId");
            JSONObject d = copy(l);
            d.put("name", l.getString("labelName"));
            d.putIfAbsent("thumbnailUrl", l.getString("labelUrl"));
            d.put("type", l.getString("labelType"));
            d.put("befollowNum", s.where("follows", f -> id.equals(f.getString("beFollowedId")) && "fans".equals(f.getString("beFollowedType"))).size());
            int support = 0, posts = 0;
            for (JSONObject p : s.where("posts", p -> id.equals(p.getString("labelId")) && "yes".equals(p.getString("isCache")))) {
                posts++;
                support += s.count("support", p.getString("postId"));
            }
            d.put("postNum", posts);
            d.put("supportNum", support);
            return ok(d);
        });
    }
}
