/*
 * Edits one user-profile field, chosen by the TYPE argument: nickname, sex, phone, email,
 * birthday, or third-party account bindings. onCreateView finds the views and then lets initLayout
 * show only the widgets for that type. onClick checks the input and passes it to modifyUserInfo,
 * which posts it; on code 0 it stores the value locally and closes the activity half a second
 * later. In binding mode, tapping a platform label either starts a third-party login, whose result
 * comes back through onComplete into bindThirdPlatforInfo, or posts an unbind request at once. The
 * fragment adds itself as login listener in onCreateView and calls removeLoginListener in
 * onDestroy.
 */
package com.evterio.usercenter.modify;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.manager.userinfo.SaveUserInfoUtils;
import com.evterio.base.manager.userinfo.UserInfoManager;
import com.evterio.base.model.UserInfo;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.thirdlogin.IThirdLogin;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.utils.HandlerUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.usercenter.R;
import com.evterio.usercenter.network.Api;
import com.evterio.usercenter.widget.timeselector.TimeSelector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acting as both click listener and login listener lets one instance handle button taps and the
 * results of third-party logins it started.
 */
public class ModifyUserInfoFragment extends Fragment implements View.OnClickListener,IThirdLogin.ILoginListener {
    private String TAG = "ModifyUserInfoFragment";
    private ImageView back;
    private TextView ok, mPageTitle, birthday;
    private ImageView nanIcon, nvIcon, mDelete;
    private LinearLayout nanLayout, nvLayout, modifyLayout, sinaLayout, wechatLayout, qqLayout, birLayout;
    private EditText mEditContent;
    /**
     * Created lazily and then reused, either by initLayout when entering birthday mode or by the
     * birthday click. Whichever path creates it first fixes the selectable date range for the rest
     * of the fragment's life.
     */
    private TimeSelector timeSelector;
    /**
     * These point at the views of this instance. The unbind callback writes its labels through
     * them.
     */
    private TextView sina, wechat, qq;

    /**
     * Bundle key under which newInstance stores the mode and onCreateView reads it back.
     */
    private static final String TYPE = "TYPE";
    /**
     * Holds the mode that initLayout and onClick compare against the ModifyType constants. It is
     * overwritten in onCreateView from the arguments before any of them runs.
     */
    private String type = ModifyType.MODIFYNICKNAME;

