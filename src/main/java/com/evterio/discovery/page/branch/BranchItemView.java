/*
 * Renders one label row, a round image and a name, and lets a logged-in user apply to join that
 * label. setData must run before a tap, because the join request reads the label id from the
 * stored model. A tap from a user who is not logged in opens the login screen instead. joinIn
 * posts a JSON body through DefaultHttpManager and, depending on the response code, shows either
 * the fixed "待审核" toast or the server's message.
 */
package com.evterio.discovery.page.branch;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.LabelModel;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.ToastUtils;
import com.evterio.discovery.R;
import com.evterio.discovery.model.AuthorityResult;
import com.evterio.discovery.network.Api;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class BranchItemView extends LinearLayout {

    /**
     * Set by setData and read by the request code for the label id; null until the row is first
     * bound.
     */
    private LabelModel data;

    public ImageView branchImage;
    public ImageView branchJoinStatus;
    public TextView branchName;
    public ImageView addBranch;

    private int status = -1;
    private String _id;

    public BranchItemView(Context context) {
        this(context, null);
    }

    /**
     * The row fills the parent's width and wraps its height. The layout is inflated with this view
     * as its root, so initViews finds the children on this view.
     */
    public BranchItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        setLayoutParams(lp);
        View.inflate(context, R.layout.dis_branch_listitem_layout, this);
        initViews();
    }

    private void initViews() {
        branchImage = findViewById(R.id.branchImage);
        branchJoinStatus = findViewById(R.id.branchJoinStatus);
        branchName = findViewById(R.id.branchName);
        addBranch = findViewById(R.id.addBranch);
        addBranch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked when the button is tapped, not when the row is bound, so a user
                // who logs in later can join without the row being bound again.
                if (IService.getService(IUserData.class).isLogined()) {
                    joinIn();
                } else {
                    Router.launchLoginActivity(v.getContext());
                }
            }
        });
    }

    public void setData(LabelModel data) {
        this.data = data;
        branchName.setText(data.getLabelName());
        // R.drawable.default_img is passed as the fallback image for this bind.
        ImageBinder.bindCircleImage(branchImage, data.getLabelUrl(), R.drawable.default_img);
    }

    private void checkJoinStatus() {
        String url = Api.queryJoinStatus();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("authorityId", this.data.getLabelId());
        Log.d("http", "url: " + url);
        Log.d("http", "params: " + jsonObject.toString());

        DefaultHttpManager.getInstance().postJsonStringForData(2, url, jsonObject.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                Log.d("TAG", "加入机构：" + data);
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        e.onNext(data);
                    }
                }).map(new Function<String, AuthorityResult>() {
                    @Override
                    public AuthorityResult apply(String s) throws Exception {
                        return JSON.parseObject(data, AuthorityResult.class);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<AuthorityResult>() {
                            @Override
                            public void accept(AuthorityResult authorityResult) throws Exception {
                                if (authorityResult != null && authorityResult.getCode() == 0) {
                                    status = authorityResult.getData().getStatus();
                                    _id = authorityResult.getData().get_id();
                                    if (status == 1) {
                                        ToastUtils.show("已加入");
                                    } else if (status == 0) {
                                        ToastUtils.show("待审核");
                                    }
                                }
                            }
                        });


            }

            @Override
            public void onResponseError(Throwable t) {
                Log.e("TAG", "加入失败：" + t.getMessage());
                ToastUtils.show("申请失败！");
            }
        });
    }

    private void joinIn() {
        // The body is {"authorityId": <label id>, "type": "appLabel"}, with the label id taken
        // from the model last given to setData.
        String url = Api.applyFansAuthority();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("authorityId", this.data.getLabelId());
        jsonObject.put("type", "appLabel");
        Log.d("http", "url: " + url);
        Log.d("http", "params: " + jsonObject.toString());
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, jsonObject.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                Log.d("TAG", "加入机构：" + data);
                // The response is read as a JSON object with an integer "code" and a string
                // "message".
                JSONObject jData = JSON.parseObject(data);
                int code = jData.getInteger("code");
                // Code 0 shows the fixed toast; any other code shows the "message" field from the
                // response.
                if (jData != null && code == 0) {
                    ToastUtils.show("待审核");
                } else {
                    String message = jData.getString("message");
                    ToastUtils.show(message);
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                // Request failures reported by the HTTP layer arrive here. The user sees a fixed
                // toast, and the throwable's message goes only to the log.
                Log.e("TAG", "加入失败：" + t.getMessage());
                ToastUtils.show("申请加入失败！");
            }
        });
    }
}
