/*
 * Runs one screen in two modes, set by the argument given to newInstance: registering a phone
 * account or resetting its password. Tapping the code button checks the phone, starts a 60-second
 * countdown on a Handler and requests a code; the reply's codeKey is kept and sent with the later
 * register or reset request. The submit button checks the phone, code length and passwords, shows
 * a progress dialog and calls regist() or resetPassword(), whose callbacks close the dialog. The
 * text watchers only recolour the buttons, so onClick does all real validation.
 */
package com.evterio.usercenter.regist;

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
import android.widget.LinearLayout;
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
import com.evterio.base.utils.MD5;
import com.evterio.base.utils.ToastUtils;
import com.evterio.usercenter.R;
import com.evterio.usercenter.login.LoginActivity;
import com.evterio.usercenter.login.fragment.LoginFragment;
import com.evterio.usercenter.network.Api;
import com.evterio.usercenter.utils.CheckUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistFragment extends Fragment implements View.OnClickListener {
    private ImageView back;
    private TextView getYzm, regist, login;
    private EditText phone, yzm, password, passwordAgain;
    private RelativeLayout titleLayout;

    /**
     * Mode values for newInstance; onCreateView and onClick compare type against them with equals.
     */
    public static String REGISTTYPE = "REGISTTYPE";
    public static String FINDPASSWORDTYPE = "FINDPASSWORDTYPE";
    /**
     * Bundle key under which newInstance stores the mode.
     */
    private static String TYPE = "TYPE";
    private String TAG = "RegistFragment";
    private TextView pageTitle;
    private LinearLayout extraLayout;
    /**
     * Replaced in onCreateView by the mode read from the arguments.
     */
    private String type = REGISTTYPE;

    /**
     * Shown in onClick just before a request; each response callback dismisses it.
     */
    private CustomProgress dialog;
    /**
     * Empty until a getYzm reply sets it; a later code request overwrites it, and register or
     * reset sends whichever key is current.
     */
    private String codeKey = "";

    /**
     * Keeps the mode in the fragment arguments, which the framework restores along with the
     * fragment, instead of in a field.
     */
    public static RegistFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        RegistFragment fragment = new RegistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.uc_fragment_regist, container, false);
        // Needs arguments set through newInstance; without them getArguments() returns null.
        type = getArguments().getString(TYPE);
        back = view.findViewById(R.id.back);
        regist = view.findViewById(R.id.regist);
        getYzm = view.findViewById(R.id.get_yzm);
        login = view.findViewById(R.id.gotologin);
        pageTitle = view.findViewById(R.id.page_title);
        phone = view.findViewById(R.id.phone);
        yzm = view.findViewById(R.id.yzm);
        password = view.findViewById(R.id.password);
        passwordAgain = view.findViewById(R.id.password_again);
        extraLayout = view.findViewById(R.id.extralayout);
        titleLayout = view.findViewById(R.id.titleLayout);
        titleLayout.setBackgroundColor(MainColorUtils.getMainColor(getActivity()));
        // 0: phone field, 1: other fields
        phone.addTextChangedListener(new NewTextWatcher(phone, 0));
        // Every field except the phone uses type 1, so the watcher separates only the phone from
        // the rest.
        password.addTextChangedListener(new NewTextWatcher(password, 1));
        passwordAgain.addTextChangedListener(new NewTextWatcher(passwordAgain, 1));
        yzm.addTextChangedListener(new NewTextWatcher(yzm, 1));
        getYzm.setOnClickListener(this);
        back.setOnClickListener(this);
        regist.setOnClickListener(this);
        login.setOnClickListener(this);
        // Register mode shows extraLayout; find-password mode makes it INVISIBLE, which keeps its
        // space in the layout.
        if (type.equals(REGISTTYPE)) {
            regist.setText("注册");
            pageTitle.setText("注册新用户");
            extraLayout.setVisibility(View.VISIBLE);
        } else if (type.equals(FINDPASSWORDTYPE)) {
            regist.setText("确认");
            pageTitle.setText("找回密码");
            extraLayout.setVisibility(View.INVISIBLE);
        }


        return view;
    }

    /**
     * 重置密码
     */
    private void resetPassword(String phone){
        // The password field's text goes under mmMd5 as typed, together with the code and the
        // stored codeKey.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("mmMd5", password.getText().toString());
            jsonObject.put("code", yzm.getText().toString());
            jsonObject.put("codeKey", codeKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DefaultHttpManager.getInstance().postJsonStringForData(2, Api.modifyPassword(), jsonObject.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                // Dismissed first so the dialog closes on every path below.
                if (dialog != null) dialog.dismiss();
                try {
                    JSONObject json = new JSONObject(data);
                    Log.e(TAG, "重置密码结果" + json.optString("message"));
                    // Success only on an exact message match; a reply without a message shows no
                    // toast and stays on the screen.
                    if (json.has("message")) {
                        if (json.getString("message").equals("处理成功")) {
                            ToastUtils.show("操作成功");
                            LoginActivity.launch(getActivity(), 0);
                        } else {
                            ToastUtils.show("操作失败");
                        }

                    }
                } catch (Exception e) {
                    if (dialog != null) dialog.dismiss();
                    ToastUtils.show("操作失败");
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                if (dialog != null) dialog.dismiss();
                ToastUtils.show("操作失败");
            }
        });

    }

    /**
     * 获取验证码
     */
    private void getYzm(String phone){
        JSONObject jsonObject = new JSONObject();
        try {
            // The hash input uses seconds while timeStamp uses milliseconds; at 12,345 ms the
            // input ends in "12" and timeStamp is 12345.
            jsonObject.put("accessToken", MD5.Md5(OnAirConsts.APP_SECRECT  + System.currentTimeMillis()/1000));
            jsonObject.put("timeStamp", System.currentTimeMillis());
            jsonObject.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DefaultHttpManager.getInstance().postJsonStringForData(2, Api.getYzm(), jsonObject.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    Log.e(TAG, "获取验证码结果" + json.optString("message"));
                    // codeKey changes only when the reply has data; getString throws if data lacks
                    // codeKey, which goes to the catch below.
                    if (json.has("data")) {
                        JSONObject jsonObject1 = new JSONObject(json.getString("data"));
                        codeKey = jsonObject1.getString("codeKey");
                    }
                } catch (Exception e) {
                    // Stops the countdown that onClick started and re-enables the button so the
                    // user can retry.
                    stopCountdown();
                    ToastUtils.show("获取验证码失败");
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                stopCountdown();
                ToastUtils.show("获取验证码失败");
            }
        });
    }

    /**
     * Shared reset for the countdown, used when it reaches zero and when the code request fails.
     */
    private void stopCountdown() {
        mHandler.removeMessages(TIMECLOCK);
        cur = 60;
        getYzm.setText("获取验证码");
        getYzm.setEnabled(true);
    }

    /**
     * 注册
     */
    private void regist(){
        JSONObject jsonObject = new JSONObject();
        try {
            // Unlike getYzm, registration sends the fixed ACCESS_TOKEN constant rather than a
            // time-based hash.
            jsonObject.put("accessToken", OnAirConsts.ACCESS_TOKEN);
            jsonObject.put("timeStamp", System.currentTimeMillis());
            jsonObject.put("type", LoginFragment.PHONELOGIN);
            jsonObject.put("phone", phone.getText().toString());
            // Builds a random display name: a value in [1,10) times 10000 gives a number in
            // [10000,100000), and keeping 7 characters keeps the prefix plus 5 digits; 0.15 gives
            // 2.35×10000 = 23500.0, so "用户23500.0" becomes "用户23500".
            jsonObject.put("name", ("用户" + (Math.random() * 9 + 1) * 10000).substring(0, 7));
            jsonObject.put("thumbnail", OnAirConsts.defaultHeadUrl);
            jsonObject.put("mmMd5", password.getText().toString());
            jsonObject.put("code", yzm.getText().toString());
            jsonObject.put("codeKey", codeKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = jsonObject.toString();
        DefaultHttpManager.getInstance().postJsonStringForData(2, Api.regist(), param, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                if (dialog != null) dialog.dismiss();
                // The reply is mapped straight to UserInfo so that, on success, the same object
                // can be saved as the logged-in user.
                UserInfo registInfo = JSON.parseObject(data, UserInfo.class);
                Log.e(TAG, "注册结果" + registInfo.getMessage());
                if ("处理成功".equals(registInfo.getMessage())) {
                    // 保存用户登录信息
                    SaveUserInfoUtils.saveUserInfo(registInfo);
                    // 注册成功
                    LoginActivity.launch(getActivity(), 65536);
                } else {
                    // On failure the server's own message is shown.
                    ToastUtils.show(registInfo.getMessage());
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                if (dialog != null) dialog.dismiss();
                ToastUtils.show("注册失败！");
            }
        });

    }

    /**
     * The only message code the Handler reacts to.
     */
    final int TIMECLOCK = 0x00000000;
    /**
     * Seconds left before another code can be requested.
     */
    int cur = 60;
    /**
     * Each TIMECLOCK message lowers cur and posts the next one a second later: the first tick
     * shows 59, and the sixtieth brings cur to 0 and calls stopCountdown, so the button is locked
     * for about 60 seconds.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIMECLOCK:
                    cur--;
                    if (cur == 0) {
                        stopCountdown();
                    } else {
                        getYzm.setText(cur + "s后重发");
                        mHandler.sendEmptyMessageDelayed(TIMECLOCK, 1000);
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Drops queued ticks so the Handler does not change views after they are gone.
        mHandler.removeCallbacksAndMessages(null);
        cur = 60;
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back and "go to login" both just finish the hosting activity.
        if (id == R.id.back || id == R.id.gotologin) {
            getActivity().finish();
        } else if (id == R.id.get_yzm) {
            if (CheckUtil.checkPhoneNumber(phone.getText().toString())) {
                // The button label only changes at the first tick a second later; the failure
                // callbacks in getYzm stop the countdown again.
                mHandler.sendEmptyMessageDelayed(TIMECLOCK, 1000);
                getYzm.setEnabled(false);
                getYzm(phone.getText().toString());
            } else {
                ToastUtils.show("手机号码格式不正确");
            }
        } else if (id == R.id.regist) {
            if (CheckUtil.checkPhoneNumber(phone.getText().toString())) {
                // Four or more characters pass here, while the watcher colours the button only at
                // six.
                if (yzm.getText().toString().length() > 3) {
                    // Rejects only when both passwords have 5 or fewer characters; "12345" with
                    // "123456" gets past this test and fails on the equality check below.
                    if (password.getText().toString().length() <= 5 && passwordAgain.getText().toString().length() <= 5) {
                        ToastUtils.show("密码格式不正确");
                    } else {
                        if (passwordAgain.getText().toString().equals(password.getText().toString())) {
                            //网络请求
                            dialog = CustomProgress.show(getContext(), "请稍后...", true, null);
                            // Any mode other than REGISTTYPE goes to the reset request.
                            if (type.equals(REGISTTYPE)) {
                               regist();
                            } else {
                               resetPassword(phone.getText().toString());
                            }
                        } else {
                            ToastUtils.show("两次密码不一致");
                        }
                    }
                } else {
                    ToastUtils.show("验证码格式不正确");
                }

            } else {
                ToastUtils.show("手机号码格式不正确");
            }
        }
    }

    /**
     * Changes only backgrounds, never enabled state, so a grey submit button can still be tapped.
     */
    class NewTextWatcher implements TextWatcher {

        /**
         * type is compared only with TYPE_PHONE; any other value just updates the submit button.
         */
        private final int TYPE_PHONE = 0x00000000;
        private final int TYPE_PASSWORD = 0x00000001;
        private final int TYPE_YZM = 0x00000002;
        private int type;
        private EditText editText;

        public NewTextWatcher(EditText editText, int type) {
            super();
            this.editText = editText;
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the watched field itself; the text is the same as s.
            String msg = editText.getText().toString();
            if (type == TYPE_PHONE) {
                // Highlights the code button once 11 or more characters are typed.
                if (msg.length() >= 11)
                    getYzm.setBackgroundResource(R.drawable.feuc_bg_login_button);
                else
                    getYzm.setBackgroundResource(R.drawable.feuc_bg_login_button_disable);
            }
            // Every watcher recomputes this from all four fields, so typing in any one updates it;
            // it needs exactly 11 phone characters and at least 6 code characters, and two empty
            // password fields count as equal.
            if (phone.getText().length() == 11
                    && yzm.getText().length() >= 6) {
                if (password.getText().toString().equals(passwordAgain.getText().toString()))
                    regist.setBackgroundResource(R.drawable.feuc_bg_login_button);
                else
                    regist.setBackgroundResource(R.drawable.feuc_bg_login_button_disable);
            } else {
                regist.setBackgroundResource(R.drawable.feuc_bg_login_button_disable);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


}
