// Stand-in for the app's back end: module labels, app modules, posts and join requests (the services tab, shared by the circle and broadcast pages).
package com.evterio.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import static com.evterio.stubserver.Routes.*;

/** Labels under module names, app modules (communist, broadcast), posts with their counts, and branch join requests. */
public final class DiscoveryRoutes {
    private DiscoveryRoutes() {}

    private static final String APP = "/api/xy/app/v1/";

    public static void register(Routes routes) {
        Store s = routes.store();
        routes.post(APP + "queryModuleLabel4Page", r -> {
            JSONObject cond = r.obj("conditionParam");
            String key = r.param("keyWord"), value = r.param("keyValue");
            List<JSONObject> labels = s.where("labels", l -> matches(l, cond) && (key == null || value == null
                    || String.valueOf(l.get(key)).contains(value)));
            return ok(pageDoc(Routes.sort(labels, r.obj("sort")), r));
        });
        routes.get(APP + "queryAppLabelById", r -> {
            JSONObject l = s.find("labels", "labelId", r.param("id"));
            return l == null ? fail(1, "标签不存在") : ok(l);
        });
        routes.post(APP + "queryAppModule4page", r -> ok(pageDoc(Routes.sort(
                s.where("appModules", m -> matches(m, r.obj("conditionParam"))), r.obj("sort")), r)));
        routes.get(APP + "queryAppModuleById", r -> {
            JSONObject m = s.find("appModules", "_id", r.param("id"));
            return m == null ? fail(1, "模块不存在") : ok(m);
        });
        routes.post(APP + "queryPost4page", r -> {
            JSONObject cond = r.obj("conditionParam");
            String label = r.param("labelId");
            List<JSONObject> posts = s.where("posts", p -> matches(p, cond) && (label == null || label.equals(p.getString("labelId"))));
            List<JSONObject> out = new java.util.ArrayList<>();
            for (JSONObject p : page(Routes.sort(posts, r.obj("sort")), r)) out.add(postView(s, p));
            return ok(out);
        });
        routes.get(APP + "queryPostByPostId", r -> {
            JSONObject p = s.find("posts", "postId", r.param("postId"));
            return p == null ? fail(1, "帖子不存在") : ok(postView(s, p));
        });
        routes.post(APP + "queryFansAuthority4page", r -> ok(pageDoc(Routes.sort(
                s.where("authorities", a -> matches(a, r.obj("conditionParam"))), r.obj("sort")), r)));
        routes.post(APP + "queryJoinStatus", r -> ok(authority(s, r.sessionUser(), r.param("authorityId"))));
        routes.post(APP + "applyFansAuthority", r -> {
            String user = r.sessionUser(), id = r.param("authorityId");
            if (user == null) return fail(1, "请先登录");
            JSONObject label = s.find("labels", "labelId", id);
            if (label == null) return fail(1, "支部不存在");
            JSONObject a = authority(s, user, id);
            if (a != null) return fail(1, a.getIntValue("status") == 1 ? "您已加入该支部" : "已申请，请等待审核");
            JSONObject u = s.find("users", "id", user);
            a = obj("_id", s.newId(), "authorityId", id, "authorityName", label.getString("labelName"), "fansId", user,
                    "fansName", u == null ? "" : u.getString("name"), "fansPortrait", u == null ? "" : u.getString("thumbnail"),
                    "fansPhone", u == null ? "" : u.getString("phone"), "status", 2, "status_zh", "待审核",
                    "type", r.param("type", "appLabel"), "chatRoom", label.getString("chatRoom"), "ctime", now(),
                    "ctimeStamp", System.currentTimeMillis(), "companyId", "evterio", "appCode", "news", "source", "app");
            s.add("authorities", a);
            return ok(a);
        });
    }

    /** A user's join request for a label, or null. */
    private static JSONObject authority(Store s, String user, String id) {
        if (user == null || id == null) return null;
        List<JSONObject> l = s.where("authorities", a -> user.equals(a.getString("fansId")) && id.equals(a.getString("authorityId")));
        return l.isEmpty() ? null : l.get(0);
    }

    /** A post with its like (support) and comment counts. */
    static JSONObject postView(Store s, JSONObject post) {
        JSONObject p = copy(post);
        p.put("likeNum", s.count("support", post.getString("postId")));
        p.put("commentNum", BaseRoutes.visibleComments(s, post.getString("postId")).size());
        return p;
    }
}
