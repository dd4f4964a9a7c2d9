// Stand-in for the app's back end: the H5 pages the detail screens load (article, media item, live, topic, activity, links), built from the stored items.
package com.evterio.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import static com.evterio.stubserver.Routes.*;

/** Plain HTML pages under h5/: the item is looked up by the id in the query (docid or _id); unknown ids give 404. */
public final class H5Routes {
    private H5Routes() {}

    public static void register(Routes routes) {
        Store s = routes.store();
        routes.get("/h5/pages/details/details.html", r -> {
            String id = r.param("docid");
            JSONObject a = s.find("articles", "docid", id);
            if (a == null) a = s.find("shortVideos", "docid", id);
            if (a == null) a = s.find("mediaContents", "docid", id);
            if (a == null) return notFound(id);
            return page(a.getString("title"), "<p class=\"meta\">" + esc(a.getString("source")) + " " + esc(a.getString("pushTime"))
                    + " 阅读 " + s.count("pv", id) + "</p>" + a.getString("content") + media(a));
        });
        routes.get("/h5/pages/officialDetails/details.html", r -> {
            JSONObject a = s.find("mediaContents", "docid", r.param("docid"));
            if (a == null) return notFound(r.param("docid"));
            return page(a.getString("title"), "<p class=\"meta\">" + esc(a.getString("author")) + " " + esc(a.getString("pushtime"))
                    + "</p>" + a.getString("content") + media(a));
        });
        routes.get("/h5/pages/liveDetails/detail.html", r -> {
            JSONObject l = s.find("lives", "_id", r.param("_id"));
            if (l == null) return notFound(r.param("_id"));
            return page(l.getString("roomName"), "<p class=\"meta\">" + esc(l.getString("cuserName")) + " " + esc(l.getString("startTime"))
                    + " - " + esc(l.getString("endTime")) + "</p><p>" + esc(l.getString("desc")) + "</p><img src=\""
                    + esc(l.getString("listImg")) + "\">");
        });
        routes.get("/h5/pages/special/special.html", r -> {
            JSONObject t = s.find("topics", "_id", r.param("_id"));
            if (t == null) return notFound(r.param("_id"));
            StringBuilder b = new StringBuilder("<img src=\"" + esc(t.getString("thumbnailUrl")) + "\"><ul>");
            for (JSONObject a : s.where("articles", a -> a.getJSONArray("specialIds").contains(t.getString("_id"))))
                b.append("<li>").append(esc(a.getString("title"))).append("</li>");
            return page(t.getString("name"), b.append("</ul>").toString());
        });
        routes.get("/h5/pages/activity.html", r -> {
            JSONObject a = s.find("activities", "_id", r.param("_id"));
            if (a == null) return notFound(r.param("_id"));
            return page(a.getString("actionName"), "<img src=\"" + esc(a.getString("activityImg")) + "\"><p>"
                    + esc(a.getString("startTime")) + " - " + esc(a.getString("endTime")) + "</p><p>"
                    + esc(a.getString("votingInstructions")) + "</p>");
        });
        routes.get("/h5/pages/link.html", r -> page(r.param("title", "链接"), "<p>" + esc(r.param("title", "")) + "</p>"));
    }

    private static String media(JSONObject a) {
        StringBuilder b = new StringBuilder();
        JSONArray images = a.getJSONArray("images");
        if (images != null) for (Object o : images) {
            Object url = o instanceof JSONObject ? ((JSONObject) o).get("iurl") : o;
            b.append("<img src=\"").append(esc(String.valueOf(url))).append("\">");
        }
        JSONArray videos = a.getJSONArray("videos");
        if (videos != null) for (Object o : videos)
            b.append("<video controls src=\"").append(esc(String.valueOf(((JSONObject) o).get("vh5url")))).append("\"></video>");
        return b.toString();
    }

    private static Raw page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:16px}.meta{color:#888}img,video{max-width:100%}</style>"
                + "</head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
        return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static Raw notFound(String id) {
        return new Raw(404, "text/html; charset=utf-8", ("<html><body>未找到内容 " + esc(id) + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
