/*
 * A list row for one followed account: it inflates its layout into itself and shows the account's
 * image, name and follower count from a MediaNumFocusInfo. A tap on the row opens the detail
 * screen, and the focus button toggles the follow state. setData must be called before either
 * click, because both listeners and the two request methods read data. The button picks addFocus
 * or cancelFocus from isFocus, and each request ends in changeBtn, which updates isFocus, the
 * button's text and selected state, and writes the same flag back into the model.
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
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.usercenter.R;
import com.evterio.usercenter.model.MediaNumFocusInfo;
import com.evterio.usercenter.network.Api;

public class MediaNumItemView extends LinearLayout {

    /**
     * Model currently shown; null until setData, and changeBtn writes the latest follow state back
     * into it.
     */
    private MediaNumFocusInfo data;
    /**
     * Follow state that decides which request the button sends, with true meaning followed;
     * setData overwrites it through changeBtn.
     */
    private boolean isFocus = true;
    private ImageView imageView;
    private TextView mediaNumName;
    private TextView mediaNumDesc;
    private TextView fansCount;
    private TextView focusBtn;

    public MediaNumItemView(Context context) {
        this(context, null);
    }

    public MediaNumItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        // Inflates with this view as the root, so the layout's views become children of this
        // LinearLayout and initViews can look them up.
        inflate(context, R.layout.uc_myfocus_list_item_layout, this);
        // Full width, with height wrapped to the content.
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        initViews();
        // A tap on the row passes the account id and its fans id to the detail screen under these
        // bundle keys.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("MEDIA_NUM_ID", data.get_id());
                bundle.putString("FANS_ID", data.getFansId());
                Router.launchUserMediaNumDetailActivity(view.getContext(), bundle);
            }
        });
    }

    private void initViews() {
        imageView = (ImageView)findViewById(R.id.imageView);
        mediaNumName = (TextView)findViewById(R.id.mediaNumName);
        mediaNumDesc = (TextView)findViewById(R.id.mediaNumDesc);
        fansCount = (TextView)findViewById(R.id.fansCount);
        focusBtn = (TextView)findViewById(R.id.focusBtn);
        focusBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // When not followed the button sends a follow request, and when followed it sends
                // an unfollow request.
                if (!isFocus) {
                    addFocus();
                } else {
                    cancelFocus();
                }
            }
        });
    }

    /**
     * Binds every view from the model; the description is always cleared, and changeBtn syncs the
     * button and isFocus to data.isFocus(). For example, a volume of 120 shows as the label
     * followed by 120.
     */
    public void setData(MediaNumFocusInfo data) {
        this.data = data;
        ImageBinder.bindCircleImage(imageView, data.getThumbnail(), R.drawable.default_img);
        mediaNumName.setText(data.getColorfulCloudName());
        mediaNumDesc.setText("");
        fansCount.setText("粉丝量: " + data.getVolumeOfFollowed());
        changeBtn(data.isFocus());
    }

    /**
     * Posts the current user id, the company id and the target account's fansId to the attention
     * endpoint. The button shows followed only when the response parses and its code is 0; any
     * other code, or a transport error, sets it back to not followed.
     */
    public void addFocus() {
        String url = Api.attention();
        JSONObject params = new JSONObject();
        params.put("fansId", IService.getService(IUserData.class).getUserId());
        params.put("companyId", OnAirConsts.COMPANY_ID);
        params.put("attentionFansId", data.getFansId());

        Log.d("http", "url: " + url);
        Log.d("http", "params: " + params.toString());

        // The callback runs after the request completes, so its data parameter is the response
        // body string and shadows the field.
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, params.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                Log.d("TAG", "/queryColorfulFansAttentionStatus: " + data);
                JSONObject jsonObject = JSON.parseObject(data);
                // For example, a body of {"code":0} gives changeBtn(true), and {"code":1} gives
                // changeBtn(false).
                if (jsonObject != null && jsonObject.getInteger("code") == 0) {
                    changeBtn(true);
                } else {
                    changeBtn(false);
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                Log.e("TAG", String.valueOf(t.getMessage()));
                t.printStackTrace();
                changeBtn(false);
            }
        });
    }

    /**
     * Sends the same body as addFocus, but to the unsubscribe endpoint. On code 0 the integer in
     * data decides: 1 sets the button to not followed, and any other value sets it to followed. A
     * non-zero code or an error also leaves it showing followed.
     */
    public void cancelFocus() {
        String url = Api.unsubscribe();
        JSONObject params = new JSONObject();
        params.put("fansId", IService.getService(IUserData.class).getUserId());
        params.put("companyId", OnAirConsts.COMPANY_ID);
        params.put("attentionFansId", data.getFansId());

        Log.d("http", "url: " + url);
        Log.d("http", "params: " + params.toString());

        DefaultHttpManager.getInstance().postJsonStringForData(2, url, params.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                Log.d("TAG", "/queryColorfulFansAttentionStatus: " + data);
                JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject != null && jsonObject.getInteger("code") == 0) {
                    int status = jsonObject.getInteger("data");
                    if (status == 1) {
                        changeBtn(false);
                    } else {
                        changeBtn(true);
                    }
                } else {
                    changeBtn(true);
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                Log.e("TAG", String.valueOf(t.getMessage()));
                t.printStackTrace();
                changeBtn(true);
            }
        });
    }

    /**
     * Keeps isFocus, the button and the model in step in one place. Not followed means selected is
     * true with the follow label; followed means selected is false with the followed label.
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
        data.setFocus(isFocus);
    }
}
