package com.evterio.usercenter.modify;

import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.usercenter.network.Api;

import org.json.JSONObject;

public class ModifyApi {
    public static void modifyUserInfo(final String type, String info, DefaultHttpCallback<String> listener){
        JSONObject json = new JSONObject();
        try {
            // Put first so "id" is present even if a later put throws.
            json.put("id", IService.getService(IUserData.class).getUserId());

            // Here info must be a JSON object with string "nickname", "thumbnail" and "sex". A
            // missing key is reported to the listener as an error and the request is not sent.
            if(type.equals("thirdPartyPlatform")){
                JSONObject j_ = new JSONObject(info);
                json.put("name",j_.getString("nickname"));
                json.put("thumbnail",j_.getString("thumbnail"));
                json.put("sex",j_.getString("sex"));
                json.put(type,j_);
            }else{
                json.put(type,info);
            }
        } catch (Exception e) {
            listener.onResponseError(e);
            return;
        }
        DefaultHttpManager.getInstance().postJsonStringForData(2, Api.modify(), json.toString(), listener);
    }
}
