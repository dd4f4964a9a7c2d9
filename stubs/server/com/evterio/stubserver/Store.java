// Stand-in for the app's back end: the in-memory store, seeded from stubs/server/seed.json.
package com.evterio.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/**
 * Named collections of JSON objects (seeded from seed.json, where "{host}" becomes the real host),
 * counters (kind → id → number), sessions, SMS codes and uploaded files. Every method is
 * synchronized: the server's threads and the tests share one store.
 */
public final class Store {
    private final String host;
    private final File dir;
    private JSONObject data;
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() % 1000000 * 1000);
    private final SecureRandom random = new SecureRandom();

    Store(String host) {
        this.host = host;
        this.dir = findDir();
        reset();
    }

    /** The host the server answers on ("http://127.0.0.1:port/"). */
    public String host() {
        return host;
    }

    /** Drops everything written and loads seed.json again. */
    public synchronized void reset() {
        try {
            String text = new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8);
            data = JSON.parseObject(text.replace("{host}", host), Feature.OrderedField);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + new File(dir, "seed.json"), e);
        }
        sessions.clear();
        codes.clear();
        files.clear();
    }

    /** The collection of that name (created empty when absent). */
    public synchronized JSONArray list(String name) {
        JSONArray a = data.getJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            data.put(name, a);
        }
        return a;
    }

    /** The seeded object of that name (created empty when absent). */
    public synchronized JSONObject object(String name) {
        JSONObject o = data.getJSONObject(name);
        if (o == null) {
            o = new JSONObject(true);
            data.put(name, o);
        }
        return o;
    }

    /** The objects of a collection that pass the test, in stored order. */
    public synchronized List<JSONObject> where(String name, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : list(name)) {
            if (o instanceof JSONObject && (test == null || test.test((JSONObject) o))) out.add((JSONObject) o);
        }
        return out;
    }

    /** The first object of a collection whose key equals the value (as text), or null. */
    public synchronized JSONObject find(String name, String key, Object value) {
        if (value == null) return null;
        for (JSONObject o : where(name, null)) {
            if (value.toString().equals(o.getString(key))) return o;
        }
        return null;
    }

    /** Adds an object to the front of a collection (newest first) and returns it. */
    public synchronized JSONObject add(String name, JSONObject o) {
        list(name).add(0, o);
        return o;
    }

    /** Removes the objects that pass the test; returns how many went. */
    public synchronized int remove(String name, Predicate<JSONObject> test) {
        List<JSONObject> gone = where(name, test);
        list(name).removeAll(gone);
        return gone.size();
    }

    /** A new unique id. */
    public String newId() {
        return Long.toString(ids.incrementAndGet());
    }

    /** The counter kind/id (e.g. "pv", "support", "comment"); 0 when never counted. */
    public synchronized int count(String kind, String id) {
        JSONObject k = object("counts").getJSONObject(kind);
        Integer n = k == null || id == null ? null : k.getInteger(id);
        return n == null ? 0 : n;
    }

    /** Adds delta to the counter kind/id and returns the new value. */
    public synchronized int addCount(String kind, String id, int delta) {
        JSONObject counts = object("counts");
        JSONObject k = counts.getJSONObject(kind);
        if (k == null) {
            k = new JSONObject();
            counts.put(kind, k);
        }
        int n = count(kind, id) + delta;
        k.put(id, n);
        return n;
    }

    /** Opens a session for the user and returns its token (the "session" cookie). */
    public synchronized String openSession(String userId) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(token, userId);
        return token;
    }

    /** The user id of a session token, or null. */
    public synchronized String sessionUser(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** Makes an SMS code for the phone, prints it to the log and returns its codeKey. */
    public synchronized String newCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        String key = newId();
        codes.put(key, new String[]{phone, code});
        System.out.println("[stub-server] SMS code for " + phone + ": " + code + " (codeKey " + key + ")");
        return key;
    }

    /** The last SMS code sent to the phone, or null (for tests). */
    public synchronized String lastCode(String phone) {
        String last = null;
        long best = -1;
        for (Map.Entry<String, String[]> e : codes.entrySet()) {
            long k = Long.parseLong(e.getKey());
            if (e.getValue()[0].equals(phone) && k > best) {
                best = k;
                last = e.getValue()[1];
            }
        }
        return last;
    }

    /** True when the code was sent to that phone under that codeKey; a code that passes is used up. */
    public synchronized boolean checkCode(String codeKey, String phone, String code) {
        String[] c = codeKey == null ? null : codes.get(codeKey);
        boolean ok = c != null && c[0].equals(phone) && c[1].equals(code);
        if (ok) codes.remove(codeKey);
        return ok;
    }

    /** Keeps an uploaded file under a new name (keeping its extension) and returns its URL. */
    public synchronized String putFile(String originalName, byte[] bytes) {
        String ext = originalName != null && originalName.lastIndexOf('.') >= 0
                ? originalName.substring(originalName.lastIndexOf('.')) : "";
        String name = "u" + newId() + ext.replaceAll("[^.A-Za-z0-9]", "");
        files.put(name, bytes);
        return host + "files/" + name;
    }

    /** A served file: uploaded ones, then stubs/server/files; null when absent. */
    public synchronized byte[] file(String name) {
        byte[] b = files.get(name);
        if (b != null) return b;
        File f = new File(new File(dir, "files"), name);
        try {
            return name.contains("..") || !f.isFile() ? null : Files.readAllBytes(f.toPath());
        } catch (Exception e) {
            return null;
        }
    }

    /** stubs/server, found from the working directory or from where these classes were loaded. */
    private static File findDir() {
        File cwd = new File("stubs/server");
        if (new File(cwd, "seed.json").isFile()) return cwd;
        try {
            File f = new File(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; f != null; f = f.getParentFile()) {
                File d = new File(f, "stubs/server");
                if (new File(d, "seed.json").isFile()) return d;
            }
        } catch (URISyntaxException | RuntimeException ignored) {
            // fall through
        }
        return cwd;
    }
}
