/*
 * A callback that receives each value of type T.
 */
package com.evterio.base.http.retrofit.subscribers;

public interface SubscriberOnNextListener<T> {

    void onNext(T t);
}
