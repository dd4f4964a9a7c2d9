// Stand-in for the app's back end: the news area (channels, module feeds, topics, search, lives, pictures-and-text, activities).
package com.evterio.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.evterio.stubserver.Routes.*;

/** Channels (pages) and their modules, whose data is drawn from the stored articles, topics, lives, short videos and media accounts. */
public final class NewsRoutes {
    private NewsRoutes() {}

    private static final String V1 = "/api/xy/toc/v1/";

    public static void register(Routes routes) {
        Store s = routes.store();
        routes.get(V1 + "queryPages", r -> ok(channels(s.where("pages", p -> !p.getBooleanValue("hidden") && !p.getBooleanValue("column")))));
        routes.get(V1 + "queryHidePage", r -> ok(channels(s.where("pages", p -> p.getBooleanValue("hidden")))));
        routes.get(V1 + "getAllSubscribeColumn", r -> ok(channels(s.where("pages", p -> p.getBooleanValue("column")))));
        routes.get(V1 + "querySubscribersByOpenId", r -> {
            String openId = r.param("openId", "");
            if (!openId.isEmpty() && s.find("users", "id", openId) == null) return fail(1, "用户不存在");
            return ok(obj("columnList", channels(subscribed(s, openId))));
        });
        routes.any(V1 + "updateSubscribersByOpenId", r -> {
            JSONObject user = s.find("users", "id", r.param("openId", r.sessionUser()));
            if (user == null) return fail(1, "用户不存在");
            JSONArray ids = new JSONArray();
            Object list = r.json().get("columnList");
            if (list instanceof JSONArray) {
                for (Object o : (JSONArray) list) ids.add(o instanceof JSONObject ? ((JSONObject) o).getString("_id") : String.valueOf(o));
            } else {
                ids.addAll(csv(r.param("columnIds", r.param("columnList"))));
            }
            user.put("columnIds", ids);
            return ok(obj("columnList", channels(subscribed(s, user.getString("id")))));
        });
        routes.get(V1 + "queryModules", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject m : s.where("modules", m -> m.getString("pageId").equals(r.param("pageId"))))
                out.add(obj("_id", m.getString("_id"), "type", m.getString("type"), "src", m.getString("src"), "name", m.getString("name")));
            return ok(out);
        });
        routes.get(V1 + "queryDatas", r -> {
            JSONObject data = new JSONObject(true);
            for (String spec : csv(r.param("modules"))) {
                String[] p = spec.split("_");
                if (p.length < 3) continue;
                String id = String.join("_", java.util.Arrays.copyOf(p, p.length - 2));
                JSONObject m = s.find("modules", "_id", id);
                if (m == null) continue;
                int pageNo = parse(p[p.length - 2], 1), size = parse(p[p.length - 1], 10);
                data.put(id, obj("docs", "custom".equals(m.getString("collection")) ? m.getJSONObject("custom")
                        : pageDoc(items(s, m), pageNo, size)));
            }
            return ok(data);
        });
        routes.get(V1 + "queryConfig", r -> ok(s.object("config")));
        routes.post(V1 + "queryArticleIsNoComment", r -> {
            JSONArray closed = new JSONArray();
            JSONArray ids = r.json().getJSONArray("docids");
            if (ids != null) for (Object id : ids) if (s.list("closedComments").contains(String.valueOf(id))) closed.add(id);
            return ok(closed);
        });
        routes.get(V1 + "querySpecialDocList", r -> {
            String id = r.param("id");
            List<JSONObject> docs = new ArrayList<>();
            for (String c : new String[]{"articles", "shortVideos"})
                docs.addAll(s.where(c, d -> d.getJSONArray("specialIds") != null && d.getJSONArray("specialIds").contains(id)));
            return ok(pageDoc(docs, r));
        });
        routes.get(V1 + "queryContentGlobal", r -> {
            String k = r.param("keywords", "");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject a : s.where("articles", a -> a.getString("title").contains(k))) found.add(a);
            for (JSONObject c : s.where("mediaContents", c -> c.getString("title").contains(k))) {
                JSONObject a = copy(c);
                a.put("contentType", "official");
                a.put("pushTime", c.getString("pushtime"));
                a.put("source", c.getString("author"));
                found.add(a);
            }
            return ok(pageDoc(found, r));
        });
        routes.post("/api/xy/live/v1/getLiveById", r -> {
            JSONObject live = s.find("lives", "_id", r.param("id"));
            return live == null ? fail(1, "直播不存在") : ok(liveView(s, live));
        });
        routes.get("/api/pictext/v1/queryPictextList", r -> ok(page(Routes.sort(
                s.where("pictexts", p -> p.getString("pid").equals(r.param("pid"))), obj("ctime", -1)), r)));
        routes.post("/api/xy/liveRoomMaterial/v1/queryMaterialByRoomId", r ->
                ok(s.where("materials", m -> m.getString("liveRoomId").equals(r.param("liveRoomId")))));
        routes.post("/api/activity/activity/v1/queryActivityList", r -> ok(pageDoc(s.where("activities", null), r)));
    }

    private static int parse(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** ChannelItem fields of the stored pages. */
    static JSONArray channels(List<JSONObject> pages) {
        JSONArray out = new JSONArray();
        for (JSONObject p : pages)
            out.add(obj("_id", p.getString("_id"), "name", p.getString("name"), "type", p.getString("type"),
                    "pageId", p.getString("pageId"), "outerUrl", p.getString("outerUrl")));
        return out;
    }

    /** A user's subscribed columns; users who chose none (or no user) get the first two columns. */
    private static List<JSONObject> subscribed(Store s, String userId) {
        JSONObject user = userId == null ? null : s.find("users", "id", userId);
        JSONArray ids = user == null ? null : user.getJSONArray("columnIds");
        List<JSONObject> columns = s.where("pages", p -> p.getBooleanValue("column"));
        if (ids == null) return columns.subList(0, Math.min(2, columns.size()));
        List<JSONObject> out = new ArrayList<>();
        for (Object id : ids) for (JSONObject c : columns) if (c.getString("_id").equals(id)) out.add(c);
        return out;
    }

    /** A module's items, in the module's order, from its collection (media accounts with their counts). */
    private static List<JSONObject> items(Store s, JSONObject m) {
        String col = m.getString("collection");
        String key = "articles".equals(col) || "shortVideos".equals(col) ? "docid" : "_id";
        List<JSONObject> out = new ArrayList<>();
        for (Object id : m.getJSONArray("items")) {
            JSONObject o = s.find(col, key, id);
            if (o == null) continue;
            if ("medias".equals(col)) o = MediaRoutes.mediaView(s, o);
            else if ("lives".equals(col)) o = liveView(s, o);
            out.add(o);
        }
        return out;
    }

    /** A live room with its view count. */
    static JSONObject liveView(Store s, JSONObject live) {
        JSONObject l = copy(live);
        l.put("viewCount", s.count("pv", live.getString("_id")));
        return l;
    }
}
