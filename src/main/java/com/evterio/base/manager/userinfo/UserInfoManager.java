/*
 * Keeps the signed-in user's fields as strings in a private SharedPreferences file, apart from the
 * app settings. SaveUserInfoUtils, in the same package, writes a whole reply through the
 * package-private keys and save(), and the public savers change single fields after profile edits
 * or third-party binds. Every getter goes through get(), so an absent value reads as "". clear()
 * wipes the file, and after that getUserId() reads "" again.
 */
package com.evterio.base.manager.userinfo;

import android.content.Context;
import android.content.SharedPreferences;

import com.evterio.base.RippleApi;

/**
 * The signed-in user's profile, kept in its own SharedPreferences file: the one store that
 * IUserData reads. Missing values read as "".
 */
public class UserInfoManager {

    /**
     * A file of its own means clear() wipes only the user and leaves the settings in SpManager's
     * file alone.
     */
    private static final String FILE = "anqing_user";

    /**
     * The key strings are the names on disk, so renaming one strands values already stored under
     * the old name.
     */
    static final String ID = "id";
    static final String NAME = "name";
    static final String HEAD = "thumbnail";
    static final String SEX = "sex";
    static final String PHONE = "phone";
    static final String EMAIL = "email";
    static final String BIRTHDAY = "birthday";
    static final String LEVEL = "level";
    static final String CLUE_LEVEL = "clueLevel";
    static final String ADMIN = "isAdmin";
    static final String WX = "wx";
    static final String QQ = "qq";
    static final String SINA = "sina";

    private static SharedPreferences prefs() {
        return RippleApi.getInstance().getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    static void save(String key, String value) {
        // A null is stored as "", so a getter can't tell an explicit null from a value never
        // saved.
        prefs().edit().putString(key, value == null ? "" : value).apply();
    }

    private static String get(String key) {
        return prefs().getString(key, "");
    }

    public static void saveNickName(String name) {
        save(NAME, name);
    }

    public static void saveSex(String sex) {
        save(SEX, sex);
    }

    public static void saveEmail(String email) {
        save(EMAIL, email);
    }

    public static void saveBirthday(String birthday) {
        save(BIRTHDAY, birthday);
    }

    public static void saveHeadpic(String url) {
        save(HEAD, url);
    }

    /**
     * A platform's profile JSON; "" when unbound.
     */
    public static void saveQQLoginInfo(String info) {
        save(QQ, info);
    }

    public static void saveWXLoginInfo(String info) {
        save(WX, info);
    }

    public static void saveSinaLoginInfo(String info) {
        save(SINA, info);
    }

    /**
     * An id gets stored only by a successful saveUserInfo, so "" here means nobody is logged in.
     */
    public static String getUserId() {
        return get(ID);
    }

    public static String getNickName() {
        return get(NAME);
    }

    public static String getHeadpic() {
        return get(HEAD);
    }

    public static String getSex() {
        return get(SEX);
    }

    public static String getPhone() {
        return get(PHONE);
    }

    public static String getEmail() {
        return get(EMAIL);
    }

    public static String getBirthday() {
        return get(BIRTHDAY);
    }

    public static String getLevel() {
        return get(LEVEL);
    }

    public static String getClueLevel() {
        return get(CLUE_LEVEL);
    }

    /**
     * SaveUserInfoUtils stores String.valueOf(boolean), "true" or "false". A missing key reads ""
     * and gives false, as "false" does.
     */
    public static boolean isAdmin() {
        return "true".equals(get(ADMIN));
    }

    public static String getQQLoginInfo() {
        return get(QQ);
    }

    public static String getWXLoginInfo() {
        return get(WX);
    }

    public static String getSinaLoginInfo() {
        return get(SINA);
    }

    /**
     * Forgets the user: logged out.
     */
    public static void clear() {
        // This removes every key, including the wx, qq and sina profiles. The removal is written
        // to disk asynchronously.
        prefs().edit().clear().apply();
    }
}
