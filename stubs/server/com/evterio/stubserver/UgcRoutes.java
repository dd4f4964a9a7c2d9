// Stand-in for the app's back end: user reports (报料, 二手…), posts written in the app, and the report desk's owner.
package com.evterio.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.evterio.stubserver.Routes.*;

/** UGC reports (createCatalogue → queryContentList / queryByUserIdUGC) and posts (createAppPost → queryPost4page). */
public final class UgcRoutes {
    private UgcRoutes() {}

    public static void register(Routes routes) {
        Store s = routes.store();
        routes.post("/api/ugc/v2/createCatalogue", r -> {
            String src = r.param("src");
            JSONObject action = src == null ? null : s.object("ugcActions").getJSONObject(src);
            if (action == null) return fail(1, "栏目不存在");
            String uid = r.param("fansId", r.sessionUser());
            if (uid == null || uid.isEmpty()) return fail(1, "请先登录");
            JSONObject detail = r.obj("cDetail");
            String html = detail.getString("contentHtml") != null ? detail.getString("contentHtml") : r.param("title", "");
            String text = html.replaceAll("<[^>]*>", "").trim();
            JSONArray images = new JSONArray(), videos = new JSONArray();
            JSONArray medias = r.json().getJSONArray("medias");
            if (medias != null) for (Object o : medias) {
                String url = String.valueOf(o);
                if (url.matches("(?i).*\\.(mp4|3gp|mov|avi|mkv)$")) videos.add(obj("vurl", url, "vh5url", url, "vpicurl", "", "vname", ""));
                else images.add(obj("iurl", url));
            }
            JSONObject user = s.find("users", "id", uid);
            String id = s.newId();
            JSONObject u = obj("_id", id, "docid", id, "title", text, "srcontent", text, "summary", text, "contentHtml", html,
                    "ctime", now(), "pushtime", now(), "utime", now(), "workMark", action.getString("actionName"), "src", src,
                    "ugc_name", detail.getString("ugc_name") != null ? detail.getString("ugc_name") : user == null ? "" : user.getString("name"),
                    "ugc_headimgurl", detail.getString("ugc_headimgurl") != null ? detail.getString("ugc_headimgurl") : user == null ? "" : user.getString("thumbnail"),
                    "ugc_userId", uid, "userid", uid, "author", user == null ? "" : user.getString("name"),
                    "releaseName", user == null ? "" : user.getString("name"), "images", images, "videos", videos,
                    "status", 1, "isRelease", "yes", "likeNum", 0, "source", "app");
            s.add("ugc", u);
            return ok(obj("docid", id));
        });
        routes.get("/api/xy/toc/v1/queryContentList", r -> {
            String mark = r.param("workMark", "");
            return ok(ugcPage(s, s.where("ugc", u -> mark.isEmpty() || mark.equals(u.getString("workMark"))), r));
        });
        routes.get("/api/xy/toc/v1/queryByUserIdUGC", r -> {
            String user = r.sessionUser();
            List<String> marks = csv(r.param("workMarks"));
            return ok(ugcPage(s, s.where("ugc", u -> user != null && user.equals(u.getString("ugc_userId"))
                    && (marks.isEmpty() || marks.contains(u.getString("workMark")))), r));
        });
        routes.any("/api/ugc/catalogue/v1/queryCatalogueById", r -> {
            JSONObject u = s.find("ugc", "docid", r.param("id"));
            return u == null ? fail(1, "内容不存在") : ok(u);
        });
        routes.post("/api/xy/v2/api4wx/getActionInfo", r -> {
            String id = r.param("actionId");
            JSONObject a = id == null ? null : s.object("ugcActions").getJSONObject(id);
            return a == null ? fail(1, "栏目不存在") : ok(a);
        });
        routes.post("/api/xy/app/v1/createAppPost", r -> {
            String uid = r.sessionUser();
            if (uid == null) return fail(1, "请先登录");
            String content = r.param("content");
            if (content == null || content.trim().isEmpty()) return fail(1, "内容不能为空");
            JSONObject label = s.find("labels", "labelId", r.param("labelId"));
            if (label == null) return fail(1, "标签不存在");
            JSONObject user = s.find("users", "id", uid);
            String id = s.newId();
            long t = System.currentTimeMillis();
            JSONArray images = r.json().getJSONArray("images"), videos = r.json().getJSONArray("videos");
            String isCache = r.param("isCache", "no");
            JSONObject p = obj("_id", id, "postId", id, "type", label.getString("labelType"), "labelId", label.getString("labelId"),
                    "moduleId", label.getString("moduleId"), "parents", new JSONArray(java.util.Collections.singletonList(label.getString("labelId"))),
                    "content", content, "images", images == null ? new JSONArray() : images, "videos", videos == null ? new JSONArray() : videos,
                    "ctime", now(), "ctime_Long", t, "utime", now(), "utime_Long", t, "isTop", 0, "isCache", isCache,
                    "status", 1, "status_zh", "yes".equals(isCache) ? "已发布" : "待审核",
                    "releaseName", user.getString("name"), "releasePortrait", user.getString("thumbnail"), "userId", uid,
                    "userName", user.getString("name"), "releaseId", uid, "releaseType", "fans", "remark", "",
                    "likeNum", 0, "commentNum", 0, "lookNum", 0, "companyId", "evterio", "appCode", "news", "order", 0);
            s.add("posts", p);
            return ok(p);
        });
    }

    /** A page of reports with their like (support) counts, as {results, currentPage, totalRecord, pageNum}. */
    private static JSONObject ugcPage(Store s, List<JSONObject> all, Req r) {
        JSONObject doc = pageDoc(Routes.sort(all, obj("ctime", -1)), r);
        List<JSONObject> results = new ArrayList<>();
        for (Object o : (List<?>) doc.get("results")) {
            JSONObject u = copy((JSONObject) o);
            u.put("likeNum", s.count("support", u.getString("docid")));
            results.add(u);
        }
        doc.put("results", results);
        return doc;
    }
}
