/*
 * Service locator: both static getService overloads forward to the one shared instance, whose
 * concrete subclass decides how an implementation of the requested type is produced.
 */
package com.evterio.base.service;

import android.content.Context;
import android.support.annotation.NonNull;

public abstract class IService {

    public static Context context;

    /**
     * Assigned by a concrete subclass; getService dereferences it directly, so it must be set
     * before the first lookup.
     */
    protected static IService instance;

    @NonNull
    public static <T> T getService(Class<T> service) {
       return instance.getServiceImpl(service);
    }

    @NonNull
    public static <T> T getService(Class<T> service, boolean needNew) {
        return instance.getServiceImpl(service, needNew);
    }

    @NonNull
    protected abstract <T> T getServiceImpl(Class<T> service);
    @NonNull
    protected abstract <T> T getServiceImpl(Class<T> service, boolean needNew);

}
