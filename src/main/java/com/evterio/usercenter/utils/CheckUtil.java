package com.evterio.usercenter.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class CheckUtil {

    /** A mainland mobile number: 11 digits, starting 13 to 19. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean checkPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /** True for a string with something other than blanks in it. */
    public static boolean checkNotNull(String value) {
        return !TextUtils.isEmpty(value) && value.trim().length() > 0;
    }
}
