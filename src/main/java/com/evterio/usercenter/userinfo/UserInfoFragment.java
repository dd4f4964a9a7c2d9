/*
 * Shows the signed-in user's profile, reading every field from the IUserData service and redrawing
 * it on each resume. Tapping the nickname, sex, phone, email, bind or birthday row opens
 * ModifyUserInfoActivity with the matching ModifyType. Tapping the avatar opens a single-image
 * gallery picker on the host activity with request code 188, so the host must pass its activity
 * result into onResult. The chosen file is uploaded through IUpload, and the first returned URL is
 * sent to ModifyApi as "thumbnail". On success that URL is cached and the view refreshed.
 */
package com.evterio.usercenter.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.manager.userinfo.UserInfoManager;
import com.evterio.base.service.IService;
import com.evterio.base.service.upload.IUpload;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.ui.image.RoundImageView;
import com.evterio.base.umeng.analytics.UMengAnalyticsApi;
import com.evterio.base.utils.HandlerUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.usercenter.R;
import com.evterio.usercenter.modify.ModifyApi;
import com.evterio.usercenter.modify.ModifyType;
import com.evterio.usercenter.modify.ModifyUserInfoActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for all nine clickable views, so the view id decides the action.
 */
public class UserInfoFragment extends Fragment implements View.OnClickListener{
    private String TAG = "UserInfoFragment";

    private Button loginOff;
    private ImageView back;
    private RoundImageView head;
    private TextView nickName;
    private TextView birthday;
    private TextView sex;
    private TextView phone;
    private TextView email;

    private LinearLayout nickLayout;
    private LinearLayout sexLayout;
    private LinearLayout phoneLayout;
    private LinearLayout emailLayout;
    private LinearLayout bindLayout;
    private LinearLayout birthdayLayout;

    /**
     * Passed as both width and height to the picker's glideOverride, so thumbnails load at 200 by
     * 200.
     */
    private int photoWidth = 200;//图片宽高

    /**
     * Attaches an empty Bundle, so the fragment takes no arguments and gets all its data from
     * services.
     */
    public static UserInfoFragment newInstance() {
        Bundle args = new Bundle();
        UserInfoFragment fragment = new UserInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.uc_fragment_userinfo, container, false);
        RelativeLayout titleLayout = (RelativeLayout) view.findViewById(R.id.titleLayout);
        // Both the title bar and the log-off button take the app's main colour at runtime.
        titleLayout.setBackgroundColor(MainColorUtils.getMainColor(getActivity()));

        loginOff = (Button) view.findViewById(R.id.loginoff);
        Drawable background = loginOff.getBackground();
        // SRC_IN keeps the shape of the button's background drawable but paints it fully in the
        // main colour.
        background.setColorFilter(MainColorUtils.getMainColor(getActivity()), PorterDuff.Mode.SRC_IN);

        back = (ImageView) view.findViewById(R.id.back);
        head = (RoundImageView) view.findViewById(R.id.head);
        nickName = (TextView) view.findViewById(R.id.nickname);
        birthday = (TextView) view.findViewById(R.id.birthday);
        sex = (TextView) view.findViewById(R.id.sex);
        phone = (TextView) view.findViewById(R.id.phone);
        email = (TextView) view.findViewById(R.id.email);
        nickLayout = (LinearLayout) view.findViewById(R.id.nickname_layout);
        sexLayout = (LinearLayout) view.findViewById(R.id.sex_layout);
        phoneLayout = (LinearLayout) view.findViewById(R.id.phone_layout);
        emailLayout = (LinearLayout) view.findViewById(R.id.email_layout);
        bindLayout = (LinearLayout) view.findViewById(R.id.bind_layout);
        birthdayLayout = (LinearLayout) view.findViewById(R.id.birthday_layout);

