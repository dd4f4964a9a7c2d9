/*
 * Login screen that supports phone/password login and third-party login. onCreateView binds the
 * views and click handlers, attaches text watchers that swap button backgrounds as the phone and
 * password fill in, and registers the fragment as the third-party login listener, which onDestroy
 * removes. Phone login is validated in onClick, which shows the progress dialog and builds a
 * phoneLogin body. Third-party login goes through start, which shows the dialog, and onComplete,
 * which builds a thirdPartyPlatformLogin body. Both bodies end in login, which dismisses the
 * dialog and routes on the server's message.
 */
package com.evterio.usercenter.login.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.manager.userinfo.SaveUserInfoUtils;
import com.evterio.base.model.UserInfo;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.thirdlogin.IThirdLogin;
import com.evterio.base.ui.dialog.CustomProgress;
import com.evterio.base.utils.KeyboardUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.usercenter.R;
import com.evterio.usercenter.bind.BindActivity;
import com.evterio.usercenter.network.Api;
import com.evterio.usercenter.regist.RegistActivity;
import com.evterio.usercenter.regist.RegistFragment;
import com.evterio.usercenter.utils.CheckUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends Fragment implements View.OnClickListener, IThirdLogin.ILoginListener {

    public static String TAG = "LoginFragment";

    /**
     * Values sent in the type field so the login endpoint can tell which kind of body it received.
     */
    public static String PHONELOGIN = "phoneLogin";
    public static String THIRDPLATFORM = "thirdPartyPlatformLogin";
    private ImageView back;
    private EditText userName;
    private EditText userPassword;
    private TextView login;
    private TextView regist;
    private TextView getYzm;
    private TextView swithcLoginType;
    private TextView findPassword;
    private ImageView wechat;
    private ImageView sina;
    private ImageView qq;
    private RelativeLayout titleLayout;

    /**
     * Progress dialog shared by both login paths; onClick or start set it, and login's callbacks,
     * error or onCancel dismiss it.
     */
    private CustomProgress dialog;
    public LoginFragment() {
    }

    /**
     * Factory that sets an empty arguments bundle; this class reads no arguments.
     */
    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.feuc_login_fragment_layout, container, false);
        back = (ImageView) view.findViewById(R.id.back);
        wechat = (ImageView) view.findViewById(R.id.wechat);
        sina = (ImageView) view.findViewById(R.id.sina);
        qq = (ImageView) view.findViewById(R.id.qq);

        regist = (TextView) view.findViewById(R.id.regist);
        swithcLoginType = (TextView) view.findViewById(R.id.switch_type);
        findPassword = (TextView) view.findViewById(R.id.find_password);
        getYzm = (TextView) view.findViewById(R.id.get_yzm);
        findPassword = (TextView) view.findViewById(R.id.find_password);
        login = (TextView) view.findViewById(R.id.login);
        userName = (EditText) view.findViewById(R.id.user_name);
        userPassword = (EditText) view.findViewById(R.id.user_password);
        titleLayout = (RelativeLayout)view.findViewById(R.id.titleLayout);

        back.setOnClickListener(this);
        regist.setOnClickListener(this);
        login.setOnClickListener(this);
        findPassword.setOnClickListener(this);
        swithcLoginType.setOnClickListener(this);
        wechat.setOnClickListener(this);
        sina.setOnClickListener(this);
        qq.setOnClickListener(this);
        // The second argument sets the watcher's type: 0 for phone, 1 for password.
        userName.addTextChangedListener(new NewTextWatcher(userName, 0));
        userPassword.addTextChangedListener(new NewTextWatcher(userPassword, 1));
        // The title bar takes its color from MainColorUtils.
        titleLayout.setBackgroundColor(MainColorUtils.getMainColor(getActivity()));

        // Registers this fragment for the third-party login callbacks start, onComplete, error and
        // onCancel; onDestroy removes it.
        IService.getService(IThirdLogin.class).addLoginListener(this);

        return view;
    }

    /**
     * Posts the prepared JSON body to the login endpoint; thirdPartyPlatform is used only to
     * launch the bind screen and is empty for phone login. The response is parsed as UserInfo, and
     * the branches compare its message against exact strings, so any other text falls through to
     * the generic failure toast.
     */
    private void login(String params,final String thirdPartyPlatform){
        DefaultHttpManager.getInstance().postJsonStringForData(2, Api.login(), params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                Log.e(TAG, "登录结果"+data);

                // Dismissed before branching so that every outcome ends with the dialog closed;
                // the check covers the case where no dialog was ever shown.
                if(dialog!=null){
                    dialog.dismiss();
                }

                UserInfo userInfo = JSON.parseObject(data, new TypeReference<UserInfo>() {
                });

                // Success stores the raw response as third-party info and the parsed user, then
                // closes the host activity. getActivity() can be null if the fragment was detached
                // before the response arrived.
                if ("处理成功".equals(userInfo.getMessage())){
                    SaveUserInfoUtils.saveThirdPlatformInfo(data);
                    SaveUserInfoUtils.saveUserInfo(userInfo);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }else if("第三方用户不存在".equals(userInfo.getMessage())){ //绑定
                    if (getActivity() != null) {
                        BindActivity.launch(getActivity(),thirdPartyPlatform);
                    }
                }else if("该用户已被禁止登录".equals(userInfo.getMessage())){
                    ToastUtils.show(userInfo.getMessage());
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }else{
                    ToastUtils.show("登录失败");
                }
            }

            @Override
            public void onResponseError(Throwable t) {

                if(dialog!=null){
                    dialog.dismiss();
                }

                ToastUtils.show("登录失败！");
            }

        });
    }

    /**
     * Builds the thirdPartyPlatformLogin body from the JSON string delivered by onComplete. It
     * copies name, iconurl (as thumbnail) and sex, and nests the whole parsed object under
     * thirdPartyPlatform. If one of those keys is missing, getString throws, the catch logs it,
     * and the body is sent with only the fields put before that point.
     */
    private void loginThirdPlatform(String thirdPlatform) {
        JSONObject jsonobject = new JSONObject();
        try {
            JSONObject jsonObjectthirdPlatform = new JSONObject(thirdPlatform);
            jsonobject.put("accessToken", OnAirConsts.ACCESS_TOKEN);
            // Milliseconds since the epoch.
            jsonobject.put("timeStamp", System.currentTimeMillis());
            jsonobject.put("type", THIRDPLATFORM);
            jsonobject.put("name", jsonObjectthirdPlatform.getString("name"));
            jsonobject.put("thumbnail", jsonObjectthirdPlatform.getString("iconurl"));
            jsonobject.put("sex",jsonObjectthirdPlatform.getString("sex"));
            jsonobject.put("thirdPartyPlatform",jsonObjectthirdPlatform);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String params = jsonobject.toString();

        login(params,thirdPlatform);
    }

    /**
     * Builds the phoneLogin body from the two input fields, putting the password field's text
     * under mmMd5, and passes an empty platform string to login.
     */
    private void finishCheckYzm() {
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("type", PHONELOGIN);
            jsonobject.put("phone", userName.getText().toString());
            jsonobject.put("mmMd5", userPassword.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        login(jsonobject.toString(),"");

    }



    @Override
    public void onClick(View view) {

        // Hides the keyboard on every click before dispatching.
        KeyboardUtils.hideSoftKeyboard(getActivity());
        int id = view.getId();
        if (id == R.id.login) {
            // Login needs a phone number that passes CheckUtil and a password longer than 5
            // characters, and the dialog is shown only when both pass. For example, a 5-character
            // password shows the format toast and sends nothing.
            if(CheckUtil.checkPhoneNumber(userName.getText().toString())){
                if(userPassword.getText().toString().length()>5){
                    dialog = CustomProgress.show(getContext(), "请稍后...", true, null);
                    finishCheckYzm();
                } else{
                    ToastUtils.show("密码格式不正确");
                }

            } else{
                ToastUtils.show("手机号码格式不正确");
            }
        } else if (id == R.id.wechat) {
            // The third-party buttons only start the external login; the results come back through
            // the ILoginListener methods below.
            IService.getService(IThirdLogin.class).login(getActivity(), IShare.Platform.WECHAT);
        } else if (id == R.id.sina) {
            IService.getService(IThirdLogin.class).login(getActivity(), IShare.Platform.SINA);
        } else if (id == R.id.qq) {
            IService.getService(IThirdLogin.class).login(getActivity(), IShare.Platform.QQ);
        } else if (id == R.id.back) {
            getActivity().finish();
        } else if (id == R.id.switch_type) {
            // switch_type opens RegistActivity with RegistFragment.FINDPASSWORDTYPE, not a
            // different login mode on this screen.
            RegistActivity.launch(getActivity(),RegistFragment.FINDPASSWORDTYPE);
        } else if (id == R.id.regist) {
            RegistActivity.launch(getActivity(),RegistFragment.REGISTTYPE);
        }
    }


    /**
     * Recomputes button backgrounds on every edit of the field it is attached to.
     */
    class NewTextWatcher implements TextWatcher {
        private EditText editText;
        private final int TYPE_PHONE = 0;
        private final int TYPE_PASSWORD = 1;
        private final int TYPE_YZM = 2;
        private int type;

        public NewTextWatcher(EditText editText, int type) {
            this.editText = editText;
            this.type = type;

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        /**
         * In the phone watcher, getYzm and findPassword get the enabled background once the text
         * reaches 11 or more characters. The login-button check runs in both watchers and reads
         * both fields directly, so it stays current whichever field changed. For example, an
         * 11-character phone with a 6-character password enables it, while a 12-character phone
         * does not.
         */
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            String msg = editText.getText().toString();

            if (type == TYPE_PHONE) {
                if (msg.length() >= 11) {
                    getYzm.setBackgroundResource(R.drawable.feuc_bg_login_button);
                    findPassword.setBackgroundResource(R.drawable.feuc_bg_login_button);
                } else {
                    getYzm.setBackgroundResource(R.drawable.feuc_bg_login_button_disable);
                    findPassword.setBackgroundResource(R.drawable.feuc_bg_login_button_disable);
                }
            }

            if (userName.getText().length() == 11 && userPassword.getText().length() >= 6 ) {
                login.setBackgroundResource(R.drawable.feuc_bg_login_button);
            } else {
                login.setBackgroundResource(R.drawable.feuc_bg_login_button_disable);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }



    /**
     * Called when third-party login begins; it shows the dialog that login, error or onCancel
     * later dismiss.
     */
    @Override
    public void start() {
        dialog = CustomProgress.show(getContext(), "请稍后...", true, null);
    }

    /**
     * jsonStr is the platform's user data; loginThirdPlatform both parses it into the request and
     * passes it on for binding.
     */
    @Override
    public void onComplete(String jsonStr) {
        loginThirdPlatform(jsonStr);
    }

    @Override
    public void error(String msg) {

        ToastUtils.show(msg);

        if(dialog!=null){
            dialog.dismiss();
        }

    }

    @Override
    public void onCancel() {
        ToastUtils.show("用户取消");

        if(dialog!=null){
            dialog.dismiss();
        }

    }

    /**
     * Unregisters the listener so that third-party callbacks no longer reach this fragment after
     * it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        IService.getService(IThirdLogin.class).removeLoginListener();
    }
}
