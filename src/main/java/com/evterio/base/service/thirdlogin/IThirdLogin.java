package com.evterio.base.service.thirdlogin;

import android.app.Activity;

import com.evterio.base.service.share.IShare;

/**
 * Signs in through WeChat, QQ or Sina and hands over the platform's profile.
 */
public interface IThirdLogin {

    void login(Activity activity, IShare.Platform platform);

    /**
     * One listener at a time: a new one replaces the last.
     */
    void addLoginListener(ILoginListener listener);

    void removeLoginListener();

    interface ILoginListener {

        void start();

        /**
         * @param json the profile: {"platform":"wx"|"qq"|"sina", "uid", "name", "iconurl",
         *             "sex":"男"|"女"}
         */
        void onComplete(String json);

        void error(String msg);

        void onCancel();
    }
}
