// Stand-in for the app's back end: comments, statistics (pv, support, counts), likes and follows (base CommonApi and the shared endpoints).
package com.evterio.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import static com.evterio.stubserver.Routes.*;

/** Comments, counters, likes (pushUp) and follows/collections, acting for the session's user where no id is sent. */
public final class BaseRoutes {
    private BaseRoutes() {}

    public static void register(Routes routes) {
        Store s = routes.store();
        // ---- comments ----
        routes.post("/api/xy/v2/comment/queryCommentByJsonEfficient", r -> ok(page(visibleComments(s, r.param("sid")), r)));
        routes.post("/api/xy/app/v1/queryCommentsByApp", r -> {
            String sid = r.obj("conditionParam").getString("sid");
            JSONObject sort = r.obj("sort");
            return ok(page(Routes.sort(visibleComments(s, sid), sort.isEmpty() ? obj("ctime_Long", -1) : sort), r));
        });
        routes.post("/api/xy/v3/comment/createCommentEfficient", r -> addComment(s, r));
        routes.post("/api/xy/app/v1/createCommentByApp", r -> addComment(s, r));

        // ---- statistics ----
        routes.get("/api/statistic/v1/queryPvUvNumBatch", r -> {
            JSONObject pv = new JSONObject(true);
            for (String id : csv(r.param("beCountIds"))) pv.put(id, s.count("pv", id));
            return ok(obj("pvResults", pv));
        });
        routes.get("/api/statistic/v1/querySupportNumBatch", r -> {
            JSONObject counts = new JSONObject(true);
            for (String id : csv(r.param("beCountIds"))) counts.put(id, s.count("support", id));
            return ok(counts);
        });
        routes.get("/api/statistic/v1/queryStatisticNum", r -> {
            String id = r.param("beCountId"), type = r.param("countType", "pv");
            return ok(obj("num", "comment".equals(type) ? visibleComments(s, id).size() : s.count(type, id)));
        });
        routes.get("/api/statistic/v1/addCount", r -> {
            String id = r.param("beCountId"), type = r.param("countType", "pv");
            if (id == null || id.isEmpty()) return fail(1, "beCountId 不能为空");
            int n = s.addCount(type, id, r.intParam("num", 1));
            return ok(obj("num", "comment".equals(type) ? visibleComments(s, id).size() : n));
        });
        routes.get("/api/statistic/v1/addPv", r -> {
            String id = r.param("beCountId");
            if (id == null || id.isEmpty()) return fail(1, "beCountId 不能为空");
            return ok(obj("num", s.addCount("pv", id, 1)));
        });

        // ---- likes (pushUp) ----
        routes.post("/api/xy/v2/pushUp/checkPushUp", r -> ok(obj("checkFlag",
                like(s, r.sessionUser(), r.param("beLikeId")) != null)));
        routes.post("/api/xy/v2/pushUp/createPushUp", r -> {
            String user = r.sessionUser(), id = r.param("beLikeId");
            if (id == null || id.isEmpty()) return fail(1, "beLikeId 不能为空");
            if (user != null && like(s, user, id) != null) return ok(obj("influenceNum", 0));
            if (user != null) s.add("likes", obj("fansId", user, "beLikeId", id, "beLikeName", r.param("beLikeName"),
                    "beLikeType", r.param("beLikeType"), "ctime", now()));
            return ok(obj("influenceNum", 1));
        });
        routes.post("/api/xy/v2/pushUp/deletePushUp", r -> {
            String user = r.sessionUser(), id = r.param("beLikeId");
            int n = user == null ? 0 : s.remove("likes", l -> user.equals(l.getString("fansId")) && id != null && id.equals(l.getString("beLikeId")));
            return ok(obj("influenceNum", n));
        });

        // ---- follows and collections ----
        routes.post("/api/xy/app/v1/checkFollow", r -> ok(obj("checkFlag",
                follow(s, r.sessionUser(), r.param("beFollowedId")) != null)));
        routes.post("/api/xy/app/v1/createFollowByApp", r -> {
            String user = r.sessionUser(), id = r.param("beFollowedId");
            if (user == null) return fail(1, "请先登录");
            if (id == null || id.isEmpty()) return fail(1, "beFollowedId 不能为空");
            JSONObject f = follow(s, user, id);
            if (f == null) f = s.add("follows", obj("fansId", user, "beFollowedId", id, "beFollowedName", r.param("beFollowedName"),
                    "beFollowedType", r.param("beFollowedType", "collection"), "others", r.obj("others"), "ctime", now()));
            return ok(f);
        });
        routes.post("/api/xy/app/v1/cancelFollowByApp", r -> {
            String user = r.sessionUser(), id = r.param("beFollowedId");
            if (user == null) return fail(1, "请先登录");
            int n = s.remove("follows", f -> user.equals(f.getString("fansId")) && id != null && id.equals(f.getString("beFollowedId")));
            return n == 0 ? fail(1, "未关注") : ok(obj("influenceNum", n));
        });
        routes.post("/api/xy/app/v1/queryCollectionList", r -> {
            String fans = r.param("fansId", r.sessionUser()), type = r.param("beFollowedType", "collection");
            JSONArray out = new JSONArray();
            for (JSONObject f : page(s.where("follows", x -> x.getString("fansId") != null && x.getString("fansId").equals(fans)
                    && type.equals(x.getString("beFollowedType"))), r)) {
                JSONObject c = copy(f);
                JSONObject others = f.getJSONObject("others");
                c.remove("others");
                if (others != null) for (String k : others.keySet()) c.putIfAbsent(k, others.get(k));
                c.putIfAbsent("thumbnail", "");
                out.add(c);
            }
            return ok(out);
        });
    }

