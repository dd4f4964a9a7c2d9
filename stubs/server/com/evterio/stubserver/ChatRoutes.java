// Stand-in for the app's back end: the chat service (login, a room's messages, send).
package com.evterio.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static com.evterio.stubserver.Routes.*;

/** chat/login {user, password}, chat/messages?room=, chat/send {room, from, text} (only from a signed-in user); messages kept per room. */
public final class ChatRoutes {
    private ChatRoutes() {}

    public static void register(Routes routes) {
        Store s = routes.store();
        routes.post("/chat/login", r -> {
            JSONObject chat = s.object("chat");
            if (s.find("users", "id", r.param("user")) == null) return fail(1, "聊天用户不存在");
            if (!String.valueOf(chat.getString("password")).equals(r.param("password"))) return fail(2, "聊天密码错误");
            if (!online(chat).contains(r.param("user"))) online(chat).add(r.param("user"));
            return ok(obj("user", r.param("user")));
        });
        routes.get("/chat/messages", r -> {
            String room = r.param("room");
            if (room == null || room.isEmpty()) return fail(1, "room 不能为空");
            return ok(sort(s.object("chat").getJSONArray("messages").toJavaList(JSONObject.class).stream()
                    .filter(m -> room.equals(m.getString("room"))).collect(java.util.stream.Collectors.toList()), obj("time", 1)));
        });
        routes.post("/chat/send", r -> {
            String room = r.param("room"), from = r.param("from"), text = r.param("text");
            if (room == null || room.isEmpty() || text == null || text.isEmpty()) return fail(1, "消息不完整");
            if (!online(s.object("chat")).contains(from)) return fail(1, "请先登录聊天");
            JSONObject m = obj("room", room, "from", from, "text", text, "time", now());
            s.object("chat").getJSONArray("messages").add(m);
            return ok(m);
        });
    }

    /** The users signed in to the chat. */
    private static JSONArray online(JSONObject chat) {
        if (chat.getJSONArray("online") == null) chat.put("online", new JSONArray());
        return chat.getJSONArray("online");
    }
}
