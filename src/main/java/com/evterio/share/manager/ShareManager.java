/*
 * Connects the app's share and third-party login interfaces to SocialApi. share shows a
 * ShareNormalDialog; when a platform is picked, shareTo sends the title, description, link and
 * image through SocialApi, and the share listener hears start, then success, error or cancel. The
 * dialog's slider and copy actions go to the action listener. login asks SocialApi for the user's
 * profile and turns it into a JSON string for the login listener. onActivityResult passes activity
 * results on to SocialApi.
 */
package com.evterio.share.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareInfo;
import com.evterio.base.service.thirdlogin.IThirdLogin;
import com.evterio.share.view.ShareNormalDialog;
import com.umeng.socialize.SocialApi;

import java.util.Map;

/**
 * Shares through the share sheet and signs in through WeChat, QQ or Sina, both by way of the
 * social SDK. Each kind of listener is held one at a time.
 */
public class ShareManager implements IShare, IThirdLogin {

    /**
     * Each listener is a single slot: adding one replaces the previous listener, and every
     * callback checks for null, so events that arrive with no listener set are dropped.
     */
    private IShareListener shareListener;
    private IActionListener actionListener;
    private ILoginListener loginListener;

    public ShareManager() {
    }

    /**
     * Shows the share sheet (with its font and copy row when needMoreAction); the chosen platform
     * gets the share, and the share listener hears start and the outcome.
     */
    @Override
    public void share(final Activity activity, final ShareInfo shareInfo) {
        final ShareNormalDialog dialog = new ShareNormalDialog(activity);
        dialog.setListener(new ShareNormalDialog.OnItemClick() {
            @Override
            public void onClick(Platform platform) {
                // The sheet is dismissed before sharing begins, so it is already gone when the
                // platform's screen opens.
                dialog.dismiss();
                shareTo(activity, platform, shareInfo);
            }

            @Override
            public void slid(int percent) {
                if (actionListener != null) {
                    actionListener.zoom(percent);
                }
            }

            @Override
            public void copy() {
                if (actionListener != null) {
                    actionListener.copy();
                }
            }
        });
        dialog.show();
        // needMoreAction decides whether the font slider and the copy row are visible.
        dialog.setActionLayoutVisibilty(shareInfo.needMoreAction);
    }

    private void shareTo(Activity activity, Platform platform, final ShareInfo shareInfo) {
        if (shareListener != null) {
            // start is heard before SocialApi is called. Success, error or cancel follow only when
            // SocialApi calls back.
            shareListener.start();
        }
        SocialApi.get(activity).share(activity, media(platform), shareInfo.title, shareInfo.description,
                shareInfo.pathUrl, shareInfo.imgUrl, new SocialApi.ShareCallback() {
                    @Override
                    public void onResult(SocialApi.Platform platform) {
                        if (shareListener != null) {
                            // The listener gets the ShareInfo that was passed to share. None of
                            // the three callbacks reads the platform argument.
                            shareListener.onSuccess(shareInfo);
                        }
                    }

                    @Override
                    public void onError(SocialApi.Platform platform, String msg) {
                        if (shareListener != null) {
                            shareListener.onError();
                        }
                    }

                    @Override
                    public void onCancel(SocialApi.Platform platform) {
                        if (shareListener != null) {
                            shareListener.onCancel();
                        }
                    }
                });
    }

    /**
     * null removes the listener.
     */
    @Override
    public void addShareListener(IShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void removeShareListener() {
        shareListener = null;
    }

    @Override
    public void addActionListener(IActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void removeActionListener() {
        actionListener = null;
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        SocialApi.get(context).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The login listener hears start, then the profile {"platform":"wx"|"qq"|"sina", "uid", "name",
     * "iconurl", "sex"} (the default head when the platform has no picture), an error or a cancel.
     */
    @Override
    public void login(Activity activity, final Platform platform) {
        if (loginListener != null) {
            loginListener.start();
        }
        // The Platform is turned into SocialApi's value by media() and is named in the JSON by
        // key(). The mapping for the default case differs: SINA goes to media()'s default, while
        // key() gives it its own case.
        SocialApi.get(activity).getProfile(activity, media(platform), new SocialApi.AuthCallback() {
            @Override
            public void onComplete(SocialApi.Platform media, Map<String, String> profile) {
                // Passing true makes the JSONObject keep insertion order, so the keys come out as
                // platform, uid, name, iconurl, sex.
                JSONObject json = new JSONObject(true);
                json.put("platform", key(platform));
                json.put("uid", profile.get("uid"));
                json.put("name", profile.get("name"));
                String icon = profile.get("iconurl");
                // A null or empty icon url is replaced with OnAirConsts.defaultHeadUrl.
                json.put("iconurl", TextUtils.isEmpty(icon) ? OnAirConsts.defaultHeadUrl : icon);
                // The platform's "gender" entry is sent under the key "sex".
                json.put("sex", profile.get("gender"));
                if (loginListener != null) {
                    loginListener.onComplete(json.toJSONString());
                }
            }

            @Override
            public void onError(SocialApi.Platform media, String msg) {
                if (loginListener != null) {
                    loginListener.error(msg);
                }
            }

            @Override
            public void onCancel(SocialApi.Platform media) {
                if (loginListener != null) {
                    loginListener.onCancel();
                }
            }
        });
    }

    @Override
    public void addLoginListener(ILoginListener listener) {
        this.loginListener = listener;
    }

    @Override
    public void removeLoginListener() {
        loginListener = null;
    }

    /**
     * WECHAT, WECHAT_CIRCLE and QQ map one to one; every other value, SINA included, falls to the
     * default and becomes SocialApi's SINA.
     */
    private static SocialApi.Platform media(Platform platform) {
        switch (platform) {
            case WECHAT:
                return SocialApi.Platform.WEIXIN;
            case WECHAT_CIRCLE:
                return SocialApi.Platform.WEIXIN_CIRCLE;
            case QQ:
                return SocialApi.Platform.QQ;
            default:
                return SocialApi.Platform.SINA;
        }
    }

    /**
     * The platform's key in the back end's thirdPartyPlatform object.
     */
    private static String key(Platform platform) {
        // Both WeChat variants and any value not listed give "wx". For example, a login with
        // WECHAT_CIRCLE writes "platform":"wx", and one with QQ writes "qq".
        switch (platform) {
            case QQ:
                return "qq";
            case SINA:
                return "sina";
            default:
                return "wx";
        }
    }
}
