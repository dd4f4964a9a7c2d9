package com.evterio.base.service.chat;

/**
 * Told on the main thread how a chat login ended.
 */
public interface ChatLoginStatusListener {

    void onSuccess();

    void onError(int code, String msg);
}
