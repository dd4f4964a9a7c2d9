package com.evterio.anqing.service.userdata;

import android.text.TextUtils;

import com.evterio.base.http.retrofit.interceptor.CookiesInterceptor;
import com.evterio.base.manager.userinfo.UserInfoManager;
import com.evterio.base.service.IService;
import com.evterio.base.service.chat.IChat;
import com.evterio.base.service.userdata.IUserData;

/**
 * Reads the signed-in user from UserInfoManager's store on every call, so a login, a profile edit
 * or a logout shows on every screen at once.
 */
public class UserDataImpl implements IUserData {

    private UserDataImpl() {
    }

    public static UserDataImpl getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final UserDataImpl INSTANCE = new UserDataImpl();
    }

    /**
     * Nothing is held apart from the store, so there is nothing to refresh.
     */
    @Override
    public void updateUserInfo() {
    }

    /**
     * Forgets the user, ends the back end's session and signs the user out of the chat.
     */
    @Override
    public void loginOut() {
        UserInfoManager.clear();
        CookiesInterceptor.clearCookies();
        IService.getService(IChat.class).loginOut();
    }

    @Override
    public boolean isLogined() {
        return !TextUtils.isEmpty(UserInfoManager.getUserId());
    }

    @Override
    public String getUserId() {
        return UserInfoManager.getUserId();
    }

    @Override
    public String getNickName() {
        return UserInfoManager.getNickName();
    }

    @Override
    public String getBirthday() {
        return UserInfoManager.getBirthday();
    }

    @Override
    public String getUserHead() {
        return UserInfoManager.getHeadpic();
    }

    @Override
    public String getSexy() {
        return UserInfoManager.getSex();
    }

    @Override
    public String getEmail() {
        return UserInfoManager.getEmail();
    }

    @Override
    public String getPhoneNum() {
        return UserInfoManager.getPhone();
    }

    @Override
    public String getQQLoginInfo() {
        return UserInfoManager.getQQLoginInfo();
    }

    @Override
    public String getWXLoginInfo() {
        return UserInfoManager.getWXLoginInfo();
    }

    @Override
    public String getSinaLoginInfo() {
        return UserInfoManager.getSinaLoginInfo();
    }

    @Override
    public boolean isAdmin() {
        return UserInfoManager.isAdmin();
    }

    @Override
    public String getLevel() {
        return UserInfoManager.getLevel();
    }

    @Override
    public String getClueLevel() {
        return UserInfoManager.getClueLevel();
    }
}
