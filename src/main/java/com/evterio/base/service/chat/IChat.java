package com.evterio.base.service.chat;

/**
 * The branch chat: its login state, started at the app's start.
 */
public interface IChat {

    boolean isLogined();

    void init();

    void loginIn(String userName, String psw, ChatLoginStatusListener listener);

    void loginOut();
}
