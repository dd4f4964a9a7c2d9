// Stand-in for the app's back end: media accounts (details with counts, their published items, follows by fans).
package com.evterio.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.evterio.stubserver.Routes.*;

/** Media accounts (keyed by their fansId), their contents, and attentions (fan → account). */
public final class MediaRoutes {
    private MediaRoutes() {}

    private static final String V2 = "/api/xy/fans/v2/";

    public static void register(Routes routes) {
        Store s = routes.store();
        routes.post(V2 + "queryColorfulFansStatus", r -> {
            JSONObject m = s.find("medias", "fansId", r.param("fansId"));
            return m == null ? fail(1, "媒体号不存在") : ok(mediaView(s, m));
        });
        routes.get("/api/xy/toc/v1/getContentOfficial4Page", r -> {
            List<String> owners = csv(r.param("userIds"));
            String mark = r.param("workMark", "");
            List<JSONObject> items = s.where("mediaContents", c -> owners.contains(c.getString("fansId"))
                    && (mark.isEmpty() || mark.equals(c.getString("workMark"))));
            return ok(pageDoc(Routes.sort(items, obj("pushtime", -1)), r));
        });
        routes.post(V2 + "queryColorfulFansAttentionStatus", r -> ok(attention(s, r.param("fansId"), r.param("attentionFansId"))));
        routes.post(V2 + "attention", r -> {
            String fan = r.param("fansId", r.sessionUser()), media = r.param("attentionFansId");
            if (fan == null || fan.isEmpty()) return fail(1, "请先登录");
            if (s.find("medias", "fansId", media) == null) return fail(1, "媒体号不存在");
            JSONObject a = attention(s, fan, media);
            if (a == null) a = s.add("attentions", obj("fansId", fan, "attentionFansId", media, "companyId", r.param("companyId"), "ctime", now()));
            return ok(a);
        });
        routes.post(V2 + "unsubscribe", r -> {
            String fan = r.param("fansId", r.sessionUser()), media = r.param("attentionFansId");
            if (fan == null || fan.isEmpty()) return fail(1, "请先登录");
            return ok(s.remove("attentions", a -> fan.equals(a.getString("fansId")) && String.valueOf(media).equals(a.getString("attentionFansId"))));
        });
        routes.post(V2 + "queryAttentionBloggerList", r -> {
            String fan = r.obj("conditionParam").getString("fansId");
            List<JSONObject> followed = new ArrayList<>();
            for (JSONObject a : s.where("attentions", a -> a.getString("fansId").equals(fan))) {
                JSONObject m = s.find("medias", "fansId", a.getString("attentionFansId"));
                if (m != null) followed.add(mediaView(s, m));
            }
            JSONObject sort = r.obj("sort");
            return ok(pageDoc(Routes.sort(followed, sort), r));
        });
    }

    /** A fan's attention to an account, or null. */
    private static JSONObject attention(Store s, String fan, String media) {
        if (fan == null || media == null) return null;
        List<JSONObject> l = s.where("attentions", a -> fan.equals(a.getString("fansId")) && media.equals(a.getString("attentionFansId")));
        return l.isEmpty() ? null : l.get(0);
    }

    /** A media account with its counts: followers, accounts it follows, published items. */
    static JSONObject mediaView(Store s, JSONObject media) {
        String id = media.getString("fansId");
        JSONObject m = copy(media);
        m.put("volumeOfFollowed", s.where("attentions", a -> id.equals(a.getString("attentionFansId"))).size());
        m.put("volumeOfAttention", s.where("attentions", a -> id.equals(a.getString("fansId"))).size());
        m.put("contentNum", s.where("mediaContents", c -> id.equals(c.getString("fansId"))).size());
        return m;
    }

}
