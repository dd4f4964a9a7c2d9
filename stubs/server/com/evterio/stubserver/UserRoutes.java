// Stand-in for the app's back end: fans (users): SMS codes, register, login (phone or third party), profile, password, third-party binds.
package com.evterio.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import static com.evterio.stubserver.Routes.*;

/**
 * The fans endpoints. A successful login, register or bind opens a session (cookie "session").
 * SMS codes are printed to the log; register, bind and password reset check them.
 */
public final class UserRoutes {
    private UserRoutes() {}

    private static final String V1 = "/api/xy/fans/v1/";
    static final String PHONE = "phoneLogin", THIRD = "thirdPartyPlatformLogin";

    public static void register(Routes routes) {
        Store s = routes.store();
        routes.post(V1 + "getFansPhoneCode", r -> {
            String phone = r.param("phone");
            if (phone == null || !phone.matches("1\\d{10}")) return fail(1, "手机号格式不正确");
            return ok(obj("codeKey", s.newCode(phone)));
        });
        routes.post("/api/fans/messageCheck", r -> s.checkCode(r.param("codeKey"), r.param("phone"), r.param("code"))
                ? ok(null) : fail(1, "验证码错误"));
        routes.post(V1 + "fanLoginByApp", r -> {
            JSONObject user;
            if (THIRD.equals(r.param("type"))) {
                user = byPlatform(s, r.obj("thirdPartyPlatform"));
                if (user == null) return fail(1, "第三方用户不存在");
            } else {
                user = s.find("users", "phone", r.param("phone"));
                if (user == null || r.param("phone", "").isEmpty()) return fail(1, "用户不存在");
                String pw = user.getString("password");
                if (!user.getBooleanValue("banned") && (pw == null || pw.isEmpty() || !pw.equals(r.param("mmMd5"))))
                    return fail(1, "密码错误");
            }
            if (user.getBooleanValue("banned")) return fail(1, "该用户已被禁止登录");
            r.startSession(user.getString("id"));
            return ok(userJson(user));
        });
        routes.post(V1 + "crearFansByPhone", r -> {
            String phone = r.param("phone");
            if (phone == null || phone.isEmpty()) return fail(1, "手机号不能为空");
            if (!s.checkCode(r.param("codeKey"), phone, r.param("code"))) return fail(1, "验证码错误");
            JSONObject user = s.find("users", "phone", phone);
            if (THIRD.equals(r.param("type"))) {
                JSONObject profile = r.obj("thirdPartyPlatform");
                String platform = profile.getString("platform");
                if (platform == null || profile.getString("uid") == null) return fail(1, "第三方信息不完整");
                JSONObject other = byPlatform(s, profile);
                if (other != null && (user == null || other != user)) return fail(1, "该第三方账号已绑定其他用户");
                if (user == null) user = s.add("users", newUser(s, phone, r.param("name", profile.getString("name")),
                        r.param("thumbnail", profile.getString("iconurl")), r.param("sex", profile.getString("sex")), ""));
                if (user.getBooleanValue("banned")) return fail(1, "该用户已被禁止登录");
                platforms(user).put(platform, profile);
            } else {
                if (user != null) return fail(1, "该手机号已注册");
                String password = r.param("mmMd5");
                if (password == null || password.isEmpty()) return fail(1, "密码不能为空");
                user = s.add("users", newUser(s, phone, r.param("name", "用户" + phone.substring(phone.length() - 4)),
                        r.param("thumbnail", s.host() + "files/default_head.png"), r.param("sex", ""), password));
            }
            r.startSession(user.getString("id"));
            return ok(userJson(user));
        });
        routes.post(V1 + "resetPasswordByPhone", r -> {
            String phone = r.param("phone"), password = r.param("mmMd5");
            if (!s.checkCode(r.param("codeKey"), phone, r.param("code"))) return fail(1, "验证码错误");
            JSONObject user = s.find("users", "phone", phone);
            if (user == null) return fail(1, "用户不存在");
            if (password == null || password.isEmpty()) return fail(1, "密码不能为空");
            user.put("password", password);
            return ok(null);
        });
        routes.post("/api/xy/fans/v2/updateFansById", r -> {
            JSONObject user = s.find("users", "id", r.param("id", r.sessionUser()));
            if (user == null) return fail(1, "用户不存在");
            String phone = r.param("phone");
            if (phone != null) {
                if (!phone.matches("1\\d{10}")) return fail(1, "手机号格式不正确");
                JSONObject other = s.find("users", "phone", phone);
                if (other != null && other != user) return fail(1, "该手机号已被使用");
            }
            for (String k : new String[]{"name", "sex", "phone", "email", "birthday", "thumbnail"}) {
                String v = r.param(k);
                if (v != null) user.put(k, v);
            }
            return ok(userJson(user));
        });
        routes.post(V1 + "updateFansThirdPartyPlatform", r -> {
            JSONObject user = s.find("users", "id", r.param("id", r.sessionUser()));
            if (user == null) return fail(1, "用户不存在");
            JSONObject profile = r.obj("thirdPartyPlatform");
            String platform = profile.getString("platform");
            if (platform == null || profile.getString("uid") == null) return fail(1, "第三方信息不完整");
            JSONObject other = byPlatform(s, profile);
            if (other != null && other != user) return fail(1, "该第三方账号已绑定其他用户");
            platforms(user).put(platform, profile);
            r.startSession(user.getString("id"));
            return ok(userJson(user));
        });
        routes.post(V1 + "unbindFansThirdPartyPlatform", r -> {
            JSONObject user = s.find("users", "id", r.param("id", r.sessionUser()));
            if (user == null) return fail(1, "用户不存在");
            String platform = r.obj("thirdPartyPlatform").getString("platform");
            if (platform == null || platforms(user).remove(platform) == null) return fail(1, "未绑定该平台");
            return ok(userJson(user));
        });
    }