    /**
     * Stores the mode in the fragment arguments, which Android keeps when it recreates the
     * fragment. onCreateView reads getArguments() without a null check, so the fragment needs
     * arguments set this way.
     */
    public static ModifyUserInfoFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        ModifyUserInfoFragment fragment = new ModifyUserInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.uc_fragment_modify_userinfo, container, false);
        RelativeLayout titleLayout = (RelativeLayout) view.findViewById(R.id.titleLayout);
        titleLayout.setBackgroundColor(MainColorUtils.getMainColor(getActivity()));
        // The mode must be read before initLayout, which branches on it. A null mode would throw
        // at the first type.equals call.
        type = getArguments().getString(TYPE);
        back = (ImageView) view.findViewById(R.id.back);
        mDelete = (ImageView) view.findViewById(R.id.delete);
        nanIcon = (ImageView) view.findViewById(R.id.nan_icon);
        nvIcon = (ImageView) view.findViewById(R.id.nv_icon);
        ok = (TextView) view.findViewById(R.id.ok);
        mPageTitle = (TextView) view.findViewById(R.id.page_title);
        birthday = (TextView) view.findViewById(R.id.modify_birthday);

        mEditContent = (EditText) view.findViewById(R.id.modify);
        modifyLayout = (LinearLayout) view.findViewById(R.id.modify_layout);
        nanLayout = (LinearLayout) view.findViewById(R.id.nan_layout);
        nvLayout = (LinearLayout) view.findViewById(R.id.nv_layout);
        sinaLayout = (LinearLayout) view.findViewById(R.id.sina_layout);
        wechatLayout = (LinearLayout) view.findViewById(R.id.wx_layout);
        qqLayout = (LinearLayout) view.findViewById(R.id.qq_layout);
        birLayout = (LinearLayout) view.findViewById(R.id.birthday_layout);
        // These three labels are both click targets and status displays. updateUI and the unbind
        // callback switch their text between "+绑定" and "解绑".
        sina = (TextView) view.findViewById(R.id.bind_sina);
        wechat = (TextView) view.findViewById(R.id.bind_wx);
        qq = (TextView) view.findViewById(R.id.bind_qq);

        // Runs only after every view is found, because each branch toggles visibility on almost
        // all of the groups.
        initLayout();
        back.setOnClickListener(this);
        sina.setOnClickListener(this);
        qq.setOnClickListener(this);
        wechat.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        nanLayout.setOnClickListener(this);
        nvLayout.setOnClickListener(this);
        birLayout.setOnClickListener(this);
        ok.setOnClickListener(this);

        // 新增登录监听
        IThirdLogin iThirdLogin=IService.getService(IThirdLogin.class);
        // onComplete, error and onCancel reach this fragment only through this registration, which
        // stays until onDestroy.
        iThirdLogin.addLoginListener(this);

        return view;
    }

    /**
     * Each branch makes the views of its own mode visible and hides the other groups. It also
     * picks a title, which is used below as both the page title and the edit hint. A mode matching
     * no constant leaves the layout's default visibility and an empty title.
     */
    private void initLayout() {
        String title = "";
        if (type.equals(ModifyType.MODIFYNICKNAME)) {
            title = "更改昵称";
            birLayout.setVisibility(View.GONE);
            modifyLayout.setVisibility(View.VISIBLE);
            nanLayout.setVisibility(View.GONE);
            nvLayout.setVisibility(View.GONE);
            sinaLayout.setVisibility(View.GONE);
            qqLayout.setVisibility(View.GONE);
            wechatLayout.setVisibility(View.GONE);

        } else if (type.equals(ModifyType.MODIFYSEX)) {
            title = "更改性别";
            birLayout.setVisibility(View.GONE);
            modifyLayout.setVisibility(View.GONE);
            nanLayout.setVisibility(View.VISIBLE);
            nvLayout.setVisibility(View.VISIBLE);
            sinaLayout.setVisibility(View.GONE);
            qqLayout.setVisibility(View.GONE);
            wechatLayout.setVisibility(View.GONE);
            // Preselects the stored sex. Any value other than "男", including null or empty,
            // selects "女". The "select"/"unselect" tags set here are what the OK handler reads, so
            // each branch must tag both layouts.
            String sex = IService.getService(IUserData.class).getSexy();
            if ("男".equals(sex)) {
                nanLayout.setTag("select");
                nvLayout.setTag("unselect");
                nanIcon.setBackgroundResource(R.drawable.uc_icon_select);
                nvIcon.setBackgroundResource(R.drawable.uc_icon_unselect);
            } else {
                nvLayout.setTag("select");
                nanLayout.setTag("unselect");
                nanIcon.setBackgroundResource(R.drawable.uc_icon_unselect);
                nvIcon.setBackgroundResource(R.drawable.uc_icon_select);
            }
        } else if (type.equals(ModifyType.MODIFYPHONE)) {
            title = "更改手机号";
            birLayout.setVisibility(View.GONE);
            modifyLayout.setVisibility(View.VISIBLE);
            nanLayout.setVisibility(View.GONE);
            nvLayout.setVisibility(View.GONE);
            sinaLayout.setVisibility(View.GONE);
            qqLayout.setVisibility(View.GONE);
            wechatLayout.setVisibility(View.GONE);
        } else if (type.equals(ModifyType.MODIFYEMAIL)) {
            title = "更改邮箱";
            birLayout.setVisibility(View.GONE);
            modifyLayout.setVisibility(View.VISIBLE);
            nanLayout.setVisibility(View.GONE);
            nvLayout.setVisibility(View.GONE);
            sinaLayout.setVisibility(View.GONE);
            qqLayout.setVisibility(View.GONE);
            wechatLayout.setVisibility(View.GONE);
        } else if (type.equals(ModifyType.MODIFYLOGINNAME)) {
            title = "绑定设置";
            birLayout.setVisibility(View.GONE);
            modifyLayout.setVisibility(View.GONE);
            nanLayout.setVisibility(View.GONE);
            nvLayout.setVisibility(View.GONE);
            sinaLayout.setVisibility(View.VISIBLE);
            qqLayout.setVisibility(View.VISIBLE);
            wechatLayout.setVisibility(View.VISIBLE);
            // The OK button is hidden in binding mode because every bind or unbind is sent as soon
            // as its label is tapped.
            ok.setVisibility(View.GONE);
            // Sets each platform label from the stored login info before the user can tap it.
            updateUI();

        }else if(type.equals(ModifyType.MODIFYBIRTHDAY)){
            title = "更改生日";
            birLayout.setVisibility(View.VISIBLE);
            modifyLayout.setVisibility(View.GONE);
            nanLayout.setVisibility(View.GONE);
            nvLayout.setVisibility(View.GONE);
            sinaLayout.setVisibility(View.GONE);
            qqLayout.setVisibility(View.GONE);
            wechatLayout.setVisibility(View.GONE);
            birthday.setOnClickListener(this);
            // In birthday mode the picker opens immediately, limited to the range given below and
            // to year, month and day.
            if(timeSelector == null) {
                timeSelector = new TimeSelector(getContext(), new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // The picker returns a time string ending in " 00:00", like its range
                        // bounds. Stripping that leaves only the date part, and this TextView text
                        // is what the OK handler later sends as the birthday.
                        birthday.setText(time.replace(" 00:00",""));
                    }
                }, "1950-01-01 00:00", "2018-12-31 00:00");
                timeSelector.setMode(TimeSelector.MODE.YMD);
            }
            timeSelector.show();
        }

        mEditContent.setHint(title);
        mPageTitle.setText(title);
    }

    /**
     * Empty or null stored login info for a platform counts as unbound and shows "+绑定"; anything
     * else shows "解绑". onClick uses the same test to choose between login and unbind, so the label
     * and the action stay in step.
     */
    private void updateUI(){
        String sinaStr = IService.getService(IUserData.class).getSinaLoginInfo();
        if(TextUtils.isEmpty(sinaStr)){
            sina.setText("+绑定");
        }else{
            sina.setText("解绑");
        }

        String wxStr = IService.getService(IUserData.class).getWXLoginInfo();
        if(TextUtils.isEmpty(wxStr)){
            wechat.setText("+绑定");
        }else{
            wechat.setText("解绑");
        }

        String qqStr = IService.getService(IUserData.class).getQQLoginInfo();
        if(TextUtils.isEmpty(qqStr)){
            qq.setText("+绑定");
        }else{
            qq.setText("解绑");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.modify_birthday) {
            // If initLayout already created the selector, that instance and its range are reused
            // and the 1975 lower bound here is never applied.
            if(timeSelector == null) {
                timeSelector = new TimeSelector(getContext(), new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        birthday.setText(time.replace(" 00:00",""));
                    }
                }, "1975-01-01 00:00", "2018-12-31 00:00");
                timeSelector.setMode(TimeSelector.MODE.YMD);
            }
            timeSelector.show();
        } else if (id == R.id.back) {
            getActivity().finish();
        } else if (id == R.id.bind_sina) {
            // Empty stored info starts the platform login, whose result arrives later in
            // onComplete or error. Otherwise the stored JSON string is sent to
            // unbindThirdPlatform. The wx and qq branches below follow the same pattern.
            String sinaLoginStr = IService.getService(IUserData.class).getSinaLoginInfo();
            if(TextUtils.isEmpty(sinaLoginStr)) {
                IService.getService(IThirdLogin.class).login(getActivity(), IShare.Platform.SINA);
            }else{
                unbindThirdPlatform("sina",sinaLoginStr);
            }
        } else if (id == R.id.bind_wx) {
            String wxLoginStr = IService.getService(IUserData.class).getWXLoginInfo();
            if(TextUtils.isEmpty(wxLoginStr)) {
                IService.getService(IThirdLogin.class).login(getActivity(), IShare.Platform.WECHAT);
            }else{
                unbindThirdPlatform("wx",wxLoginStr);
            }
        } else if (id == R.id.bind_qq) {
            String qqLoginStr = IService.getService(IUserData.class).getQQLoginInfo();
            if(TextUtils.isEmpty(qqLoginStr)) {
                IService.getService(IThirdLogin.class).login(getActivity(), IShare.Platform.QQ);
            }else{
                unbindThirdPlatform("qq",qqLoginStr);
            }
        } else if (id == R.id.nan_layout) {
            // The tags mirror the icons so that the OK handler can tell the choice without
            // inspecting drawables.
            nanLayout.setTag("select");
            nvLayout.setTag("unselect");
            nanIcon.setBackgroundResource(R.drawable.uc_icon_select);
            nvIcon.setBackgroundResource(R.drawable.uc_icon_unselect);
        } else if (id == R.id.nv_layout) {
            nanLayout.setTag("unselect");
            nvLayout.setTag("select");
            nanIcon.setBackgroundResource(R.drawable.uc_icon_unselect);
            nvIcon.setBackgroundResource(R.drawable.uc_icon_select);
        } else if (id == R.id.delete) {
            mEditContent.setText("");
        } else if (id == R.id.ok) {
            // Every mode reads the edit text first. Birthday mode then replaces it with the
            // picker's text, and sex mode ignores it.
            String content = mEditContent.getText().toString();
            if (type.equals(ModifyType.MODIFYNICKNAME)) {
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show("输入内容不能为空");
                } else if(content.length() > 10){
                    ToastUtils.show("输入昵称不能超过十个字符");
                }else {
                    modifyUserInfo("name", content);
                }
            } else if (type.equals(ModifyType.MODIFYSEX)) {
                // Both tags are always set in sex mode, by initLayout and then by the clicks, so
                // getTag is non-null here. Anything other than "select" on the male layout sends
                // "女".
                if("select".equals(nanLayout.getTag().toString())){
                    modifyUserInfo("sex", "男");
                }else {
                    modifyUserInfo("sex", "女");
                }
            } else if (type.equals(ModifyType.MODIFYPHONE)) {
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show("输入内容不能为空");
                } else {
                    modifyUserInfo("phone", content);
                }
            } else if (type.equals(ModifyType.MODIFYEMAIL)) {
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show("输入内容不能为空");
                } else {
                    modifyUserInfo("email", content);
                }
            } else if(type.equals(ModifyType.MODIFYBIRTHDAY)){
                content = birthday.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show("输入内容不能为空");
                } else {
                    modifyUserInfo("birthday", content);
                }
            }
        }

    }

    /**
     * The type parameter shadows the field and is the server-side key (name, sex, phone, email,
     * birthday). info is the new value. The response must be JSON with an int "code" and a string
     * "message". A missing key throws JSONException, which is only printed, so no toast appears.
     */
    private void modifyUserInfo(final String type, final String info) {
        ModifyApi.modifyUserInfo(type, info, new DefaultHttpCallback<String>() {

            @Override
            public void handleResponse(String data) {
                Log.e(TAG, "修改结果" + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("message");
                    if (code == 0) {
                        if (type.equals("name")) {
                            UserInfoManager.saveNickName(info);
                        }else if (type.equals("name")) {
                            UserInfoManager.saveNickName(info);
                        } else if (type.equals("sex")) {
                            UserInfoManager.saveSex(info);
                        } else if (type.equals("email")) {
                            UserInfoManager.saveEmail(info);
                        } else if(type.equals("birthday")){
                            UserInfoManager.saveBirthday(info);
                        }
                        // Closing the activity waits 500 ms. getActivity() is checked again
                        // because the fragment may have been detached by then.
                        HandlerUtils.postDelay(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        }, 500);
                    }else {
                        // A nonzero code shows the server's message as a centered toast, and the
                        // screen stays open for another try.
                        ToastUtils.ShowCenterToast(getActivity(),msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                // Covers transport-level failures, which the callback reports separately from JSON
                // responses.
                ToastUtils.show("修改失败");
            }
        });
    }

    /**
     * source is one of "qq", "sina" or "wx", matching the branches in the callback. info is the
     * stored login JSON string. If building the body throws, for example because info isn't valid
     * JSON, the exception is swallowed and the request is still sent with whatever keys were added
     * before the failure.
     */
    private void unbindThirdPlatform(final String source, String info){
        final JSONObject j = new JSONObject();
        try {
            j.put("accessToken", OnAirConsts.ACCESS_TOKEN);
            j.put("timeStamp", System.currentTimeMillis());
            j.put("id",IService.getService(IUserData.class).getUserId());
            JSONObject jj = new JSONObject(info);
            j.put("thirdPartyPlatform",jj);
        } catch (Exception e) {

        }

        DefaultHttpManager.getInstance().postJsonStringForData(2, Api.unbindThirdPlatform(),
                j.toString(), new DefaultHttpCallback<String>() {
                    @Override
                    public void handleResponse(String data) {
                        Log.e(TAG, "解除结果" + data);
                        try{
                            JSONObject jData = new JSONObject(data);
                            // Only a response with "code" equal to 0 counts as unbound. Saving an
                            // empty string makes updateUI and onClick treat the platform as
                            // unbound from then on, and the label is reset directly without
                            // calling updateUI.
                            if(jData != null && jData.has("code") && jData.getInt("code") == 0){
                                if (source.equals("qq")) {
                                    UserInfoManager.saveQQLoginInfo("");
                                    qq.setText("+绑定");
                                } else if (source.equals("sina")) {
                                    UserInfoManager.saveSinaLoginInfo("");
                                    sina.setText("+绑定");
                                } else if (source.equals("wx")) {
                                    UserInfoManager.saveWXLoginInfo("");
                                    wechat.setText("+绑定");
                                }
                                ToastUtils.show("解绑成功");
                            }else{
                                ToastUtils.show("解绑失败");
                            }
                        }catch (JSONException e1) {
                            e1.printStackTrace();
                            ToastUtils.show("解绑失败");
                        }
                    }

                    @Override
                    public void onResponseError(Throwable t) {
                        ToastUtils.show("解绑失败");
                    }
                });
    }

    /**
     * info is the JSON delivered by the login listener. Its name, iconurl and sex are copied to
     * top-level name, thumbnail and sex, and the whole object is added as thirdPartyPlatform. If
     * one of those keys is missing, getString throws and the later puts are skipped. For example,
     * with no "sex" the body also lacks thirdPartyPlatform.
     */
    private void bindThirdPlatforInfo(String info){
        final JSONObject j = new JSONObject();
        try {
            j.put("accessToken", OnAirConsts.ACCESS_TOKEN);
            j.put("timeStamp", System.currentTimeMillis());
            j.put("id",IService.getService(IUserData.class).getUserId());
            JSONObject jj = new JSONObject(info);
            j.put("name",jj.getString("name"));
            j.put("thumbnail",jj.getString("iconurl"));
            j.put("sex",jj.getString("sex"));
            j.put("thirdPartyPlatform",jj);
        } catch (Exception e) {

        }

        DefaultHttpManager.getInstance().postJsonStringForData(2, Api.bindThirdPlatform(),
                j.toString(), new DefaultHttpCallback<String>() {
                    @Override
                    public void handleResponse(String data) {
                        Log.e(TAG, "绑定结果" + data);
                        // Only a parsed UserInfo with a nonzero code stops here as a failure.
                        // Otherwise the raw response is saved as third-party info along with the
                        // parsed user, and updateUI re-reads all three labels.
                        UserInfo userInfo = JSON.parseObject(data,new TypeReference<UserInfo>(){});
                        if (userInfo != null && userInfo.getCode() != 0) {
                            ToastUtils.show("绑定失败");
                            return;
                        }
                        SaveUserInfoUtils.saveThirdPlatformInfo(data);
                        SaveUserInfoUtils.saveUserInfo(userInfo);
                        updateUI();
                        ToastUtils.show("绑定成功");
                    }

                    @Override
                    public void onResponseError(Throwable t) {
                        ToastUtils.show("绑定失败");
                    }
                });
    }

    /**
     * Login start needs no handling on this screen.
     */
    @Override
    public void start() {

    }
    /**
     * 绑定第三方后回调函数
     * @param jsonStr 第三方后返回的用户信息
     */
    @Override
    public void onComplete(String jsonStr) {
        // The login library reports success here, and the profile it returns becomes the bind
        // request.
        bindThirdPlatforInfo(jsonStr);
    }

    /**
     * 第三方登录失败弹出toast提示
     */
    @Override
    public void error(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onCancel() {
        // Cancelling the platform login only shows a toast. The binding labels stay as they were.
        ToastUtils.show("用户取消");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addLoginListener in onCreateView so that login results stop reaching a
        // destroyed fragment.
        IThirdLogin iThirdLogin=IService.getService(IThirdLogin.class);
        iThirdLogin.removeLoginListener();
    }
}
