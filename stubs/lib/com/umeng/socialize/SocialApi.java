// Stand-in for the social SDK's share and sign-in service (WeChat, QQ, Sina), which is not had.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Shares to and signs in through a social platform. No platform app can be reached here, so a
 * share succeeds when it has something to share, and a sign-in answers with this install's account
 * on that platform: made at the first sign-in, kept in the app's preferences, the same after.
 * Results arrive later on the main thread.
 */
public final class SocialApi {

    public enum Platform {
        WEIXIN, WEIXIN_CIRCLE, QQ, SINA
    }

    public interface ShareCallback {
        void onResult(Platform platform);

        void onError(Platform platform, String msg);

        void onCancel(Platform platform);
    }

    public interface AuthCallback {
        /**
         * @param profile uid, name, iconurl ("" when the platform has no picture) and gender
         *                ("男" or "女")
         */
        void onComplete(Platform platform, Map<String, String> profile);

        void onError(Platform platform, String msg);

        void onCancel(Platform platform);
    }

    private static final SocialApi INSTANCE = new SocialApi();

    private final Handler main = new Handler(Looper.getMainLooper());

    private SocialApi() {
    }

    public static SocialApi get(Context context) {
        return INSTANCE;
    }

    public void share(Activity activity, final Platform platform, String title, String text, String url,
                      String imageUrl, final ShareCallback callback) {
        final boolean hasContent = !TextUtils.isEmpty(url) || !TextUtils.isEmpty(title) || !TextUtils.isEmpty(text);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (hasContent) {
                    callback.onResult(platform);
                } else {
                    callback.onError(platform, "分享内容为空");
                }
            }
        });
    }

    public void getProfile(Activity activity, final Platform platform, final AuthCallback callback) {
        if (platform == Platform.WEIXIN_CIRCLE) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(platform, "该平台不支持登录");
                }
            });
            return;
        }
        SharedPreferences accounts = activity.getSharedPreferences("socialize_accounts", Context.MODE_PRIVATE);
        String key = platform == Platform.WEIXIN ? "wx" : platform == Platform.QQ ? "qq" : "sina";
        String uid = accounts.getString(key, null);
        if (uid == null) {
            uid = key + "-" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            accounts.edit().putString(key, uid).apply();
        }
        String name = platform == Platform.WEIXIN ? "微信用户" : platform == Platform.QQ ? "QQ用户" : "微博用户";
        final Map<String, String> profile = new HashMap<>();
        profile.put("uid", uid);
        profile.put("name", name + uid.substring(uid.length() - 4));
        profile.put("iconurl", "");
        profile.put("gender", "男");
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(platform, profile);
            }
        });
    }

    /**
     * Results of this stand-in come without a round trip through an Activity: nothing waits here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
