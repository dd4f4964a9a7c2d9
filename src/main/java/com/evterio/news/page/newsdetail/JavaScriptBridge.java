/*
 * Methods marked @JavascriptInterface let page script in a WebView open native screens: fullscreen
 * video, an image viewer, a media profile page, a plain web page or another article detail. The
 * context is held only weakly, so the bridge does not keep the activity alive. Image and profile
 * work is posted through HandlerUtils rather than run on the thread the WebView uses for these
 * calls.
 */
package com.evterio.news.page.newsdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.router.Router;
import com.evterio.base.utils.HandlerUtils;
import com.evterio.base.utils.imageShower.ImageShowerUtil;
import com.evterio.news.model.PrewPicsModel;
import com.evterio.news.page.fullscreen.VideoFullScreenActivity;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.utils.JumpUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;

public class JavaScriptBridge {

    private WeakReference<Context> contextWR;

    public JavaScriptBridge(Context context) {
        contextWR = new WeakReference<>(context);
    }

    @JavascriptInterface
    public void fullScreen(String videoUrl, String title) {
        // If the context has been collected, the call returns without doing anything.
        if (contextWR == null || contextWR.get() == null) return;
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("url", videoUrl);
        intent.setClass(contextWR.get(), VideoFullScreenActivity.class);
        // Because of NO_HISTORY, the fullscreen player is not kept in the back stack once the user
        // leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        contextWR.get().startActivity(intent);
    }

    @JavascriptInterface
    public void isAppInner(String msg) {
        Log.d("TAG", "open h5 is in app: " + msg);
    }

    @JavascriptInterface
    public void appPreviewImgs(String imagesInfo) {
        Log.d("TAG", "prewview images: " + imagesInfo);
        // A null model or an empty image list returns before anything is posted, so no viewer
        // opens.
        final PrewPicsModel prewPicsModel = JSON.parseObject(imagesInfo, PrewPicsModel.class);
        if (prewPicsModel == null || prewPicsModel.getImags() == null || prewPicsModel.getImags().size() <= 0)
            return;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The context is read when the runnable runs, not when it is posted, and it is
                // cast to Activity.
                new ImageShowerUtil((Activity) contextWR.get()).show(prewPicsModel.getImags(), prewPicsModel.getIndex());
            }
        };
        HandlerUtils.post(runnable);
    }

    @JavascriptInterface
    public void toOfficialProfile(String mediaNum) {
        Log.d("TAG", "media number info: " + mediaNum);
        // Expects a JSON object with an "ofId" field; that same value is passed under both bundle
        // keys.
        final JSONObject jsonObject = JSON.parseObject(mediaNum);
        final String fansId = jsonObject.getString("ofId");
        HandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putString("MEDIA_NUM_ID", fansId);
                bundle.putString("FANS_ID", fansId);
                Router.launchUserMediaNumDetailActivity(contextWR.get(), bundle);
            }
        });
    }

    @JavascriptInterface
    public void openCommonWeb(String url, String title) {
        WebViewActivity.launch(contextWR.get(), url, title);
    }

    /**
     * 打开新的文章详情
     */
    @android.webkit.JavascriptInterface
    public void openNewContentDetail(String url) {
        String keyWord = "";
        try {
            // Decodes the URL as UTF-8, so "a%20b" becomes "a b". A malformed escape throws
            // IllegalArgumentException, which is caught and printed, and then no detail screen
            // opens.
            keyWord = URLDecoder.decode(url, "UTF-8");
            JumpUtils.jumpDetail(contextWR.get(), keyWord);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
