/*
 * Registers an account that ties a phone number to third-party login data, which arrives as a JSON
 * string argument. Tapping the code button checks the phone and starts a 60-second countdown on
 * the handler. It then requests a code, and the response stores codeKey. Tapping login checks the
 * inputs, shows a progress dialog and posts a registration that sends codeKey and fields read from
 * the third-party JSON. Text watchers switch button backgrounds as the inputs reach valid lengths.
 * On success the response is saved and the login screen opens.
 */
package com.evterio.usercenter.bind;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.manager.userinfo.SaveUserInfoUtils;
import com.evterio.base.model.UserInfo;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.ui.dialog.CustomProgress;
import com.evterio.base.utils.KeyboardUtils;
import com.evterio.base.utils.MD5;
import com.evterio.base.utils.ToastUtils;
import com.evterio.usercenter.R;
import com.evterio.usercenter.login.LoginActivity;
import com.evterio.usercenter.login.fragment.LoginFragment;
import com.evterio.usercenter.network.Api;
import com.evterio.usercenter.utils.CheckUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneFragment extends Fragment implements View.OnClickListener {

    private String TAG = "BindPhoneFragment";
    private TextView login,getYzm;
    private ImageView back;
    private RelativeLayout titleLayout;
    private EditText tuijianren, userName, userPassword;
    private CustomProgress dialog;

    /**
     * TIMECLOCK is the countdown message id. cur holds the seconds left and goes back to 60 when
     * it reaches zero or the view is destroyed.
     */
    final  int  TIMECLOCK = 0;
    int  cur = 60;

    /**
     * The handler uses the looper of the thread that constructs the fragment. Each TIMECLOCK
     * message lowers cur and re-posts itself after one second, so the button counts 59, 58, and so
     * on. At zero it restores the label, re-enables the button and returns without re-posting,
     * which ends the loop.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIMECLOCK:
                    cur--;
                    // cur is lowered before this check, so the first tick shows 59 and the tick
                    // that reaches zero sends no further message.
                    if(cur == 0){
                        cur = 60 ;
                        getYzm.setText("获取验证码");
                        getYzm.setEnabled(true);
                        return;
                    }
                    getYzm.setText(cur+"s后重发");
                    sendEmptyMessageDelayed(TIMECLOCK,1000);
                    break;
            }
        }
    };

    private static String USERINFO = "userInfo";
    private String info;
    /**
     * The raw info string is kept in the arguments so it survives fragment recreation.
     * onCreateView reads it back.
     */
    public static BindPhoneFragment newInstance(String info) {
        Bundle args = new Bundle();
        args.putString(USERINFO, info);
        BindPhoneFragment fragment = new BindPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.feuc_fragment_bind_phone, container, false);
        // info is parsed later in regist() as JSON and must carry the keys name, iconurl and sex.
        info = getArguments().getString(USERINFO);
        back = view.findViewById(R.id.back);
        getYzm = view.findViewById(R.id.get_yzm);
        login = view.findViewById(R.id.login);
        userName = view.findViewById(R.id.user_name);
        userPassword = view.findViewById(R.id.user_password);
        tuijianren = view.findViewById(R.id.tuijianren);
        titleLayout = view.findViewById(R.id.titleLayout);
        titleLayout.setBackgroundColor(MainColorUtils.getMainColor(getActivity()));
        back.setOnClickListener(this);
        login.setOnClickListener(this);
        getYzm.setOnClickListener(this);
        // Type 0 marks the phone field for the watcher's TYPE_PHONE branch. Type 1 marks the code
        // field, which only takes part in the login-button check.
        userName.addTextChangedListener(new NewTextWatcher(userName, 0));
        userPassword.addTextChangedListener(new NewTextWatcher(userPassword, 1));
        return view;
    }

    @Override
    public void onDestroyView() {
        // Pending ticks are removed so the handler stops updating a view that has been torn down.
        // Resetting cur lets a recreated view start again from 60.
        mHandler.removeMessages(TIMECLOCK);
        cur = 60;
        super.onDestroyView();
    }



    /**
     * Recomputes button backgrounds on every edit. It changes only the backgrounds and never the
     * enabled state.
     */
    class NewTextWatcher implements TextWatcher{
        private final int TYPE_PHONE=0;
        private EditText editText;
        private int type;
        public NewTextWatcher(EditText editText,int type){
            this.editText=editText;
            this.type=type;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String msg=editText.getText().toString();
            // The code button looks active once the phone field has 11 or more characters.
            if(type==TYPE_PHONE){
                if(msg.length()>=11){
                    getYzm.setBackgroundResource(R.drawable.feuc_bg_login_button);
                }else{
                    getYzm.setBackgroundResource(R.drawable.feuc_bg_login_button_disable);
                }
            }
            // The login button looks active only when the phone has exactly 11 characters and the
            // code has at least 6. For example, 11 and 5 gives the disabled look, and 12 and 6
            // does too.
            if (userName.getText().length() != 11 || userPassword.getText().length()<6) {
                login.setBackgroundResource(R.drawable.feuc_bg_login_button_disable);
            } else {
                login.setBackgroundResource(R.drawable.feuc_bg_login_button);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }


    /**
     * The accessToken is the MD5 of the app secret joined with the current time in seconds, while
     * timeStamp is sent in milliseconds. The response's data field is itself a JSON string, and it
     * carries the codeKey kept for regist().
     */
    private void getYzm(String phone){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accessToken", MD5.Md5(OnAirConsts.APP_SECRECT+System.currentTimeMillis()/1000));
            jsonObject.put("timeStamp", System.currentTimeMillis());
            jsonObject.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DefaultHttpManager.getInstance()
                .postJsonStringForData(2, Api.getYzm(), jsonObject.toString(),
                        new DefaultHttpCallback<String>() {
                            @Override
                            public void handleResponse(String data) {
                                Log.e(TAG, "获取验证码结果"+data);
                                try {
                                    JSONObject json = new JSONObject(data);
                                    // Without a data field, codeKey keeps its earlier value and no
                                    // message is shown.
                                    if(json.has("data")) {
                                        JSONObject jsonObject = new JSONObject(json.getString("data"));
                                        codeKey = jsonObject.getString("codeKey");
                                    }
                                }catch (Exception e){
                                    ToastUtils.show("获取验证码失败");
                                }
                            }

                            @Override
                            public void onResponseError(Throwable throwable) {
                                ToastUtils.show("获取验证码失败");
                            }
                        });
    }



    /**
     * Starts empty and is set only by a code response. It is sent with the registration alongside
     * the typed code.
     */
    private  String  codeKey="";
    /**
     * Takes phone and code from the inputs and name, thumbnail and sex from the third-party JSON,
     * and nests the whole third-party object under thirdPartyPlatform. Errors while building are
     * swallowed. If info is not valid JSON or lacks a key, the request is sent with only the
     * fields put before that step, which leaves out phone when info itself fails to parse.
     */
    private void regist() {
        JSONObject params = new JSONObject();
        try {
            params.put("accessToken", OnAirConsts.ACCESS_TOKEN);
            params.put("timeStamp", System.currentTimeMillis());
            params.put("type", LoginFragment.THIRDPLATFORM);
            JSONObject thirdInfo = new JSONObject(info);
            params.put("phone", userName.getText().toString());
            params.put("name", thirdInfo.getString("name"));
            params.put("thumbnail", thirdInfo.getString("iconurl"));
            params.put("sex", thirdInfo.getString("sex"));
            params.put("thirdPartyPlatform",thirdInfo);
            params.put("code", userPassword.getText().toString());
            params.put("codeKey", codeKey);
        } catch (Exception e) {
        }

        DefaultHttpManager.getInstance()
                .postJsonStringForData(2, Api.regist(), params.toString(),
                        new DefaultHttpCallback<String>() {
                            @Override
                            public void handleResponse(String data) {
                                Log.e(TAG, "注册结果" + data);
                                // Dismisses the progress dialog shown in onClick, whatever the
                                // outcome.
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                UserInfo registInfo =
                                        JSON.parseObject(data, UserInfo.class);
                                // Success is judged by the message text, not by a code. The raw
                                // response is saved as third-party info, the parsed UserInfo is
                                // saved, and LoginActivity is launched. Any other message is shown
                                // as a toast.
                                if ("处理成功".equals(registInfo.getMessage())) {
                                    SaveUserInfoUtils.saveThirdPlatformInfo(data);
                                    SaveUserInfoUtils.saveUserInfo(registInfo);
                                    LoginActivity.launch(getActivity(), 65536);
                                } else {
                                    ToastUtils.show(registInfo.getMessage());
                                }
                            }

                            @Override
                            public void onResponseError(Throwable throwable) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                ToastUtils.show("注册失败！");
                            }
                        });
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, before the click is dispatched.
        KeyboardUtils.hideSoftKeyboard(getActivity());
        int id = v.getId();
        if (id == R.id.back) {
                getActivity().finish();

        }else if (id == R.id.login) {
            if (CheckUtil.checkPhoneNumber(userName.getText().toString())) {
                // Length greater than 5 matches the watcher's threshold of at least 6 characters.
                if (userPassword.getText().toString().length() > 5) {
                    // The dialog is kept in a field so the response callbacks can dismiss it.
                    dialog = CustomProgress.show(getContext(), "请稍后...", true, null);
                    regist();
                } else {
                    ToastUtils.show("密码格式不正确");
                }
            } else {
                ToastUtils.show("手机号码格式不正确");
            }

        }else if(id == R.id.get_yzm){
            if (CheckUtil.checkPhoneNumber(userName.getText().toString())) {
                // The countdown starts before the request, with the first tick one second later.
                // The button stays disabled until the countdown reaches zero, whether or not the
                // request succeeds.
                mHandler.sendEmptyMessageDelayed(TIMECLOCK, 1000);
                getYzm.setEnabled(false);
                getYzm(userName.getText().toString());
            }else{
                ToastUtils.show("手机号码格式不正确");
            }
        }
    }

}
