/*
 * Service locator singleton that hands out implementations for interface classes and creates them
 * lazily. getServiceImpl looks the requested class name up in a static map, and on a miss
 * createService adds an entry for the interfaces it knows. IShare and IThirdLogin each get a
 * ShareManager built on the spot, while the other interfaces reuse their implementation's own
 * singleton. The map is static, so every caller shares the same cached objects.
 */
package com.evterio.anqing.service;

import android.content.Context;
import android.support.annotation.NonNull;

import com.evterio.anqing.service.chat.ChatImpl;
import com.evterio.anqing.service.publish.PublishImpl;
import com.evterio.anqing.service.upload.UploadImpl;
import com.evterio.anqing.service.userdata.UserDataImpl;
import com.evterio.base.service.IService;
import com.evterio.base.service.chat.IChat;
import com.evterio.base.service.publish.IPublish;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.thirdlogin.IThirdLogin;
import com.evterio.base.service.upload.IUpload;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.share.manager.ShareManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class ServiceImp extends IService {

    private static final String TAG = "ServiceImp";
    /**
     * Keyed by the fully qualified interface name. Entries are only added, never removed, so a
     * created service is reused by every later lookup.
     */
    private static HashMap<String, Object> services = new HashMap<>();

    public Context context;

    private ServiceImp() {
    }

    public static synchronized IService getInstance() {
        // instance is the field inherited from IService. The synchronized method creates it once,
        // on the first call.
        if(instance == null) {
            instance = new ServiceImp();
        }
        return instance;
    }

    @NonNull
    @Override
    protected <T> T getServiceImpl(Class<T> clazz) {
        String className = clazz.getName();
        // For an interface that createService does not handle, no entry is added, so the lookup
        // below returns null.
        if (!services.containsKey(className)) {
            createService(className);
        }
        return (T) services.get(className);
    }

    @NonNull
    @Override
    protected <T> T getServiceImpl(Class<T> clazz, boolean isNeedNewObject) {
        T service = null;
        String className = clazz.getName();
        if (!services.containsKey(className)) {
            createService(className);
        }
        // false returns the shared cached object. true builds a separate object through
        // reflection.
        if (!isNeedNewObject) {
            service = (T) services.get(className);
        } else {
            try {
                // Builds a fresh object from the cached entry's class, so that class needs a
                // no-argument constructor (private is allowed). If it has none, the exception is swallowed
                // and null is returned. The new object is not cached.
                Constructor<?> constructor = services.get(className).getClass().getDeclaredConstructor();
                constructor.setAccessible(true);
                service = (T) constructor.newInstance();
            } catch (InstantiationException | IllegalAccessException | NoSuchMethodException
                    | InvocationTargetException e) {
            }
        }
        return service;
    }

    private void createService(String cName) {
        // Each call builds a new ShareManager, so IShare and IThirdLogin end up with two distinct
        // objects rather than one shared object.
        if (IShare.class.getName().equals(cName) || IThirdLogin.class.getName().equals(cName)) {
            services.put(cName, new ShareManager());
        } else if (IUserData.class.getName().equals(cName)) {
            services.put(cName, UserDataImpl.getInstance());
        } else if (IUpload.class.getName().equals(cName)) {
            services.put(cName, UploadImpl.getInstance());
        } else if (IPublish.class.getName().equals(cName)) {
            services.put(cName, PublishImpl.getInstance());
        }else if (IChat.class.getName().equals(cName)) {
            services.put(cName, ChatImpl.getInstance());
        }
    }

}
