/*
 * A list row for one followed anchor. It shows a circular avatar and a name, hides the description
 * and fan count, and has a button that follows or unfollows through server calls. setData stores
 * the model and sets the button from it. A button click calls addFocus or cancelFocus depending on
 * isFocus, and every response or error ends in changeBtn, which updates the flag, the button and
 * the model together. A tap elsewhere on the row opens a label detail page for the followed id.
 */
package com.evterio.usercenter.focus.subfragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.CommonApi;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.router.Router;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.usercenter.R;
import com.evterio.usercenter.model.CollectionModel;

public class MastItemView extends LinearLayout {

    private ImageView imageView;

    private TextView mediaNumName;

    private TextView mediaNumDesc;

    private TextView fansCount;

    private TextView focusBtn;

    /**
     * Mirrors the button state. It starts true, but setData overwrites it from the model, and
     * changeBtn keeps it in step after each request.
     */
    private boolean isFocus = true;

    /**
     * setData must run before any click, because both click handlers and both requests read this
     * model.
     */
    private CollectionModel collectionModel;

    public MastItemView(Context context) {
        this(context, null);
    }

    public MastItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.HORIZONTAL);
        // Inflates the row layout with this view as parent, so the findViewById calls below search
        // inside it.
        View.inflate(context, R.layout.uc_myfocus_list_item_layout, this);
        // A row built in code gets no layout params from a parent, so full width and wrapped
        // height are set here.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(layoutParams);
        initViews();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The followed id is passed as label info, with label type 1.
                bundle.putString("LABEL_INFO", collectionModel.getBeFollowedId());
                bundle.putInt("LABEL_TYPE", 1);
                Router.launchLabelDetailActivity(v.getContext(), bundle);
            }
        });
    }

    private void initViews() {
        imageView = findViewById(R.id.imageView);
        mediaNumName = findViewById(R.id.mediaNumName);
        mediaNumDesc = findViewById(R.id.mediaNumDesc);
        fansCount = findViewById(R.id.fansCount);
        focusBtn = findViewById(R.id.focusBtn);


        // Only the avatar, the name and the button are shown in these rows.
        mediaNumDesc.setVisibility(GONE);
        fansCount.setVisibility(GONE);

        focusBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button state changes only when a response or error arrives, not at the
                // moment of the click.
                if (!isFocus) {
                    addFocus();
                } else {
                    //取消关注
                    cancelFocus();
                }


            }
        });
    }

    /**
     * Binds the avatar and name, and sets the follow button and isFocus from the model.
     */
    public void setData(CollectionModel collectionModel) {
        this.collectionModel = collectionModel;

        ImageBinder.bindCircleImage(imageView, collectionModel.getThumbnail(), R.drawable.default_img);
        mediaNumName.setText(collectionModel.getBeFollowedName());
        // The button is set from the model's own flag, so a recycled row shows the state of the
        // model now bound.
        changeBtn(collectionModel.isFocus());
    }

    /**
     * Posts a follow request whose body holds the access token, the current time, the followed id
     * and name, the type "fans", and an "others" object that marks the target MASTER and carries
     * its thumbnail. A response code of 0 marks the row followed. Any other code, or a request
     * error, sets it back to not followed.
     */
    private void addFocus() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        // The timestamp is sent as a string here, but as a number in cancelFocus.
        jsonObject.put("timeStamp", "" + System.currentTimeMillis());
        jsonObject.put("beFollowedId", collectionModel.getBeFollowedId());
        jsonObject.put("beFollowedName", collectionModel.getBeFollowedName());
        jsonObject.put("beFollowedType", "fans");
        JSONObject others = new JSONObject();
        others.put("type", "MASTER");
        others.put("thumbnail", collectionModel.getThumbnail());
        jsonObject.put("others", others);
        String url = CommonApi.addFocus();
        Log.d("http", "url: " + url);
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, jsonObject.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                Log.e("TAG", "" + data);
                JSONObject jsonObject = JSON.parseObject(data);
                // Success is judged only by the code field of the parsed response.
                if (jsonObject != null && jsonObject.getInteger("code") == 0) {
                    changeBtn(true);
                } else {
                    changeBtn(false);
                }
            }

            @Override
            public void onResponseError(Throwable error) {
                changeBtn(false);
            }
        });
    }

    /**
     * Posts an unfollow request with the token, the timestamp and the followed id. Code 0 marks
     * the row not followed, and any other outcome restores the followed state.
     */
    private void cancelFocus() {
        String url = CommonApi.cancelFocus();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        jsonObject.put("timeStamp", System.currentTimeMillis());
        jsonObject.put("beFollowedId", collectionModel.getBeFollowedId());
        Log.d("http", "url: " + url);
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, jsonObject.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                Log.e("TAG", "" + data);
                JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject != null && jsonObject.getInteger("code") == 0) {
                    changeBtn(false);
                } else {
                    changeBtn(true);
                }
            }

            @Override
            public void onResponseError(Throwable error) {

                changeBtn(true);
            }
        });

    }

    /**
     * When not following, the button is selected and shows the follow label. When following, it is
     * deselected and shows the followed label.
     */
    private void changeBtn(boolean isFocus) {
        this.isFocus = isFocus;

        if (!isFocus) {
            focusBtn.setSelected(true);
            focusBtn.setText("关注");
        } else {
            focusBtn.setSelected(false);
            focusBtn.setText("已关注");
        }

        // Writing back to the model matters because the adapter keeps the models. A row rebound
        // later through setData then shows the latest result instead of the state from when the
        // list loaded.
        collectionModel.setFocus(isFocus);
    }
}
