/*
 * Publishes user content as a post, a comment or a catalogue entry, optionally after uploading a
 * video or images. startPublish records the PublishInfo and registers an upload status listener.
 * For VIDEO and IMAGES the upload runs first, and the listener's success or error callback then
 * sends the JSON request; other types send it at once. The request is chosen this way: a non-empty
 * getSrc goes to publishUGC, publishType 1 goes to createCommentByApp, and anything else goes to
 * createNoteByApp. The outcome of each request ends in publishComplete, which closes the
 * ProgressListener, clears isPublishing and posts a RefreshEvent.
 */
package com.evterio.anqing.service.publish;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.event.RefreshEvent;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.model.PublishInfo;
import com.evterio.base.service.IService;
import com.evterio.base.service.publish.IPublish;
import com.evterio.base.service.publish.ProgressListener;
import com.evterio.base.service.upload.IUpload;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.utils.ToastUtils;
import com.evterio.ugc.network.Api;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublishImpl implements IPublish {

    public static final String CANCEL_SIGN = "publish_sign";

    /**
     * Optional. Every use is behind a null check, and cancelPublish sets it back to null.
     */
    private ProgressListener listener;
    /**
     * Set true by startPublish and false by publishComplete or cancelPublish. isPublishing()
     * returns it.
     */
    private boolean isPublishing = false;
    /**
     * The singleton holds one current publish, so a second startPublish overwrites this value.
     * cancelPublish sets it to null so that late upload callbacks return early.
     */
    private PublishInfo currentPublishInfo;
    private PublishInfo.PublishType publishType;

    public static PublishImpl getInstance() {
        return PublishImpl.PublishImplHolder.INSTANCE;
    }

    @Override
    public void startPublish(PublishInfo publishInfo) {
        this.currentPublishInfo = publishInfo;
        isPublishing = true;
        publishType = publishInfo.getType();
        // Registered before any upload starts, so the upload's success or error callback can carry
        // on with the publish request.
        addUploadListener();
        // Only VIDEO reports progress. startProgress resets it to 0, and uploadVideo adds a
        // byte-level progress listener. IMAGES gets no updates until the success callback reports
        // 100.
        if (publishInfo.getType() == PublishInfo.PublishType.VIDEO) {
            startProgress();
            uploadVideo(publishInfo.getVideoLocalPath());
        } else if (publishInfo.getType() == PublishInfo.PublishType.IMAGES) {
            uploadImages(publishInfo.getSource());
        }else {
            if(!TextUtils.isEmpty(currentPublishInfo.getSrc())){
                publishUGC(null);
            }else {
                //根据publishType区分发布评论和发布帖子  1-发布评论 其他-发布帖子
                int type = publishInfo.getPublishType();
                if(type==1){
                    //发布评论
                    createCommentByApp(null);
                }else {
                    //发布帖子
                    createNoteByApp(null);
                }
            }
        }
    }

    /**
     * 发布帖子
     */
    private void createNoteByApp(List<String> urls) {
        // Builds the post body. urls go under videos for the VIDEO type and under images for every
        // other type. They are left out when urls is null or empty, as after an upload error.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("labelId",currentPublishInfo.getId());
        jsonObject.put("content",currentPublishInfo.getContent());
        jsonObject.put("isCache",currentPublishInfo.getIsCache());
        if(null != urls && urls.size()>0){
            if(currentPublishInfo.getType() == PublishInfo.PublishType.VIDEO){
                jsonObject.put("videos",urls);
            }else{
                jsonObject.put("images",urls);
            }
        }
        String url = Api.createAppPost();
        Log.d("http", "url: " + url);
        Log.d("http", "params: " + jsonObject.toJSONString());
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, jsonObject.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                // Every branch, success or failure, ends in publishComplete, so isPublishing is
                // always cleared and the listener always closed.
                if (!TextUtils.isEmpty(data)) {
                    JSONObject jsonObject = JSON.parseObject(data);
                    // getInteger returns an Integer, so a response without a code field throws
                    // when it is unboxed into int.
                    int code = jsonObject.getInteger("code");
                    // The server's message is always shown first, then a fixed success or failure
                    // text.
                    ToastUtils.show(jsonObject.getString("message"));
                    if (code == 0) {
                        // An isCache value of "yes" shows the plain success text. Any other value
                        // adds that the post will become visible later.
                        if(currentPublishInfo != null && "yes".equals(currentPublishInfo.getIsCache())){
                            ToastUtils.show("发帖成功");
                        }else {
                            ToastUtils.show("发帖成功,稍后可见...");
                        }
                        publishComplete();
                    } else {
                        Log.e("yzp", "code: " + code + ", message: " + jsonObject.getString("message"));
                        ToastUtils.show("发帖失败！！");
                        publishComplete();
                    }
                } else {
                    ToastUtils.show("发帖失败！！");
                    publishComplete();
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                Log.e("yzp", String.valueOf(t.getMessage()));
                ToastUtils.show("发帖失败！！");
                t.printStackTrace();
                publishComplete();
            }
        });

    }

    /**
     * Builds a comment body. The PublishInfo id fills sid, pid and beCommentedId, and
     * getCommentType fills both stype and ptype. The commenter's id, name and portrait come from
     * IUserData. Any URLs are sent as images, whatever the upload type.
     */
    private void createCommentByApp(List<String> urls) {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("userType","fans");
        jsonObject.put("sid",currentPublishInfo.getId());
        jsonObject.put("stype",currentPublishInfo.getCommentType());
        jsonObject.put("pid",currentPublishInfo.getId());
        jsonObject.put("ptype",currentPublishInfo.getCommentType());
        jsonObject.put("beCommentedId",currentPublishInfo.getId());
        jsonObject.put("beCommentedName","");
        jsonObject.put("content",currentPublishInfo.getContent());
        if(null != urls && urls.size()>0){
            jsonObject.put("images",urls);
        }
        jsonObject.put("doCommentId", IService.getService(IUserData.class).getUserId());
        jsonObject.put("doCommentName", IService.getService(IUserData.class).getNickName());
        jsonObject.put("doCommentPortrait", IService.getService(IUserData.class).getUserHead());
        jsonObject.put("commentType","post");

        String url = Api.createCommentByApp();
        Log.d("http", "url: " + url);
        Log.d("http", "params: " + jsonObject.toJSONString());
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, jsonObject.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                if (!TextUtils.isEmpty(data)) {
                    JSONObject jsonObject = JSON.parseObject(data);
                    int code = jsonObject.getInteger("code");
                    ToastUtils.show(jsonObject.getString("message"));
                    if (code == 0) {
                        ToastUtils.show("评论成功");
                        publishComplete();
                    } else {
                        Log.e("yzp", "code: " + code + ", message: " + jsonObject.getString("message"));
                        ToastUtils.show("评论失败！！");
                        publishComplete();
                    }
                } else {
                    ToastUtils.show("评论失败！！");
                    publishComplete();
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                Log.e("yzp", String.valueOf(t.getMessage()));
                ToastUtils.show("发布失败！！");
                t.printStackTrace();
                publishComplete();
            }
        });
    }

    @Override
    public PublishInfo.PublishType getPublishType() {
        return publishType;
    }

    private void addUploadListener() {
        // The callbacks follow the same routing as startPublish's no-upload branch. On success
        // they pass the uploaded URLs; on error they pass null, so the content is still published,
        // only without media.
        IService.getService(IUpload.class).addUploadStatusListener(new IUpload.UploadStatusListener() {
            @Override
            public void onSuccess(IUpload.SrcType srcType, List<String> urls) {
                // currentPublishInfo is null after cancelPublish, so an upload result that arrives
                // late is ignored.
                if (currentPublishInfo == null) {
                    return;
                }
                if (isListenerNotNull(listener)) {
                    // A finished upload counts as 100 before the publish request is sent.
                    listener.updateProgress(100);
                }
                if(!TextUtils.isEmpty(currentPublishInfo.getSrc())){
                    publishUGC(urls);
                }else {
                    //根据publishType区分发布评论和发布帖子  1-发布评论 其他-发布帖子
                    int type = currentPublishInfo.getPublishType();
                    if(type==1){
                        //发布评论
                        createCommentByApp(urls);
                    }else {
                        //发布帖子
                        createNoteByApp(urls);
                    }
                }
            }

            @Override
            public void onError(IUpload.SrcType srcType, String msg) {
                Log.e("TAG", msg);
                if (currentPublishInfo == null) {
                    return;
                }
                // An upload failure does not stop the publish. The request goes out without media
                // URLs.
                if(!TextUtils.isEmpty(currentPublishInfo.getSrc())){
                    publishUGC(null);
                }else {
                    //根据publishType区分发布评论和发布帖子  1-发布评论 其他-发布帖子
                    int type = currentPublishInfo.getPublishType();
                    if(type==1){
                        //发布评论
                        createCommentByApp(null);
                    }else {
                        //发布帖子
                        createNoteByApp(null);
                    }
                }
            }
        });
    }

    private boolean isListenerNotNull(ProgressListener listener) {
        return listener != null;
    }

    private void uploadImages(List<String> source) {
        IService.getService(IUpload.class).upload(IUpload.SrcType.IMAGE, source);
    }

    /**
     * An empty path or a missing file shows a toast. No upload starts, so no upload callback
     * follows and publishComplete is called directly.
     */
    private void uploadVideo(String videoLocalPath) {
        // file stays null for an empty path. The || below short-circuits, so file.exists() is
        // never called on null.
        File file = TextUtils.isEmpty(videoLocalPath) ? null : new File(videoLocalPath);
        if (TextUtils.isEmpty(videoLocalPath) || !file.exists()) {
            ToastUtils.show("文件不存在");
            publishComplete();
        } else {
            List<String> videoPath = new ArrayList<>();
            videoPath.add(videoLocalPath);
            // This progress listener is added for each video upload.
            IService.getService(IUpload.class).addUploadProgressListener(new IUpload.UploadProgressListener() {
                @Override
                public void onProgress(long currentPosition, long totalLength) {
                    if (isListenerNotNull(listener)) {
                        // Multiplying before dividing keeps precision in long arithmetic. Example:
                        // 250 of 1000 bytes gives 250*100/1000 = 25. A totalLength of 0 throws
                        // ArithmeticException.
                        listener.updateProgress((int)(currentPosition * 100 / totalLength));
                    }
                }
            });
            IService.getService(IUpload.class).upload(IUpload.SrcType.VIDEO, videoPath);
        }
    }

    private void startProgress(){
        if (isListenerNotNull(listener)) {
            listener.updateProgress(0);
            listener.startPublish();
        }
    }

    /**
     * Copies urls into medias, which stays an empty list when urls is null or empty. contentHtml
     * is sent both as title and as cDetail.contentHtml, and the user's id, nickname and head image
     * from IUserData go into the body.
     */
    private void publishUGC(List<String> urls) {
        JSONObject jsonObject = new JSONObject();
        JSONObject detailJO = new JSONObject();
        List<String> medias = new ArrayList<>();
        if (null != urls && urls.size() > 0) {
            for (int i = 0; i < urls.size(); i++) {
                String url = urls.get(i);
                medias.add(url);
            }
        }

        jsonObject.put("title", currentPublishInfo.getContentHtml());
        jsonObject.put("src", currentPublishInfo.getSrc());
        jsonObject.put("medias", medias);
        jsonObject.put("fansId", IService.getService(IUserData.class).getUserId());

        detailJO.put("contentHtml", currentPublishInfo.getContentHtml());
        detailJO.put("ugc_name", IService.getService(IUserData.class).getNickName());
        detailJO.put("ugc_headimgurl", IService.getService(IUserData.class).getUserHead());
        detailJO.put("ugc_userId", IService.getService(IUserData.class).getUserId());

        jsonObject.put("cDetail", detailJO);
        String url = Api.getCreateCatalogue();
        Log.d("http", "url: " + url);
        Log.d("http", "params: " + jsonObject.toString());


        DefaultHttpManager.getInstance().postJsonStringForData(2, url, jsonObject.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                if (!TextUtils.isEmpty(data)) {
                    JSONObject jsonObject = JSON.parseObject(data);
                    int code = jsonObject.getInteger("code");
                    ToastUtils.show(jsonObject.getString("message"));
                    if (code == 0) {
                        ToastUtils.show("发布成功, 稍后可见！！");
                        publishComplete();
                    } else {
                        Log.e("yzp", "code: " + code + ", message: " + jsonObject.getString("message"));
                        ToastUtils.show("发布失败！！");
                        publishComplete();
                    }
                } else {
                    ToastUtils.show("发布失败！！");
                    publishComplete();
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                Log.e("yzp", String.valueOf(t.getMessage()));
                ToastUtils.show("发布失败！！");
                t.printStackTrace();
                publishComplete();
            }
        });
    }

    /**
     * Runs after success and failure alike, so any RefreshEvent subscriber is notified either way.
     * Unlike cancelPublish, it keeps listener and currentPublishInfo.
     */
    private void publishComplete() {
        if (isListenerNotNull(listener)) {
            listener.complete();
        }
        isPublishing = false;
        RefreshEvent refreshEvent = new RefreshEvent();
        refreshEvent.refresh = 0;
        EventBus.getDefault().post(refreshEvent);
    }

    @Override
    public boolean isPublishing() {
        return isPublishing;
    }

    @Override
    public void cancelPublish() {
        // Tells the listener it is done before dropping it, cancels the upload, and then clears
        // the publish state. No RefreshEvent is posted. An HTTP request that was already sent is
        // not stopped, and its callback still calls publishComplete.
        if (isListenerNotNull(listener)) {
            listener.complete();
        }
        IService.getService(IUpload.class).cancelUpload();
        listener = null;
        currentPublishInfo = null;
        isPublishing = false;
    }

    @Override
    public void setProgressListener(ProgressListener listener) {
        // Replaces any earlier listener. It has to be set before startPublish for startProgress to
        // see it.
        this.listener = listener;
    }

    /**
     * Holder idiom: the singleton is created when getInstance first loads this class.
     */
    private static class PublishImplHolder {
        public static final PublishImpl INSTANCE = new PublishImpl();
    }
}
