/*
 * Implements IChat by forwarding every call to the Chat singleton. init supplies the application
 * context from RippleApi, and loginOut always passes true. ChatImpl is itself a lazily created
 * singleton, kept in a nested holder class.
 */
package com.evterio.anqing.service.chat;

import com.evterio.base.RippleApi;
import com.evterio.base.service.chat.ChatLoginStatusListener;
import com.evterio.base.service.chat.IChat;
import com.evterio.chat.Chat;

public class ChatImpl implements IChat {

    private ChatImpl() {

    }

    public static ChatImpl getInstance() {
        return ChatImpl.ChatImplHolder.INSTANCE;
    }

    @Override
    public boolean isLogined() {
        return Chat.getInstance().isLogined();
    }

    @Override
    public void init() {
        Chat.getInstance().init(RippleApi.getInstance().getContext());
    }

    @Override
    public void loginIn(String userName, String psw, ChatLoginStatusListener chatLoginStatusListener) {
        Chat.getInstance().loginIn(userName, psw, chatLoginStatusListener);
    }

    @Override
    public void loginOut() {
        Chat.getInstance().loginOut(true);
    }

    /**
     * Holder idiom: INSTANCE is built the first time getInstance touches this class, and JVM class
     * initialisation makes sure that happens only once.
     */
    private static class ChatImplHolder {
        public static final ChatImpl INSTANCE = new ChatImpl();
    }
}
