/*
 * Builds the header of a post detail screen: the author, time, text, badge, an image grid or a
 * video thumbnail that opens a fullscreen player, and a like control. setData stores the
 * PostModel, fills the views and then asks the server through checkLike whether the post is
 * already liked, which sets checkFlag. A click on the like layout disables it and sends addLike or
 * cancelLike. A confirmed change then goes through addOneCount, which posts a count delta to a
 * second endpoint. Its response sets the final like number, re-enables the layout and hands that
 * number to ViewCountApi. setHasComment only takes effect on the next setData.
 */
package com.evterio.seedingmaster.page.notedetail;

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
import com.evterio.base.business.model.PostModel;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.UtilsTools;
import com.evterio.seedingmaster.R;
import com.evterio.seedingmaster.network.Api;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailHeaderView extends LinearLayout {
    private TextView name;
    private TextView likeNum;
    private TextView createTime;
    private ImageView userPic;
    private ImageView adminImage;
    private ImageView videoImage;
    private ImageView videoIcon;
    private NineGridView nineGridView;
    private TextView content;
    private TextView commentTitle;
    private FrameLayout videoLayout;
    private LinearLayout likeLayout;
    /**
     * True when the post is treated as liked by this user. It is set by the checkLike response,
     * set true on addLike success and set false on cancelLike success. For a logged-in user it
     * chooses which request a click sends.
     */
    private boolean checkFlag = false;

    private PostModel postModel;

    /**
     * Read only inside setData, to show or hide the comment title.
     */
    boolean hasComment = false;

    public DetailHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        inflate(context,R.layout.sm_detail_header_item,this);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        initViews();
    }
    public DetailHeaderView(Context context) {
        this(context,null);
    }
    private void initViews() {
        name = (TextView)findViewById(R.id.user_name);
        likeNum = (TextView)findViewById(R.id.likeNum);
        createTime = (TextView)findViewById(R.id.update_time);
        userPic = (ImageView)findViewById(R.id.user_pic);
        adminImage = (ImageView)findViewById(R.id.adminImage);
        videoImage = (ImageView)findViewById(R.id.videoImage);
        videoIcon = (ImageView)findViewById(R.id.videoIcon);
        nineGridView = (NineGridView)findViewById(R.id.nineGrid);
        content = (TextView)findViewById(R.id.content);
        commentTitle = (TextView)findViewById(R.id.commentTitle);
        videoLayout = (FrameLayout) findViewById(R.id.videoLayout);
        likeLayout = (LinearLayout) findViewById(R.id.likeLayout);
        likeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout is disabled before any request, so further taps are ignored until a
                // callback re-enables it.
                likeLayout.setEnabled(false);
                if (IService.getService(IUserData.class).isLogined()) {
                    if (checkFlag) {
                        // 去除点赞
                        cancelLike();
                    } else {
                        // 点赞
                        addLike();
                    }
                } else {
                    // When the user is not logged in, every click sends addLike whatever checkFlag
                    // holds.
                    addLike();
                }
            }
        });
        videoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks the first non-empty video entry. For example, ["", "b.mp4"] gives "b.mp4".
                // If every entry is empty, videoPath keeps the last one. This relies on setData
                // having stored a postModel with videos, which is the only case in which
                // videoLayout is shown.
                String videoPath = "";
                List<String> videos = postModel.getVideos();
                for (String video : videos) {
                    videoPath = video;
                    if (!TextUtils.isEmpty(videoPath)) {
                        break;
                    }
                }
                JZVideoPlayerStandard.startFullscreen(v.getContext(), JZVideoPlayerStandard.class, videoPath);
            }
        });
    }

    /**
     * Sends the token, a timestamp and the post id. The like is treated as removed only when code
     * is 0 and data.influenceNum is 1; that case decrements through addOneCount(-1). Every other
     * response shape, or a network error, shows the failure toast.
     */
    private void cancelLike() {

        String url = Api.cancelLike();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        jsonObject.put("timeStamp", System.currentTimeMillis());
        jsonObject.put("beLikeId", postModel.getPostId());
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, jsonObject.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                // The layout is re-enabled before parsing so that it stays usable on every failure
                // branch. On success, addOneCount disables it again until its own request returns.
                likeLayout.setEnabled(true);
                Log.d("TAG", "--data:" + data);
                JSONObject j = JSON.parseObject(data);
                if (j != null) {
                    int code = j.getInteger("code");
                    if (code == 0) {
                        JSONObject jData = j.getJSONObject("data");
                        if (jData.containsKey("influenceNum")) {
                            // checkFlag is cleared whenever influenceNum is present, even when its
                            // value is not 1.
                            checkFlag = false;
                            int influenceNum = jData.getInteger("influenceNum");
                            if (influenceNum == 1) {
                                addOneCount(-1);
                            } else {
                                ToastUtils.show("取消点赞失败");
                            }
                        } else {
                            ToastUtils.show("取消点赞失败");
                        }
                    } else {
                        ToastUtils.show("取消点赞失败");
                    }
                } else {
                    ToastUtils.show("取消点赞失败");
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                likeLayout.setEnabled(true);
                ToastUtils.show("取消点赞失败");
            }
        });
    }

    public void setData(PostModel postModel) {
        this.postModel = postModel;
        List<String> images = postModel.getImages();
        List<String> videos = postModel.getVideos();
        // Images take precedence: the video layout is shown only when there are no images and at
        // least one video. With neither, both areas are hidden.
        if(images != null && images.size() > 0) {
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            nineGridView.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
            for (String imageUrl : images) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(imageUrl);
                info.setBigImageUrl(imageUrl);
                imageInfo.add(info);
            }
            nineGridView.setAdapter(new NineGridViewClickAdapter(getContext(), imageInfo));
        } else if(videos != null && videos.size() > 0){
            nineGridView.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = videoImage.getLayoutParams();
            // The thumbnail is half the screen wide and 14/9 of that width tall. For example, a
            // 1080 px wide screen gives 540 x 840. The integer division happens after the
            // multiply, so little precision is lost.
            layoutParams.width = DPUtils.getScreenWidth(getContext())/2;
            layoutParams.height = layoutParams.width*14/9;
            videoImage.setLayoutParams(layoutParams);
            // The thumbnail comes from the first video entry, even when that entry is empty.
            ImageBinder.bindThumbFromVideo(videoImage, postModel.getVideos().get(0), com.evterio.base.R.drawable.default_img);
        }  else {
            nineGridView.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
        }

        ImageBinder.bindCircleImage(userPic, postModel.getReleasePortrait(), R.drawable.tx);
        createTime.setText(UtilsTools.DataToString(postModel.getCtime()));
        name.setText(postModel.getReleaseName());
        if(!TextUtils.isEmpty(postModel.getContent())) {
            content.setVisibility(View.VISIBLE);
            content.setText(postModel.getContent());
        } else {
            content.setVisibility(View.GONE);
        }
        String releaseType = postModel.getReleaseType();
        // The adminImage badge is shown only when releaseType equals "user". Any other value,
        // including null, hides it.
        if("user".equals(releaseType)) {
            adminImage.setVisibility(View.VISIBLE);
        } else {
            adminImage.setVisibility(View.GONE);
        }
        if(hasComment) {
            commentTitle.setVisibility(View.VISIBLE);
        } else {
            commentTitle.setVisibility(View.GONE);
        }
        // A count of zero or less shows only the label. A positive count is appended after a
        // space; for example, 5 gives the label followed by " 5".
        likeNum.setText(postModel.getLikeNum() <= 0 ? "点赞" : "点赞 " + postModel.getLikeNum());
        // Runs on every setData. The response arrives asynchronously, and until then checkFlag
        // keeps its previous value, which is false on a new view.
        checkLike();
    }

    /**
     * Updates checkFlag only when code is 0 and data contains the key. An error is only logged, so
     * the flag stays as it was.
     */
    private void checkLike() {
        String url = Api.checkLike();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        jsonObject.put("timeStamp", System.currentTimeMillis());
        jsonObject.put("beLikeId", postModel.getPostId());
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, jsonObject.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                Log.d("TAG", "--data:"+data);
                JSONObject j = JSON.parseObject(data);
                if(j != null) {
                    int code = j.getInteger("code");
                    if(code == 0) {
                        JSONObject jData = j.getJSONObject("data");
                        if(jData.containsKey("checkFlag")) {
                            checkFlag = jData.getBooleanValue("checkFlag");
                        }
                    }
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                Log.e("TAG", "check like error: "+t.getMessage() );
                t.printStackTrace();
            }
        });
    }

    /**
     * Besides the id, the body sends the post content as beLikeName and "content" as the type.
     */
    private void addLike() {
        String url = Api.addLike();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        jsonObject.put("timeStamp", System.currentTimeMillis());
        jsonObject.put("beLikeId", postModel.getPostId());
        jsonObject.put("beLikeName", postModel.getContent());
        jsonObject.put("beLikeType", "content");
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, jsonObject.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                likeLayout.setEnabled(true);
                Log.d("TAG", "--data:" + data);
                JSONObject j = JSON.parseObject(data);
                if (j != null) {
                    int code = j.getInteger("code");
                    if (code == 0) {
                        JSONObject jData = j.getJSONObject("data");
                        if (jData.containsKey("influenceNum")) {
                            // checkFlag becomes true whenever influenceNum is present. A non-zero
                            // code shows a toast, but code 0 without influenceNum changes nothing
                            // and shows nothing.
                            checkFlag = true;
                            int influenceNum = jData.getInteger("influenceNum");
                            // A guest always gets a one-step increase. A logged-in user gets it
                            // only when the server reports influenceNum equal to 1.
                            if (!IService.getService(IUserData.class).isLogined()) {
                                addOneCount(1);
                            } else if (influenceNum == 1) {
                                addOneCount(1);
                            }
                        }
                    } else {
                        ToastUtils.show("点赞失败");
                    }
                } else {
                    ToastUtils.show("点赞失败");
                }
            }
            @Override
            public void onResponseError(Throwable t) {
                likeLayout.setEnabled(true);
                ToastUtils.show("点赞失败");
            }
        });
    }

    /**
     * count is +1 for a like and -1 for a cancel. It is sent as the "num" form field together with
     * the post id, the user's nick name and the post's user name, which falls back to "" when
     * empty. The like layout is disabled until this request returns.
     */
    private void addOneCount(final int count) {
        likeLayout.setEnabled(false);
        String url = Api.addSupport();
        Map<String, String> params = new HashMap<>();
        params.put("userName", IService.getService(IUserData.class).getNickName());
        params.put("beCountId", postModel.getPostId());
        String name = "";
        if(!TextUtils.isEmpty(postModel.getUserName())) {
            name = postModel.getUserName();
        }
        params.put("beCountName", name);
        params.put("type", "content");
        params.put("token", "TOKEN");
        params.put("num", ""+count);
        // The local count is adjusted before the request, but the label is not redrawn here. The
        // shown number only changes when a success response replaces the count with data.num.
        postModel.setLikeNum(postModel.getLikeNum() + count);
        params.put("countType", "support");
        if(postModel.getParents() != null && postModel.getParents().size() > 0) {
            // sid is added only when the post has parents, and it uses the first one.
            params.put("sid", postModel.getParents().get(0));
        }
        DefaultHttpManager.getInstance().callForStringData(1, url, params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                likeLayout.setEnabled(true);
                Log.d("TAG", "--data:"+data);
                JSONObject j = JSON.parseObject(data);
                if(j != null) {
                    int code = j.getInteger("code");
                    if(code == 0) {
                        // The sign of count chooses the toast, so only -1 gives the cancel
                        // message.
                        if (count == -1) {
                            Toast.makeText(getContext(), "取消点赞成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), "点赞成功", Toast.LENGTH_SHORT).show();
                        }
                        JSONObject jData = j.getJSONObject("data");
                        // The server's num is authoritative and overwrites the optimistic local
                        // value. It is then handed to ViewCountApi along with a refresh flag.
                        int num = jData.getInteger("num");
                        postModel.setLikeNum(num);
                        likeNum.setText(postModel.getLikeNum() <= 0 ? "点赞" : "点赞 " + postModel.getLikeNum());
                        ViewCountApi.getInstance().setRefreshItem(true);
                        ViewCountApi.getInstance().setViewCount(num);
                    }
                } else {
                    ToastUtils.show("点赞失败");
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                likeLayout.setEnabled(true);
                ToastUtils.show("点赞失败");
            }
        });
    }

    /**
     * Only stores the flag. Call it before setData, because the comment title visibility is
     * applied there.
     */
    public void setHasComment(boolean hasComment) {
        this.hasComment = hasComment;
    }
}
