package com.evterio.anqing;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.anqing.network.Api;
import com.evterio.anqing.service.ServiceImp;
import com.evterio.base.RippleApi;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.musicplay.PlayService;
import com.evterio.base.service.IService;
import com.evterio.base.service.chat.IChat;
import com.evterio.base.ui.image.ImageBinder;
import com.lzy.ninegrid.NineGridView;

/**
 * The app's start: the base library's context and services, the chat, the image grids' loader,
 * the audio player and the comment setting.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // First: the HTTP client, toasts and settings read this context.
        RippleApi.getInstance().init(this, getString(R.string.app_name));
        IService.context = this;
        // Sets IService.instance, which every IService.getService call uses.
        ((ServiceImp) ServiceImp.getInstance()).context = this;
        IService.getService(IChat.class).init();
        NineGridView.setImageLoader(new NineGridView.ImageLoader() {
            @Override
            public void onDisplayImage(Context context, ImageView imageView, String url) {
                ImageBinder.bind(imageView, url, com.evterio.base.R.drawable.default_img);
            }

            @Override
            public Bitmap getCacheImage(String url) {
                return null;
            }
        });
        RippleApi.getInstance().setPlayService(new PlayService());
        queryCommentConfig();
    }

    /** Whether comments show at once ("yes") or after review ("no": the back end's state "1"). */
    private void queryCommentConfig() {
        DefaultHttpManager.getInstance().callForStringData(1, Api.queryConfig(), null, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                JSONObject reply = data == null ? null : JSON.parseObject(data);
                if (reply == null || reply.getIntValue("code") != 0 || reply.getJSONObject("data") == null) {
                    return;
                }
                JSONObject comment = reply.getJSONObject("data").getJSONObject("comment");
                String state = comment == null ? null : comment.getString("state");
                RippleApi.getInstance().setCommentType("1".equals(state) ? "no" : "yes");
            }

            @Override
            public void onResponseError(Throwable t) {
            }
        });
    }
}