    /** The comments shown for an item: those whose sid is the item, not held for review or banned, newest first. */
    static List<JSONObject> visibleComments(Store s, String sid) {
        return Routes.sort(s.where("comments", c -> sid != null && sid.equals(c.getString("sid"))
                && !"no".equals(c.getString("isCache")) && !"banned".equals(c.getString("isCache"))), obj("ctime_Long", -1));
    }

    /** The session user's follow of an item, or null. */
    static JSONObject follow(Store s, String user, String id) {
        if (user == null || id == null) return null;
        List<JSONObject> l = s.where("follows", f -> user.equals(f.getString("fansId")) && id.equals(f.getString("beFollowedId")));
        return l.isEmpty() ? null : l.get(0);
    }

    private static JSONObject like(Store s, String user, String id) {
        if (user == null || id == null) return null;
        List<JSONObject> l = s.where("likes", f -> user.equals(f.getString("fansId")) && id.equals(f.getString("beLikeId")));
        return l.isEmpty() ? null : l.get(0);
    }

    /** Keeps a comment (createCommentEfficient / createCommentByApp): refused when the item's comments are closed. */
    private static Object addComment(Store s, Req r) {
        String sid = r.param("sid"), content = r.param("content");
        if (sid == null || sid.isEmpty()) return fail(1, "sid 不能为空");
        if (content == null || content.trim().isEmpty()) return fail(1, "评论内容不能为空");
        if (s.list("closedComments").contains(sid)) return fail(1, "评论已关闭");
        String uid = r.param("doCommentId", r.sessionUser());
        if (uid == null) return fail(1, "请先登录");
        JSONObject user = s.find("users", "id", uid);
        String id = s.newId();
        JSONObject c = obj("_id", id, "commentId", id, "sid", sid, "pid", r.param("pid", sid), "stype", r.param("stype"),
                "ptype", r.param("ptype"), "commentType", r.param("commentType"), "content", content,
                "doCommentId", uid, "doCommentName", r.param("doCommentName", user == null ? "" : user.getString("name")),
                "doCommentPortrait", r.param("doCommentPortrait", user == null ? "" : user.getString("thumbnail")),
                "beCommentedId", r.param("beCommentedId", ""), "beCommentedName", r.param("beCommentedName", ""),
                "ctime", now(), "ctime_Long", System.currentTimeMillis(), "isCache", r.param("isCache", "yes"),
                "status", 1, "status_zh", "已提交", "userId", uid, "userType", r.param("userType"),
                "images", r.json().getJSONArray("images") == null ? new JSONArray() : r.json().getJSONArray("images"),
                "others", r.obj("others"), "companyId", "evterio", "appCode", "news");
        s.add("comments", c);
        return ok(c);
    }
}
