package com.evterio.base.manager.userinfo;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.model.UserInfo;

/**
 * Stores a login, register or bind reply in UserInfoManager's store.
 */
public class SaveUserInfoUtils {

    /**
     * Stores the reply's user; a reply without one changes nothing. Storing an id logs the user in.
     */
    public static void saveUserInfo(UserInfo userInfo) {
        if (userInfo == null || userInfo.getData() == null || TextUtils.isEmpty(userInfo.getData().getId())) {
            return;
        }
        UserInfo.User user = userInfo.getData();
        UserInfoManager.save(UserInfoManager.ID, user.getId());
        UserInfoManager.save(UserInfoManager.NAME, user.getName());
        UserInfoManager.save(UserInfoManager.HEAD, user.getThumbnail());
        UserInfoManager.save(UserInfoManager.SEX, user.getSex());
        UserInfoManager.save(UserInfoManager.PHONE, user.getPhone());
        UserInfoManager.save(UserInfoManager.EMAIL, user.getEmail());
        UserInfoManager.save(UserInfoManager.BIRTHDAY, user.getBirthday());
        UserInfoManager.save(UserInfoManager.LEVEL, user.getLevel());
        UserInfoManager.save(UserInfoManager.CLUE_LEVEL, user.getClueLevel());
        UserInfoManager.save(UserInfoManager.ADMIN, String.valueOf(user.getIsAdmin()));
    }

    /**
     * Stores each platform's profile from the raw reply's data.thirdPartyPlatform ({wx, qq, sina},
     * a platform absent when unbound) as a JSON string, "" for the unbound ones. A reply without a
     * user changes nothing.
     */
    public static void saveThirdPlatformInfo(String rawJson) {
        JSONObject reply;
        try {
            reply = JSON.parseObject(rawJson);
        } catch (RuntimeException e) {
            return;
        }
        JSONObject data = reply == null ? null : reply.getJSONObject("data");
        if (data == null) {
            return;
        }
        JSONObject platforms = data.getJSONObject("thirdPartyPlatform");
        UserInfoManager.saveWXLoginInfo(profile(platforms, UserInfoManager.WX));
        UserInfoManager.saveQQLoginInfo(profile(platforms, UserInfoManager.QQ));
        UserInfoManager.saveSinaLoginInfo(profile(platforms, UserInfoManager.SINA));
    }

    private static String profile(JSONObject platforms, String key) {
        JSONObject profile = platforms == null ? null : platforms.getJSONObject(key);
        return profile == null ? "" : profile.toJSONString();
    }
}
