/*
 * Shows the user-center page, with a header holding the user's name and avatar, a cache-size
 * readout, and rows that open collection, follow, task, live, update, about and user-info screens.
 * onCreateView inflates the layout once and wires each clickable view to this fragment's onClick,
 * which dispatches by view id. Most destinations first check IUserData.isLogined() and send a
 * logged-out user to LoginActivity instead. onResume refreshes the name, avatar and cache size
 * every time the page returns. The live entry also needs camera and microphone permission,
 * requested through EasyPermissions, whose callbacks either open the live screen or show a toast.
 */
package com.evterio.usercenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.dialog.CommonDialog;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.umeng.analytics.UMengAnalyticsApi;
import com.evterio.base.utils.ApplicationUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.onAirUpdateVersion;
import com.evterio.usercenter.aboutUs.AboutUsActivity;
import com.evterio.usercenter.collection.CollectionActivity;
import com.evterio.usercenter.focus.MyFocusActivity;
import com.evterio.usercenter.login.LoginActivity;
import com.evterio.usercenter.userinfo.UserInfoActivity;
import com.evterio.usercenter.utils.CheckUtil;
import com.evterio.usercenter.utils.FileCacheUtils;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class MineFragment extends Fragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private LinearLayout collectionLayout;
    private LinearLayout liveLayout;
    private LinearLayout myFocusLayout;
    private Button mCollect;
    private Button mHistory;
    private Button active;
    private View mView;
    /**
     * The host activity, captured in onCreateView and used to read the version name.
     */
    private Context content;
    private LinearLayout mUpdate;
    private LinearLayout mUserInfo;

    private ImageView headpic1;
    private LinearLayout mAboutus;
    private LinearLayout mClear;
    private LinearLayout mTask;
    private TextView logintxt;
    private TextView cacheSize;
    private TextView jcbb;

    /**
     * The arguments bundle is empty; nothing reads from it in this class.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated tree is kept in mView and returned as-is on later calls, so the lookups,
        // listeners and analytics call below run only on the first call, and the fields stay bound
        // to that one tree.
        if (this.mView != null) {
            return this.mView;
        } else {
            this.mView = inflater.inflate(R.layout.feuc_mine_fragment_layout, null);
            content = getActivity();

            logintxt = mView.findViewById(R.id.logintxt);
            mCollect = mView.findViewById(R.id.collect);
            mHistory = mView.findViewById(R.id.history);

            mUserInfo = mView.findViewById(R.id.userinfo_layout);
            mUpdate = mView.findViewById(R.id.update_layout);
            mTask = mView.findViewById(R.id.mytask_layout);
            mAboutus = mView.findViewById(R.id.aboutus_layout);
            mClear = mView.findViewById(R.id.clear_layout);



            collectionLayout = mView.findViewById(R.id.mycollection_layout);
            myFocusLayout = mView.findViewById(R.id.myFocus_layout);
            liveLayout = mView.findViewById(R.id.liveLayout);
            jcbb = mView.findViewById(R.id.version);
            cacheSize = mView.findViewById(R.id.cache_size);


            headpic1 = mView.findViewById(R.id.headpic1);
            ImageView ivBack = mView.findViewById(R.id.iv_back);
            RelativeLayout rl_back_bg = mView.findViewById(R.id.rl_back_bg);


            ivBack.setOnClickListener(this);

            headpic1.setOnClickListener(this);
            mCollect.setOnClickListener(this);
            mHistory.setOnClickListener(this);
            logintxt.setOnClickListener(this);

            mUpdate.setOnClickListener(this);
            mClear.setOnClickListener(this);
            collectionLayout.setOnClickListener(this);
            myFocusLayout.setOnClickListener(this);
            mAboutus.setOnClickListener(this);
            liveLayout.setOnClickListener(this);
            mUserInfo.setOnClickListener(this);
            mTask.setOnClickListener(this);
            // Shows the app's version name after a fixed label.
            jcbb.setText("当前版本" + ApplicationUtils.getVersionName(content));

            // Starts the page timing that onDestroyView ends with onPageEnd for the same page key.
            UMengAnalyticsApi.onPageStart(UMengAnalyticsApi.USERPAGE);
            // Tints the header background with the same main color the activity uses for its
            // status bar.
            rl_back_bg.setBackgroundColor(MainColorUtils.getMainColor(getActivity()));

            return mView;
        }
    }

    @Override
    public void onDestroyView() {
        UMengAnalyticsApi.onPageEnd(UMengAnalyticsApi.USERPAGE);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume rather than only at creation, so a login, profile edit or cache
        // change made in a launched screen appears when the user comes back.
        initData();
        getCurrentCacheSize();
    }

    /**
     * Shows the nickname when CheckUtil.checkNotNull accepts it and the phone number otherwise,
     * while a logged-out user sees a log-in prompt. The avatar is bound in every case, with
     * R.drawable.tx passed along with the user's head value.
     */
    public void initData(){
        if (IService.getService(IUserData.class).isLogined()) {
            if (CheckUtil.checkNotNull(IService.getService(IUserData.class).getNickName())) {
                logintxt.setText(IService.getService(IUserData.class).getNickName());
            }else{
                logintxt.setText(IService.getService(IUserData.class).getPhoneNum());
            }
        } else {
            logintxt.setText("请登录");
        }
        ImageBinder.bind(headpic1, IService.getService(IUserData.class).getUserHead(), R.drawable.tx);
    }

    /**
     * Any exception from computing the size is caught and printed, which leaves the previous label
     * text in place.
     */
    private void getCurrentCacheSize() {
        try {
            this.cacheSize.setText(FileCacheUtils.getTotalCacheSize(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.update_layout) {
            // A new update checker is built on each tap, bound to the host activity.
            onAirUpdateVersion updateUtil = new onAirUpdateVersion(getActivity());
            updateUtil.CheckUpdateVersion(true);
        } else if (id == R.id.aboutus_layout) {
            AboutUsActivity.launch(getActivity());
        } else if (id == R.id.userinfo_layout) {
            if (IService.getService(IUserData.class).isLogined()) {
                UserInfoActivity.launch(getActivity());
            } else {
                LoginActivity.launch(getActivity(), 0);
            }
        } else if (id == R.id.clear_layout) {
            // A confirmation dialog, with the left button confirming and the right button
            // cancelling.
            final CommonDialog dialog = new CommonDialog(getContext());
            dialog.setLeftButtonText("确定");
            dialog.setRightButtonText("取消");
            dialog.setMessage("确定要清除所有缓存嘛?");
            dialog.setLeftButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the caches, closes the dialog, then blanks the size label. The next
                    // onResume writes a freshly computed size.
                    FileCacheUtils.clearAllCache(getContext());
                    dialog.dismiss();
                    cacheSize.setText("");
                }
            });
            dialog.setRightButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (id == R.id.headpic1 || id == R.id.logintxt) {
            // Avatar and name act only for a logged-out user by opening login. For a logged-in
            // user the tap does nothing.
            if (!IService.getService(IUserData.class).isLogined()) {
                LoginActivity.launch(getActivity(), 0);
            }

        } else if (id == R.id.collect) {
            // Like the avatar branch, this only sends a logged-out user to login and does nothing
            // otherwise.
            if (!IService.getService(IUserData.class).isLogined()) {
                LoginActivity.launch(getActivity(), 0);
            }

        } else if (id == R.id.history) {
            if (!IService.getService(IUserData.class).isLogined()) {
                LoginActivity.launch(getActivity(), 0);
            }

        } else if (id == R.id.active) {
            if (!IService.getService(IUserData.class).isLogined()) {
                LoginActivity.launch(getActivity(), 0);
            }

        } else if (id == R.id.mytask_layout) {
            if (IService.getService(IUserData.class).isLogined()) {
                Router.launchMyUgcActivity(v.getContext());
            } else {
                LoginActivity.launch(getActivity(), 0);
            }
        } else if (id == R.id.liveLayout) {
            if (IService.getService(IUserData.class).isLogined()) {
                // Both camera and audio-recording permission must already be held to start live at
                // once. Otherwise a request with code 1111 and a rationale message is made, and
                // the result arrives in onPermissionsGranted or onPermissionsDenied.
                if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
                    Router.launchStartLiveActivity(v.getContext());
                } else {
                    EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 1111, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).setRationale("没有相关权限，是否允许权限申请？").build());
                }
            } else {
                LoginActivity.launch(getActivity(), 0);
            }
        } else if (id == R.id.mycollection_layout) {
            if (IService.getService(IUserData.class).isLogined()) {
                CollectionActivity.launch(getActivity());
            } else {
                LoginActivity.launch(getActivity(), 0);
            }
        } else if (id == R.id.myFocus_layout) {
            if (IService.getService(IUserData.class).isLogined()) {
                MyFocusActivity.launch(getActivity());
            } else {
                LoginActivity.launch(getActivity(), 0);
            }
        } else if(id == R.id.iv_back){
            // The back arrow closes the host activity, taking this fragment with it.
            getActivity().finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system result to EasyPermissions, which calls back into the
        // PermissionCallbacks methods below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // The request code is not checked; 1111 is the only code this class requests. The live
        // screen is started from the host activity.
        Router.launchStartLiveActivity(getActivity());
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // On denial a toast is shown and the live screen stays closed.
        ToastUtils.show("没有相关权限，请到设置中处理");
    }
}
