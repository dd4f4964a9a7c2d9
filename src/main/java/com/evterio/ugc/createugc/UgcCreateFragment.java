/*
 * Lets a user write text, attach pictures or a short video, and hand the result to the IPublish
 * service. Arguments choose one of three modes: a non-empty word type, a reply form (type 0) or a
 * second comment form (any other type). The mode decides which PublishInfo fields are filled and
 * whether video is offered. The picker is started from the host activity, which forwards its
 * result to onResult. That list is then shared by reference with UploadImageAdapter, so deletions
 * made in the grid are also seen by startCreate.
 */
package com.evterio.ugc.createugc;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.model.PublishInfo;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.publish.IPublish;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.utils.ToastUtils;
import com.evterio.ugc.R;
import com.evterio.ugc.network.Api;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class UgcCreateFragment extends Fragment implements UploadImageAdapter.AddMoreListener {

    private RecyclerView recyclerView;
    private UploadImageAdapter adapter;
    private BottomMenuDialog bottomMenu;
    /**
     * Current picker selection. It is null until the first successful pick, and the same list
     * object is held by the adapter, which removes entries from it directly.
     */
    private List<LocalMedia> mPhotoList;
    /**
     * Thumbnail size in pixels passed to the picker's glideOverride for its own previews.
     */
    private int photoWidth = 200;
    private static final String WORD_TYPE = "WORD_TYPE";
    private static final String COMMONT_ID = "COMMONT_ID";
    private static final String COMMONT_TITLE = "COMMONT_TITLE";
    private static final String COMMONT_PARENT_ID = "COMMONT_PARENT_ID";
    private static final String COMMENT_TYPE = "COMMENT_TYPE";
    private static final String USER_ID = "USER_ID";
    private static final String TYPE = "TYPE";
    private static final String IS_CACHE = "IS_CACHE";
    private String wordType;
    private String commentId;
    private String title;
    private String parentId;
    private int type;
    private String commentType;
    private String userId;
    private String isCache;
    private EditText contentEdit;

    public static UgcCreateFragment newInstance(String wordType) {
        Bundle arg = new Bundle();
        arg.putString(WORD_TYPE, wordType);
        UgcCreateFragment ugcCreateFragment = new UgcCreateFragment();
        ugcCreateFragment.setArguments(arg);
        return ugcCreateFragment;
    }

    /**
     * Full-argument factory used by the activity's two comment branches. Fields a branch does not
     * need are passed as "" and are not read back by onCreateView for that type.
     */
    public static UgcCreateFragment newInstance(String wordType, String id, String title, String parentId, int type, String userId, String commentType, String isCache) {
        Bundle arg = new Bundle();
        arg.putString(WORD_TYPE, wordType);
        arg.putString(COMMONT_ID, id);
        arg.putString(COMMONT_TITLE, title);
        arg.putString(COMMONT_PARENT_ID, parentId);
        arg.putString(USER_ID, userId);
        arg.putString(COMMENT_TYPE, commentType);
        arg.putString(IS_CACHE, isCache);
        arg.putInt(TYPE, type);
        UgcCreateFragment ugcCreateFragment = new UgcCreateFragment();
        ugcCreateFragment.setArguments(arg);
        return ugcCreateFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.feugc_fragment_create_layout, container, false);
        initTitle(view);
        intViews(view);
        // Arguments are read after the views are built. Only the fields relevant to the chosen
        // mode are filled; the others stay null, or 0 for type.
        wordType = getArguments().getString(WORD_TYPE);
        if(TextUtils.isEmpty(wordType)) {
            type = getArguments().getInt(TYPE);
            commentId = getArguments().getString(COMMONT_ID);
            if(type == 0) {
                title = getArguments().getString(COMMONT_TITLE);
                parentId = getArguments().getString(COMMONT_PARENT_ID);
                userId = getArguments().getString(USER_ID);
                commentType = getArguments().getString(COMMENT_TYPE);
            } else {
                isCache = getArguments().getString(IS_CACHE);
            }
        } else {
            // Only the word-type mode looks up the target user id. The lookup is asynchronous, and
            // its result goes to shared static state rather than to this fragment.
            queryUserId();
        }


        return view;
    }

    /**
     * Posts the access token, the current time in milliseconds and the word type as actionId. When
     * the reply has code 0, its data.userId is stored in OnAirConsts.UGC_USER_ID. Errors are only
     * logged, so that value then keeps whatever it held before.
     */
    private void queryUserId() {
        String url = Api.queryToBUerId();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        jsonObject.put("timeStamp", System.currentTimeMillis());
        jsonObject.put("actionId", wordType);
        Log.d("http", "url: " + url);
        // Log the request without the access token
        JSONObject logParams = (JSONObject) jsonObject.clone();
        logParams.remove("accessToken");
        Log.d("http", "params: " + logParams.toJSONString());
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, jsonObject.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                Log.d("TAG", "getActionInfo data----" + data);
                JSONObject resultJson = JSON.parseObject(data);
                if (resultJson != null) {
                    int code = resultJson.getInteger("code");
                    if (code == 0) {
                        JSONObject jsonObject = resultJson.getJSONObject("data");
                        String ugcUserId = jsonObject.getString("userId");
                        OnAirConsts.UGC_USER_ID = ugcUserId;
                    }
                }
            }
            @Override
            public void onResponseError(Throwable t) {
                Log.d("TAG", "接口 getActionInfo error----" + t.getMessage());
                t.printStackTrace();
            }
        });
    }

    private void intViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new UploadImageAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);

        contentEdit = view.findViewById(R.id.contentEdit);
    }

    private void initTitle(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(MainColorUtils.getMainColor(getActivity()));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        TextView titleText = view.findViewById(R.id.title);
        titleText.setText("我要发言");
        TextView rightText = view.findViewById(R.id.rightText);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("提交");

        // Publishing needs a logged-in user; otherwise the login screen opens and the typed text
        // stays in the editor for another tap.
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IUserData service = IService.getService(IUserData.class);
                if(service.isLogined()) {
                    startCreate();
                } else {
                    Router.launchLoginActivity(v.getContext());
                }
            }
        });
    }

    private void startCreate() {
        // Whitespace-only input trims to empty and is rejected with a toast, so nothing is
        // published.
        String content = contentEdit.getText().toString().trim();
        if(TextUtils.isEmpty(content)) {
            ToastUtils.show("内容不能为空");
        } else {
            List<String> sourcePaths = new ArrayList<>();
            PublishInfo publishInfo = new PublishInfo();
            // The nickname is the default title. In the reply form (type 0) it is replaced by the
            // title argument, while the avatar path is kept in every mode.
            publishInfo.setTitle(IService.getService(IUserData.class).getNickName());
            publishInfo.setImgPath(IService.getService(IUserData.class).getUserHead());
            publishInfo.setContent(content);
            publishInfo.setContentHtml(content);
            publishInfo.setSrc(wordType);
            publishInfo.setCommentType(commentType);
            // Only the comment modes carry an id and a publish type. Type 0 yields publishType 1
            // with title, parentId and userId; any other type yields publishType 2 with isCache.
            if(TextUtils.isEmpty(wordType)) {
                if(type == 0) {
                    publishInfo.setTitle(title);
                    publishInfo.setId(commentId);
                    publishInfo.setParentId(parentId);
                    publishInfo.setPublishType(1);
                    publishInfo.setUserId(userId);
                } else {
                    publishInfo.setId(commentId);
                    publishInfo.setIsCache(isCache);
                    publishInfo.setPublishType(2);
                }
            }

            // Each item overwrites the publish type, so the last item decides it. For example,
            // [image, video] ends as VIDEO with the video's path set, while [video, image] ends as
            // IMAGES. Every item's path is added to the sources in either case.
            if(mPhotoList != null && mPhotoList.size() > 0) {
                for(LocalMedia localMedia: mPhotoList) {
                    int mimeType = localMedia.getMimeType();
                    if (mimeType == PictureMimeType.ofVideo()) {
                        publishInfo.setType(PublishInfo.PublishType.VIDEO);
                        publishInfo.setVideoLocalPath(localMedia.getPath());
                    } else {
                        publishInfo.setType(PublishInfo.PublishType.IMAGES);
                    }
                    sourcePaths.add(localMedia.getPath());
                }

            }
            // With no selection the source list is empty rather than null, and no type is set on
            // the publish info.
            publishInfo.setSource(sourcePaths);

            IService.getService(IPublish.class).startPublish(publishInfo);
            // The screen closes as soon as publishing is handed to the service; it does not wait
            // for the upload result.
            getActivity().finish();
        }
    }

    /**
     * Called by the adapter's add tile. The comment modes with type 0 or 1 offer only pictures;
     * any other comment type and the word-type mode also offer a short video.
     */
    @Override
    public void onAddButtonClick() {
        if(TextUtils.isEmpty(wordType)) {
            if(type == 0 || type == 1) {
                bottomMenu = new BottomMenuDialog.Builder(getActivity()).setTitle("添加素材").addMenu("图片", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomMenu.dismiss();
                        // Request code 1 picks up to 9 images. The current list is passed as the
                        // preselection, so the result replaces it rather than adding to it.
                        PictureSelector.create(getActivity())
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(9)
                                .glideOverride(photoWidth, photoWidth)
                                .selectionMedia(mPhotoList)
                                .forResult(1);
                    }
                }).create();
            } else {
                bottomMenu = new BottomMenuDialog.Builder(getActivity()).setTitle("添加素材").addMenu("图片", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomMenu.dismiss();
                        PictureSelector.create(getActivity())
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(9)
                                .glideOverride(photoWidth, photoWidth)
                                .selectionMedia(mPhotoList)
                                .forResult(1);
                    }
                }).addMenu("短视频", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomMenu.dismiss();
                        // Request code 2 picks a single clip of 2 to 120 seconds, with the current
                        // list preselected.
                        PictureSelector.create(getActivity())
                                .openGallery(PictureMimeType.ofVideo())
                                .maxSelectNum(1)
                                .glideOverride(photoWidth, photoWidth)
                                .selectionMedia(mPhotoList)
                                .videoMaxSecond(120)
                                .videoMinSecond(2)
                                .recordVideoSecond(120)
                                .forResult(2);
                    }
                }).create();
            }

        } else {
            bottomMenu = new BottomMenuDialog.Builder(getActivity()).setTitle("添加素材").addMenu("图片", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomMenu.dismiss();
                    PictureSelector.create(getActivity())
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(9)
                            .glideOverride(photoWidth, photoWidth)
                            .selectionMedia(mPhotoList)
                            .forResult(1);
                }
            }).addMenu("短视频", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomMenu.dismiss();
                    PictureSelector.create(getActivity())
                            .openGallery(PictureMimeType.ofVideo())
                            .maxSelectNum(1)
                            .glideOverride(photoWidth, photoWidth)
                            .selectionMedia(mPhotoList)
                            .videoMaxSecond(120)
                            .videoMinSecond(2)
                            .recordVideoSecond(120)
                            .forResult(2);
                }
            }).create();
        }
        bottomMenu.show();
    }

    /**
     * Only RESULT_OK (-1) is handled, so a cancelled picker leaves the current list unchanged.
     * Both request codes replace mPhotoList with the picker's list and hand that same object to
     * the adapter.
     */
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == -1) {
            switch (requestCode) {
                case 1:
                    mPhotoList = PictureSelector.obtainMultipleResult(data);
                    adapter.setData(mPhotoList);
                    adapter.notifyDataSetChanged();
                    Log.e("TAG", "onActivityResult:" + mPhotoList.size());
                    break;
                case 2:
                    mPhotoList = PictureSelector.obtainMultipleResult(data);
                    adapter.setData(mPhotoList);
                    adapter.notifyDataSetChanged();
                    Log.e("TAG", "onActivityResult:" + mPhotoList.size());
                    break;
                default:
                    break;
            }
        }
    }
}