    /** The user object the app saves: no password, the bound platforms' profiles under wx / qq / sina. */
    public static JSONObject userJson(JSONObject u) {
        return obj("id", u.getString("id"), "name", u.getString("name"), "thumbnail", u.getString("thumbnail"),
                "sex", u.getString("sex"), "phone", u.getString("phone"), "email", u.getString("email"),
                "birthday", u.getString("birthday"), "level", u.getIntValue("level"), "clueLevel", u.getIntValue("clueLevel"),
                "isAdmin", u.getBooleanValue("isAdmin"), "thirdPartyPlatform", copy(platforms(u)));
    }

    private static JSONObject platforms(JSONObject u) {
        JSONObject p = u.getJSONObject("thirdPartyPlatform");
        if (p == null) {
            p = new JSONObject(true);
            u.put("thirdPartyPlatform", p);
        }
        return p;
    }

    /** The user bound to a third-party profile (same platform and uid), or null. */
    private static JSONObject byPlatform(Store s, JSONObject profile) {
        String platform = profile.getString("platform"), uid = profile.getString("uid");
        if (platform == null || uid == null) return null;
        for (JSONObject u : s.where("users", null)) {
            JSONObject p = u.getJSONObject("thirdPartyPlatform") == null ? null : u.getJSONObject("thirdPartyPlatform").getJSONObject(platform);
            if (p != null && uid.equals(p.getString("uid"))) return u;
        }
        return null;
    }

    private static JSONObject newUser(Store s, String phone, String name, String thumbnail, String sex, String password) {
        return obj("id", "u" + s.newId(), "name", name, "thumbnail", thumbnail, "sex", sex == null ? "" : sex, "phone", phone,
                "password", password, "email", "", "birthday", "", "level", 1, "clueLevel", 0, "isAdmin", false,
                "thirdPartyPlatform", JSON.parseObject("{}"), "ctime", now());
    }
}
