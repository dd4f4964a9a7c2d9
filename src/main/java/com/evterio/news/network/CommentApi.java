/*
 * Static helpers for comment traffic: reading a comment count, fetching comment settings, posting
 * a comment or reply in two body layouts, and adding one to a count. Calls that need the user read
 * the id, nickname or avatar from the IUserData service at call time, so the values follow whoever
 * is signed in then. Results go straight to the caller's DefaultHttpCallback as raw strings,
 * except in addOneCommentCount, whose reply is only logged.
 */
package com.evterio.news.network;

import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.CommonApi;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.model.BeComment;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;

import java.util.HashMap;
import java.util.Map;

public class CommentApi {

    //获取评论数量
    public static void getCommentSizeTaskNew(String id, DefaultHttpCallback callback) {
        // Sent as request parameters rather than a JSON body; countType comment selects the
        // comment tally for the given id.
        Map<String, String> map = new HashMap<>();
        map.put("beCountId", id);
        map.put("token", "TOKEN");
        map.put("countType", "comment");
        String userId = IService.getService(IUserData.class).getUserId();
        map.put("userId", userId);
        String URL = Api.queryStatisticNum();
        Log.d("TAG", "params " + map.toString());
        DefaultHttpManager.getInstance().callForStringData(1, URL, map, callback);
    }

    public static void requestCommentConfig(DefaultHttpCallback callback) {
        String url = Api.queryArticleByDocId();

        // No parameters are needed; the config comes back as a raw string for the callback to
        // parse.
        DefaultHttpManager.getInstance().callForStringData(1, url, null, callback);

    }

    public static void addCommentTask(String id, String ptype, String isCache, BeComment beComment, String title, String content,
                                      boolean closeComment, final DefaultHttpCallback<String> callback, String stype) {

        // pid is written here and then always overwritten below, by id for a top-level comment or
        // by the replied comment's id.
        JSONObject map = new JSONObject();
        map.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        map.put("timeStamp", System.currentTimeMillis());
        map.put("sid", id);
        map.put("pid", id);
        map.put("stype", stype);
        // A closed comment section forces isCache to banned and ignores the isCache argument.
        if (closeComment) {
            map.put("isCache", "banned");
        } else {
            map.put("isCache", isCache);
        }
        // With no beComment the post is top-level and ptype passes through unchanged; with one, it
        // becomes a reply with ptype comment whatever the caller passed.
        if (beComment == null) {
            map.put("pid", id);
            map.put("beCommentedId", "");
            map.put("beCommentedName", "");
            if ("content".equals(ptype)) {
                ptype = "content";
            }
        } else {
            // Here the parent is the replied comment's beCommentedId, whereas addComment uses
            // beComment.getPid().
            map.put("pid", beComment.getBeCommentedId());
            map.put("beCommentedId", beComment.getBeCommentedId());
            map.put("beCommentedName", beComment.getBeCommentedName());

            ptype = "comment";
        }
        map.put("ptype", ptype);
        map.put("content", content);


        map.put("doCommentId", IService.getService(IUserData.class).getUserId());
        map.put("doCommentName", IService.getService(IUserData.class).getNickName());
        map.put("doCommentPortrait", IService.getService(IUserData.class).getUserHead());

        JSONObject others = new JSONObject();
        others.put("title", title);
        // The content id is appended directly to the H5 base URL, with no separator added.
        others.put("commentLink", CommonApi.getH5Url() + id);
        map.put("others", others);

        String URL = CommonApi.addComment();

        Log.d("http", "params: " + map.toString());
        DefaultHttpManager.getInstance().postJsonStringForData(2, URL, map.toString(), callback);

    }

    /**
     * Second layout of the comment post: it adds userType fans and commentType post, takes the
     * reply parent from getPid(), leaves out commentLink and posts to addCommentNew instead of
     * addComment.
     */
    public static void addComment(String id, String ptype, String isCache, BeComment beComment,
                                  String title, String content,
                                  boolean isClose, String sType, DefaultHttpCallback<String> callback) {

        JSONObject map = new JSONObject();
        map.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        map.put("timeStamp", System.currentTimeMillis());
        map.put("userType", "fans");
        map.put("sid", id);
        map.put("stype", sType);
        map.put("commentType", "post");
        if (isClose) {
            map.put("isCache", "banned");
        } else {
            map.put("isCache", isCache);
        }
        if (beComment == null) {
            map.put("pid", id);
            map.put("beCommentedId", "");
            map.put("beCommentedName", "");
            if ("content".equals(ptype)) {
                ptype = "content";
            }
        } else {
            map.put("pid", beComment.getPid());
            map.put("beCommentedId", beComment.getBeCommentedId());
            map.put("beCommentedName", beComment.getBeCommentedName());
            ptype = "comment";
        }
        map.put("ptype", ptype);
        map.put("content", content);


        map.put("doCommentId", IService.getService(IUserData.class).getUserId());
        map.put("doCommentName", IService.getService(IUserData.class).getNickName());
        map.put("doCommentPortrait", IService.getService(IUserData.class).getUserHead());

        JSONObject others = new JSONObject();
        others.put("title", title);
        map.put("others", others);

        String URL = CommonApi.addCommentNew();

        Log.d("http", "params: " + map.toString());
        DefaultHttpManager.getInstance().postJsonStringForData(2, URL, map.toString(), callback);
    }


    /**
     * Adds one to a counter and does nothing with the outcome beyond logging. Example: ptype
     * "live" sends both type and countType as videoLive; any other ptype sends type content and
     * countType comment.
     */
    public static void addOneCommentCount(String id, BeComment beComment, String ptype, String title) {

        String type = "content";
        String countType = "comment";

        //直播
        if ("live".equals(ptype)) {
            countType = type = "videoLive";
        }

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("appCode", OnAirConsts.PRODUCT_ID);
        map.put("beCountId", id);
        map.put("beCountName", title);
        map.put("companyId", OnAirConsts.COMPANY_ID);
        map.put("countType", countType);
        map.put("num", "1");
        map.put("token", OnAirConsts.ACCESS_TOKEN);
        map.put("type", type);
        String userId = IService.getService(IUserData.class).getUserId();
        map.put("userId", userId);
        String URL = Api.addCount();
        Log.e("TAG", "" + map.toString());
        // The callback only logs, so a failed count is neither retried nor reported to the caller.
        DefaultHttpManager.getInstance().callForStringData(1, URL, map, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String s) {
                Log.d("TAG", "++++++++++1" + s);
            }

            @Override
            public void onResponseError(Throwable e) {
                Log.e("TAG", "++++++++++1 error");
            }
        });

    }
}
