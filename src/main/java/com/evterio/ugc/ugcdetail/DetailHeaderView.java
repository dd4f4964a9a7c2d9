/*
 * Builds the header of a user-content detail screen: author, time, text, then either an image grid
 * or a video thumbnail, and a like counter that can be toggled. setData fills the views and calls
 * checkLike, which sets checkFlag from the server. A tap on the like area disables it and calls
 * addLike or cancelLike. On success those call addOneCount, which reports the count change and
 * then shows the server's number. Every handler reads the shared ugcModel, so setData must come
 * before any tap.
 */
package com.evterio.ugc.ugcdetail;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.ViewCountApi;
import com.evterio.base.business.model.Image;
import com.evterio.base.business.model.Video;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.ugc.R;
import com.evterio.ugc.model.UgcModel;
import com.evterio.ugc.network.Api;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailHeaderView extends LinearLayout{

    private TextView name;
    private TextView createTime;
    private TextView content;
    private ImageView userPic;
    private ImageView videoImage;

    private NineGridView nineGridView;
    private FrameLayout videoLayout;
    private TextView likeCount;
    private LinearLayout likeLayout;
    private UgcModel ugcModel;
    /**
     * Whether the current user has already liked this content. It starts false and is set by
     * checkLike, addLike (true) and cancelLike (false).
     */
    private boolean checkFlag = false;

    public DetailHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        View.inflate(context, R.layout.ugc_detail_header_item, this);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        initViews();
    }

    public DetailHeaderView(Context context) {
        this(context, null);
    }

    private void initViews() {
        name = findViewById(R.id.user_name);
        createTime = findViewById(R.id.update_time);
        userPic = findViewById(R.id.user_pic);
        videoImage = findViewById(R.id.videoImage);
        nineGridView = findViewById(R.id.nineGrid);
        content = findViewById(R.id.content);
        videoLayout = findViewById(R.id.videoLayout);
        likeCount = findViewById(R.id.likeCount);
        likeLayout = findViewById(R.id.likeLayout);
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The area stays disabled until a request callback turns it back on, so repeated
                // taps cannot send overlapping requests.
                likeLayout.setEnabled(false);
                // Only a signed-in user with checkFlag set gets a cancel; a user who is not signed
                // in always goes through addLike.
                if (IService.getService(IUserData.class).isLogined()) {//点赞
                    if (checkFlag) { //已点赞时，取消点赞操作
                        cancelLike();
                    } else {
                        addLike();
                    }
                } else {
                    addLike();
                }
            }
        });
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String videoUrl = "";
                //遍历，播放第一个可用的视频
                List<Video> videos = ugcModel.getVideos();
                // The loop stops at the first non-empty vurl. If none is non-empty, videoUrl keeps
                // the last video's value; with an empty list it stays "".
                for (Video video : videos) {
                    videoUrl = video.getVurl();
                    if (!TextUtils.isEmpty(videoUrl)) {
                        break;
                    }
                }
                JZVideoPlayerStandard.startFullscreen(v.getContext(), JZVideoPlayerStandard.class, videoUrl);
            }
        });
    }

    /**
     * 取消点赞操作
     */
    private void cancelLike(){
        String cancelLikeUrl = Api.cancelLike();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        jsonObject.put("timeStamp", System.currentTimeMillis());
        jsonObject.put("beLikeId", ugcModel.getDocid());  //喜欢的文章ID

        DefaultHttpManager.getInstance().postJsonStringForData(2, cancelLikeUrl, jsonObject.toString(), new DefaultHttpCallback<String>() {

            @Override
            public void handleResponse(String data) {
                likeLayout.setEnabled(true);
                Log.d("TAG", "--data:" + data);
                // A response counts as a real cancel only when code is 0, data holds influenceNum,
                // and influenceNum is 1. Every other path shows the failure toast.
                JSONObject j = JSON.parseObject(data);
                if (j != null) {
                    int code = j.getInteger("code");
                    if (0 == code) {
                        JSONObject jData = j.getJSONObject("data");
                        if (jData.containsKey("influenceNum")) {
                            // checkFlag is cleared as soon as influenceNum is present, even when
                            // its value then leads to the failure toast.
                            checkFlag = false;
                            int influenceNum = jData.getInteger("influenceNum");
                            if(influenceNum == 1){ //点赞数-1
                                addOneCount(-1);
                            }else{//数值没改变表示取消点赞失败
                                ToastUtils.show("取消点赞失败");
                            }
                        }else{
                            ToastUtils.show("取消点赞失败");
                        }
                    } else {
                        ToastUtils.show("取消点赞失败");
                    }
                }else{
                    ToastUtils.show("取消点赞失败");
                }
            }

            @Override
            public void onResponseError(Throwable error) {
                likeLayout.setEnabled(true);
                ToastUtils.show("取消点赞失败");
            }
        });
    }

    public void setData(UgcModel ugcModel) {
        this.ugcModel = ugcModel;
        List<Image> images = ugcModel.getImages();
        List<Video> videos = ugcModel.getVideos();
        // Images take priority: when both lists are non-empty, only the grid is shown and the
        // videos are ignored.
        if(images != null && images.size() > 0){
            List<ImageInfo> imageInfo = new ArrayList<>();
            nineGridView.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
            for(Image image:images){
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(image.getIurl());// 缩略图
                info.setBigImageUrl(image.getIurl());// 大图
                imageInfo.add(info);
            }
            nineGridView.setAdapter(new NineGridViewClickAdapter(getContext(), imageInfo));
        }else if(videos != null && videos.size() > 0){
            nineGridView.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams videoLayoutParams = videoImage.getLayoutParams();
            // The thumbnail is half the screen wide with a 9:14 ratio. Example: a 1080 px screen
            // gives width 540 and height 540 * 14 / 9 = 840.
            videoLayoutParams.width = DPUtils.getScreenWidth(getContext()) / 2;
            videoLayoutParams.height = videoLayoutParams.width * 14 / 9;
            videoImage.setLayoutParams(videoLayoutParams);
            // The thumbnail uses the first video's vh5url, while playback in the click listener
            // uses vurl.
            ImageBinder.bindThumbFromVideo(videoImage, ugcModel.getVideos().get(0).getVh5url(), R.drawable.default_img);
        }else{
            nineGridView.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
        }
        createTime.setText(ugcModel.getCtime());
        // The name falls back in this order: ugc_name, then author, then releaseName.
        name.setText(TextUtils.isEmpty(ugcModel.getUgc_name()) ? (TextUtils.isEmpty(ugcModel.getAuthor()) ? ugcModel.getReleaseName() : ugcModel.getAuthor()) : ugcModel.getUgc_name());
        if(!TextUtils.isEmpty(ugcModel.getSrcontent())){
            content.setVisibility(View.VISIBLE);
            content.setText(ugcModel.getSrcontent());
        }else{
            content.setVisibility(View.GONE);
        }
        // The avatar is bound only for a non-empty URL that differs from the default head URL;
        // otherwise userPic keeps the image it already shows.
        if(!TextUtils.isEmpty(ugcModel.getUgc_headimgurl()) && !OnAirConsts.defaultHeadUrl.equals(ugcModel.getUgc_headimgurl())){
            ImageBinder.bindCircleImage(userPic, ugcModel.getUgc_headimgurl(), R.drawable.tx);
        }
        // A count of zero or less shows only the label. Example: 0 gives "点赞", and 7 gives "点赞 7".
        likeCount.setText(ugcModel.getLikeNum() <= 0 ? "点赞" : "点赞 "+ugcModel.getLikeNum());
        checkLike();
    }

    /***
     * 查询是否为点赞状态
     **/
    private void checkLike() {
        String checkUrl = Api.checkLike();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        jsonObject.put("timeStamp", System.currentTimeMillis());
        jsonObject.put("beLikeId", ugcModel.getDocid());  //喜欢的文章ID

        DefaultHttpManager.getInstance().postJsonStringForData(2, checkUrl, jsonObject.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                Log.d("TAG", "--data:" + data);
                JSONObject j = JSON.parseObject(data);
                // checkFlag changes only when code is 0 and data contains checkFlag. A non-zero
                // code leaves it as it was and shows no toast.
                if (j != null) {
                    int code = j.getInteger("code");
                    if (0 == code) {
                        JSONObject jData = j.getJSONObject("data");
                        if (jData.containsKey("checkFlag")) {
                            checkFlag = jData.getBooleanValue("checkFlag");
                        }
                    }
                }else{
                    ToastUtils.show("点赞失败");
                }
            }

            @Override
            public void onResponseError(Throwable error) {
                ToastUtils.show("点赞失败");
            }
        });
    }

    /***
     * 添加点赞标记
     */
    private void addLike() {
        String likeUrl = Api.addLike();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        jsonObject.put("timeStamp", System.currentTimeMillis());
        jsonObject.put("beLikeId", ugcModel.getDocid());  //喜欢的文章ID
        jsonObject.put("beLikeName", ugcModel.getTitle());
        jsonObject.put("beLikeType", "content");

        DefaultHttpManager.getInstance().postJsonStringForData(2, likeUrl, jsonObject.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                likeLayout.setEnabled(true);
                Log.d("TAG", "--data:" + data);
                JSONObject j = JSON.parseObject(data);
                if (j != null) {
                    int code = j.getInteger("code");
                    if (0 == code) {
                        JSONObject jData = j.getJSONObject("data");
                        // checkFlag becomes true whenever influenceNum is present, whatever its
                        // value.
                        if (jData.containsKey("influenceNum")) {
                            checkFlag = true;
                            int influenceNum = jData.getInteger("influenceNum");
                            // A user who is not signed in gets +1 regardless of influenceNum. A
                            // signed-in user gets +1 only when influenceNum is 1, which means a
                            // new like record was written.
                            if(!IService.getService(IUserData.class).isLogined()){//如果用户未登录，则无条件+1点赞记录
                                addOneCount(1);
                            }else{
                                if(influenceNum == 1){ //点赞数+1
                                    addOneCount(1);
                                }
                            }
                        }
                    } else {
                        ToastUtils.show("点赞失败");
                    }
                }else{
                    ToastUtils.show("点赞失败");
                }
            }

            @Override
            public void onResponseError(Throwable error) {
                likeLayout.setEnabled(true);
                ToastUtils.show("点赞失败");
            }
        });
    }

    /**
     * 点赞数增加
     * @param count
     */
    private void addOneCount(final int count){
        String addCountUrl = Api.addSupport();
        Map<String,String> params = new HashMap<>();
        params.put("userName", IService.getService(IUserData.class).getNickName());
        params.put("beCountId",ugcModel.getDocid());
        params.put("beCountName",TextUtils.isEmpty(ugcModel.getTitle()) ? "" : ugcModel.getTitle());
        params.put("type","content");
        params.put("token","TOKEN");
        params.put("num",count+"");
        // The local count changes before the request, so a failed request leaves ugcModel off by
        // count while the label still shows the old number. Example: 5 with count -1 becomes 4
        // locally.
        ugcModel.setLikeNum(ugcModel.getLikeNum()+count);//先在本地更新点赞数
        params.put("countType","support");

        DefaultHttpManager.getInstance().callForStringData(1, addCountUrl, params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                likeLayout.setEnabled(true);
                Log.d("TAG", "--data:" + data);
                JSONObject j = JSON.parseObject(data);
                if (j != null) {
                    int code = j.getInteger("code");
                    if (0 == code) {
                        // Only -1 is treated as a cancel; any other count shows the like-success
                        // toast.
                        if(count == -1){
                            Toast.makeText(getContext(), "取消点赞成功", Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(getContext(), "点赞成功", Toast.LENGTH_SHORT).show();
                        }
                        JSONObject jData = j.getJSONObject("data");
                        int num = jData.getInteger("num");
                        // The server's num replaces the locally adjusted value. Example: local 4
                        // and server 3 makes the label "点赞 3".
                        ugcModel.setLikeNum(num);//以服务器返回的点赞数为准
                        likeCount.setText(ugcModel.getLikeNum() <= 0 ? "点赞" : "点赞 "+ugcModel.getLikeNum());

                        //通知刷新数据
                        ViewCountApi.getInstance().setRefreshItem(true);
                        // The ViewCountApi singleton records a refresh flag and the new count,
                        // which the code reading that singleton can use.
                        ViewCountApi.getInstance().setViewCount(num);

                    }
                }else{
                    ToastUtils.show("点赞失败");
                }
            }

            @Override
            public void onResponseError(Throwable error) {
                likeLayout.setEnabled(true);
                ToastUtils.show("点赞失败");
            }
        });

    }


}