        // Registering `this` on each row sends every tap to onClick; a view added to the layout
        // needs a listener here and a branch there.
        nickLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        bindLayout.setOnClickListener(this);
        back.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        head.setOnClickListener(this);
        loginOff.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume shows values changed in ModifyUserInfoActivity as soon as the
        // user comes back.
        refreshUI();
    }

    /**
     * Fetches the IUserData service again for each field instead of keeping a copy, so it always
     * shows the service's current values. The avatar is bound with user_head as the drawable
     * passed alongside the URL.
     */
    private void refreshUI() {
        nickName.setText(IService.getService(IUserData.class).getNickName());
        birthday.setText(IService.getService(IUserData.class).getBirthday());
        sex.setText(IService.getService(IUserData.class).getSexy());
        email.setText(IService.getService(IUserData.class).getEmail());
        phone.setText(IService.getService(IUserData.class).getPhoneNum());
        ImageBinder.bind(head, IService.getService(IUserData.class).getUserHead(), R.drawable.user_head);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.back) {
            getActivity().finish();

        } else if (i == R.id.loginoff) {
            // Records the sign-off event first, then logs out, then closes the host activity.
            UMengAnalyticsApi.onProfileSignOff();
            IService.getService(IUserData.class).loginOut();
            getActivity().finish();

        } else if (i == R.id.birthday_layout) {
            // Each profile row maps one-to-one to a ModifyType; the editing activity uses it to
            // decide which field to change.
            ModifyUserInfoActivity.launch(getActivity(), ModifyType.MODIFYBIRTHDAY);

        } else if (i == R.id.nickname_layout) {
            ModifyUserInfoActivity.launch(getActivity(), ModifyType.MODIFYNICKNAME);

        } else if (i == R.id.sex_layout) {
            ModifyUserInfoActivity.launch(getActivity(), ModifyType.MODIFYSEX);

        } else if (i == R.id.phone_layout) {
            ModifyUserInfoActivity.launch(getActivity(), ModifyType.MODIFYPHONE);

        } else if (i == R.id.bind_layout) {
            ModifyUserInfoActivity.launch(getActivity(), ModifyType.MODIFYLOGINNAME);

        } else if (i == R.id.email_layout) {
            ModifyUserInfoActivity.launch(getActivity(), ModifyType.MODIFYEMAIL);

        } else if (i == R.id.head) {
            // single selection, request code 188
            PictureSelector.create(getActivity())
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(1)
                    .glideOverride(photoWidth, photoWidth)
                    .forResult(188);
        }

    }

    /**
     * Does not override a fragment callback, so it runs only if the host activity forwards its
     * result here. A cancelled or failed pick returns at once.
     */
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        List<LocalMedia> selectList;
        switch (requestCode) {
            // 图片选择结果回调
            case 188:
                // With selectionMode(1) the list holds the single chosen image, so only index 0 is
                // used.
                selectList = PictureSelector.obtainMultipleResult(data);
                uploadImage(selectList.get(0).getPath());
                break;
            default:
                break;
        }
    }


    /**
     * Wraps the one path in a list because IUpload.upload takes a list.
     */
    private void uploadImage(String path) {
        final List<String> pic = new ArrayList<>();
        pic.add(path);
        // The listener is registered before upload starts so the result cannot arrive with no
        // listener attached.
        IService.getService(IUpload.class).addUploadStatusListener(new IUpload.UploadStatusListener() {
            @Override
            public void onSuccess(IUpload.SrcType srcType, List<String> urls) {
                // A null or empty URL list is ignored silently. Otherwise only the first URL,
                // matching the single uploaded image, becomes the new avatar.
                if (urls != null && urls.size() > 0) {
                    String url = urls.get(0);
                    modifyHead("thumbnail", url);
                }
            }

            @Override
            public void onError(IUpload.SrcType srcType, String msg) {
                // Upload failures are only logged; the user sees no message and the avatar stays
                // unchanged.
                Log.e(TAG, "upload head pic error, msg:  " + msg);

            }
        });
        IService.getService(IUpload.class).upload(IUpload.SrcType.IMAGE, pic);
    }

    /**
     * Sends a (type, value) pair to the server. Only the "thumbnail" type also caches the value
     * locally through UserInfoManager.saveHeadpic.
     */
    private void modifyHead(final String type, final String info) {
        ModifyApi.modifyUserInfo(type, info, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                Log.e(TAG, "修改结果"+data);
                // Compares the string literal with the final type captured from the enclosing
                // method.
                if (type.equals("thumbnail")) {
                    UserInfoManager.saveHeadpic(info);
                }
                // Redraws the screen 500 ms after a successful response, through
                // HandlerUtils.postDelay.
                HandlerUtils.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        refreshUI();
                    }
                }, 500);
            }

            @Override
            public void onResponseError(Throwable t) {
                // On failure nothing is cached and the old avatar stays, so only the toast shows
                // the change did not go through.
                ToastUtils.show("修改失败");
            }
        });
    }
}
