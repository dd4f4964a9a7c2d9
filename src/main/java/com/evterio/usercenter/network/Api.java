/*
 * Builds the endpoint URLs for account operations, each one the base address from
 * OnAirConsts.publicUrl(), a fixed path and the suffix from OnAirConsts.faBuAppCode(). Every
 * method rebuilds its string on each call, so a change in either value shows up in the next URL.
 * The returned strings are passed straight to the HTTP manager; RegistFragment, for example, uses
 * getYzm(), regist() and modifyPassword().
 */
package com.evterio.usercenter.network;

import com.evterio.base.onair.OnAirConsts;

public class Api {



    /**
     * Path for phone login; the app code suffix goes directly after the path with nothing between.
     */
    public static String login() {
        return OnAirConsts.publicUrl() +"/api/xy/fans/v1/fanLoginByApp"+ OnAirConsts.faBuAppCode();
    }

    /**
     * Requests a verification code; its JSON response carries the codeKey that the register and
     * reset calls send back.
     */
    public static String getYzm() {
        return OnAirConsts.publicUrl() + "/api/xy/fans/v1/getFansPhoneCode"+ OnAirConsts.faBuAppCode();
    }


    public static String checkYzm() {
        return OnAirConsts.publicUrl() + "/api/fans/messageCheck" + OnAirConsts.faBuAppCode();
    }




    /**
     * Creates an account from phone, code and codeKey.
     */
    public static String regist() {
        return OnAirConsts.publicUrl() + "/api/xy/fans/v1/crearFansByPhone" + OnAirConsts.faBuAppCode();
    }

    /**
     * Sets a new password for a phone after the code has been checked.
     */
    public static String modifyPassword() {
        return OnAirConsts.publicUrl() + "/api/xy/fans/v1/resetPasswordByPhone"+ OnAirConsts.faBuAppCode();
    }

    public static String modify() {
        return OnAirConsts.publicUrl() + "api/xy/fans/v2/updateFansById" + OnAirConsts.faBuAppCode();
    }



    /**
     * 用户绑定第三方账号
     */
    public static String bindThirdPlatform(){
        // Links a third-party account to the current user.
        return  OnAirConsts.publicUrl() + "/api/xy/fans/v1/updateFansThirdPartyPlatform" + OnAirConsts.faBuAppCode();
    }

    /**
     * 解绑第三方账号
     */
    public static String unbindThirdPlatform(){
        return OnAirConsts.publicUrl() + "/api/xy/fans/v1/unbindFansThirdPartyPlatform" + OnAirConsts.faBuAppCode();
    }

    /**
     * 收藏列表
     */
    public static String queryCollectionList(){
        // These later paths are joined to publicUrl() with no leading slash, unlike the earlier
        // ones.
        return OnAirConsts.publicUrl() + "api/xy/app/v1/queryCollectionList"+ OnAirConsts.faBuAppCode();
    }

    /**
     * 关注列表
     */
    public static String queryAttentionBloggerList(){
        return OnAirConsts.publicUrl() + "api/xy/fans/v2/queryAttentionBloggerList" + OnAirConsts.faBuAppCode();
    }

    /**
     * 订阅
     */
    public static String attention(){
        return OnAirConsts.publicUrl() + "api/xy/fans/v2/attention" + OnAirConsts.faBuAppCode();
    }

    /**
     * 取消订阅
     */
    public static String unsubscribe(){
        return OnAirConsts.publicUrl() + "api/xy/fans/v2/unsubscribe" + OnAirConsts.faBuAppCode();
    }



}
