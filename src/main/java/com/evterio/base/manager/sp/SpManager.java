/*
 * A lazily made singleton that gives typed reads and writes on one private SharedPreferences file.
 * Each call looks the file up again through RippleApi's context, so that context must be set
 * before first use.
 */
package com.evterio.base.manager.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.evterio.base.RippleApi;

/**
 * The app's settings, kept in one SharedPreferences file. A missing String reads as "".
 */
public class SpManager {

    private static final String FILE = "anqing_settings";

    private SpManager() {
    }

    public static SpManager getInstance() {
        // Holder idiom: the JVM creates INSTANCE on the first getInstance call, once and
        // thread-safely.
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final SpManager INSTANCE = new SpManager();
    }

    private SharedPreferences prefs() {
        return RippleApi.getInstance().getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return prefs().getString(key, "");
    }

    /**
     * Reading a key stored with another type throws ClassCastException.
     */
    public long get(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public int get(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void set(String key, String value) {
        // apply() makes the value readable at once but writes it to disk later, without reporting
        // failure.
        prefs().edit().putString(key, value).apply();
    }

    public void set(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public void set(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
