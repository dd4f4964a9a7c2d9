/*
 * Contract for the current user's login state and profile: updateUserInfo refreshes it, loginOut
 * ends the session, and most profile values are returned as Strings.
 */
package com.evterio.base.service.userdata;

public interface IUserData {

    void updateUserInfo();

    void loginOut();

    boolean isLogined();

    String getUserId();

    String getNickName();

    String getBirthday();

    String getUserHead();

    String getSexy();

    String getEmail();

    String getPhoneNum();

    String getQQLoginInfo();

    String getWXLoginInfo();

    String getSinaLoginInfo();

    boolean isAdmin();

    String getLevel();

    String getClueLevel();
}
