package com.evterio.chat;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.chat.ChatLoginStatusListener;

/**
 * The app's chat module: signs in to the chat server (POST host + "chat/login" {user, password},
 * answered with the {code, message, data} envelope) and remembers who is signed in.
 */
public class Chat {

    /** The app's context. */
    private Context context;
    private String user;

    private Chat() {
    }

    public static Chat getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final Chat INSTANCE = new Chat();
    }

    public static String loginUrl() {
        return OnAirConsts.publicUrl() + "chat/login";
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isLogined() {
        return user != null;
    }

    /**
     * The signed-in chat user, null when signed out.
     */
    public String getUser() {
        return user;
    }

    /**
     * The listener hears onSuccess, or onError with the server's code and message (-1 when the
     * server could not be reached).
     */
    public void loginIn(final String userName, String password, final ChatLoginStatusListener listener) {
        JSONObject body = new JSONObject();
        body.put("user", userName);
        body.put("password", password);
        DefaultHttpManager.getInstance().postJsonStringForData(2, loginUrl(), body.toJSONString(),
                new DefaultHttpCallback<String>() {
                    @Override
                    public void handleResponse(String data) {
                        JSONObject reply = TextUtils.isEmpty(data) ? null : JSON.parseObject(data);
                        if (reply != null && reply.getIntValue("code") == 0) {
                            user = userName;
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        } else if (listener != null) {
                            listener.onError(reply == null ? -1 : reply.getIntValue("code"),
                                    reply == null ? "聊天登录失败" : reply.getString("message"));
                        }
                    }

                    @Override
                    public void onResponseError(Throwable t) {
                        if (listener != null) {
                            listener.onError(-1, "聊天服务器连接失败");
                        }
                    }
                });
    }

    /**
     * Forgets the signed-in user (the chat's contract has no sign-out call to make). ChatImpl
     * passes true; the login is forgotten either way.
     */
    public void loginOut(boolean clear) {
        user = null;
    }
}
