package com.evterio.base.http.retrofit.defaultimp;

/**
 * Receives one reply. DefaultHttpManager reads T from the first interface an anonymous
 * implementation declares, so implement this interface directly with a plain class as T.
 */
public interface DefaultHttpCallback<T> {

    /**
     * The parsed body; null when the body is empty or the reply was not 2xx.
     */
    void handleResponse(T data);

    void onResponseError(Throwable t);
}
