// Stand-in for the app's back end: one parsed request (query, JSON, form or multipart body, session).
package com.evterio.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** A request as the routes see it: verb, normalised path, parameters from the query, a form or a JSON body. */
public final class Req {
    /** One part of a multipart body. */
    public static final class Part {
        public final String filename;
        public final byte[] bytes;

        Part(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }

        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    public final String method;
    public final String path;
    public final Map<String, String> query = new LinkedHashMap<>();
    public final Map<String, String> form = new LinkedHashMap<>();
    public final Map<String, Part> parts = new LinkedHashMap<>();
    public final Store store;
    private JSONObject json = new JSONObject(true);
    private final String body;
    private final String sessionToken;
    String setCookie;

    Req(HttpExchange ex, Store store) throws IOException {
        this.store = store;
        method = ex.getRequestMethod().toUpperCase();
        java.net.URI uri = ex.getRequestURI();
        // a request line "//api/x" parses as authority "api": put it back into the path
        path = normalise(uri.getScheme() == null && uri.getRawAuthority() != null
                ? "/" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath());
        decodeForm(ex.getRequestURI().getRawQuery(), query);
        byte[] raw = readAll(ex.getRequestBody());
        body = new String(raw, StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (type.startsWith("multipart/")) {
            parseMultipart(raw, ex.getRequestHeaders().getFirst("Content-Type"));
        } else if (type.contains("x-www-form-urlencoded")) {
            decodeForm(body, form);
        } else if (body.trim().startsWith("{")) {
            try {
                json = JSON.parseObject(body);
            } catch (RuntimeException e) {
                json = new JSONObject(true);
            }
        }
        String token = null;
        for (String h : ex.getRequestHeaders().getOrDefault("Cookie", java.util.Collections.emptyList())) {
            for (String c : h.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("session")) token = kv[1];
            }
        }
        sessionToken = token;
    }

    /** Repeated slashes collapsed, trailing slash dropped, percent-escapes decoded. */
    static String normalise(String rawPath) {
        String p = rawPath == null ? "/" : decode(rawPath).replaceAll("/{2,}", "/");
        if (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p.startsWith("/") ? p : "/" + p;
    }

    /** The JSON body (empty object when the body is no JSON object). */
    public JSONObject json() {
        return json;
    }

    /** The raw body text. */
    public String body() {
        return body;
    }

    /** A parameter from the query, the form, a text part or the JSON body's top level; null when absent. */
    public String param(String name) {
        if (query.containsKey(name)) return query.get(name);
        if (form.containsKey(name)) return form.get(name);
        Part p = parts.get(name);
        if (p != null && p.filename == null) return p.text();
        Object v = json.get(name);
        return v == null ? null : v.toString();
    }

    /** A parameter, or the fallback when absent or empty. */
    public String param(String name, String fallback) {
        String v = param(name);
        return v == null || v.isEmpty() ? fallback : v;
    }

    /** An int parameter, or the fallback when absent or no number. */
    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** A JSON object inside the body (e.g. "conditionParam"), never null. */
    public JSONObject obj(String name) {
        Object v = json.get(name);
        if (v instanceof JSONObject) return (JSONObject) v;
        if (v instanceof String && ((String) v).trim().startsWith("{")) return JSON.parseObject((String) v);
        String p = form.containsKey(name) ? form.get(name) : query.get(name);
        if (p != null && p.trim().startsWith("{")) return JSON.parseObject(p);
        return new JSONObject(true);
    }

    /** The user id of this request's session cookie, or null. */
    public String sessionUser() {
        return store.sessionUser(sessionToken);
    }

    /** Opens a session for the user and sets the cookie session=token on the reply. */
    public void startSession(String userId) {
        setCookie = "session=" + store.openSession(userId) + "; Path=/";
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void decodeForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            into.put(decode(kv[0].replace("+", " ")), kv.length > 1 ? decode(kv[1].replace("+", " ")) : "");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private void parseMultipart(byte[] raw, String contentType) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) return;
        String boundary = contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(raw, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // the CRLF before the delimiter
            byte[] bytes = java.util.Arrays.copyOfRange(raw, headEnd + 4, Math.max(headEnd + 4, dataEnd));
            String name = attr(head, "name");
            if (name != null) parts.put(name, new Part(attr(head, "filename"), bytes));
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
