// Stand-in for the app's back end: file upload (multipart part "file") and the files it serves under files/.
package com.evterio.stubserver;

import static com.evterio.stubserver.Routes.*;

/** POST api/xy/app/v1/uploadFile → data.url; GET files/<name> serves uploads and stubs/server/files. */
public final class FileRoutes {
    private FileRoutes() {}

    public static void register(Routes routes) {
        Store s = routes.store();
        routes.post("/api/xy/app/v1/uploadFile", r -> {
            Req.Part file = r.parts.get("file");
            if (file == null || file.bytes.length == 0) return fail(1, "没有上传文件");
            return ok(obj("url", s.putFile(file.filename, file.bytes)));
        });
        routes.get("/files/*", r -> {
            String name = r.path.substring("/files/".length());
            byte[] b = s.file(name);
            if (b == null) return new Raw(404, "text/plain; charset=utf-8", ("no file " + name).getBytes("UTF-8"));
            return new Raw(200, type(name), b);
        });
    }

    private static String type(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        return "application/octet-stream";
    }
}
