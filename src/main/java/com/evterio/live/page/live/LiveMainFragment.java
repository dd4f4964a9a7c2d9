/*
 * Runs a live camera broadcast: it previews the camera on a TextureView, asks the server for a
 * push address using a typed authorization code, then streams through RESClient while showing
 * elapsed time and upload rate. onCreateView builds the views, then the preview surface, then the
 * client, so the client exists when the surface callbacks arrive and start its preview. A
 * broadcast receiver destroys the client when the network drops and rebuilds the surface and
 * stream when it returns; rtmpPath, retry and started carry state between these steps. A Handler
 * tick, started by a successful connection, counts seconds and stops the stream after a long run
 * of weak upload. Overlay buttons toggle a skin-blur filter, the camera, mute, flash and pinch
 * zoom.
 */
package com.evterio.live.page.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.ui.dialog.CommonDialog;
import com.evterio.base.utils.ToastUtils;
import com.evterio.live.R;
import com.evterio.live.page.utils.DateUtil;

import me.lake.librestreaming.client.RESClient;
import me.lake.librestreaming.core.listener.RESConnectionListener;
import me.lake.librestreaming.core.listener.RESVideoChangeListener;
import me.lake.librestreaming.filter.softaudiofilter.BaseSoftAudioFilter;
import me.lake.librestreaming.model.RESConfig;
import me.lake.librestreaming.model.Size;

public class LiveMainFragment extends Fragment implements View.OnClickListener, RESConnectionListener, TextureView.SurfaceTextureListener, RESVideoChangeListener {

    /**
     * What-code of the Handler message that advances the live timer once per second.
     */
    private static final int TIMEFLAG = 1;

    private FrameLayout actionLayout;
    private RelativeLayout shouquanLayout;
    private LinearLayout leftControl;
    private ImageView switch_light;
    private TextView timer;
    private TextView wifispeed;
    private ImageView more;
    private ImageView exit;

    private LinearLayout meiyanlin;
    private LinearLayout jingtoulin;
    private LinearLayout jingyinlin;
    private LinearLayout shanguanglin;

    private ImageView meiyanicon;
    private ImageView jingtouicon;
    private ImageView jingyinicon;
    private ImageView shanguangicon;

    private TextView meiyantext;
    private TextView jingtoutext;
    private TextView jingyintext;
    private TextView shanguangtext;

    private TextView startlive;
    private EditText shouquanedit;



    /**
     * Push address from the authorization query; empty until that query succeeds, and kept across
     * client rebuilds so a reconnect can push to it again.
     */
    private String rtmpPath = "";
    private boolean meiyanflag = false;//美颜是否开启
    /**
     * False means the front camera is in use, since the client starts on the front camera; the
     * flash click relies on this.
     */
    private boolean jingtouflag = false;//镜头是否切换：默认前置
    private boolean jingyinflag = false;//静音是否开启
    private boolean shanguangflag = false;//是否闪光灯开启


    //SDK
    private AspectTextureView recorderSurface;
    protected RESClient resClient;
    protected RESConfig resConfig;
    /**
     * Set only by a successful onOpenConnectionResult; cleared on a failed open, a close, or
     * fourceStopLive.
     */
    protected boolean started;//是否正在推流
    /**
     * Zoom carried over from finished pinch gestures, kept between 0 and 1 and reset to 0 on a
     * camera swap.
     */
    private float lastScale = 0;
    private FrameLayout contentLayout;
    private CommonDialog exitDialog;


    //网络
    private boolean retry = false;
    /**
     * Guards the unregister calls so that the receiver itself and onDestroy do not both
     * unregister, which would throw IllegalArgumentException.
     */
    private boolean receiverRegistered = false;

    //定义网络监听广播
    BroadcastReceiver mHeadsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Connectivity broadcasts carry no SCO extra and so read -1, which sends them on to
            // the network branch.
            int state = intent.getIntExtra("android.media.extra.SCO_AUDIO_STATE", -1);
            //SCO 音频已连接时注销广播
            if (1 == state) {
                // Both actions share this one registration, so after this the fragment no longer
                // hears connectivity changes either.
                getActivity().unregisterReceiver(mHeadsetReceiver);
                receiverRegistered = false;
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mobNetInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiNetInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo activeInfo = conMan.getActiveNetworkInfo();
                if (activeInfo == null) {//表示网络断连了
                    //停止推流
                    if (started && resClient != null) {
                        resClient.stopStreaming();
                    }
                    if (resClient != null) {
                        resClient.destroy();
                    }
                    //等待网络重连之后，再次去推流
                    retry = true;
                    // Builds a fresh client with the kept rtmpPath right away, so resClient is
                    // non-null for the reconnect check; its preview starts only once a new surface
                    // is attached.
                    initSDK();
                    return;
                }

                if (activeInfo != null && activeInfo.isConnected()) {
                    Log.e("TAG", "-------------------网络连接改变------------------mobile:" + (mobNetInfo != null && mobNetInfo.isConnected())
                            + "wifi:" + wifiNetInfo.isConnected());
                    // wifi或手机网络连接的时候
                    if ((mobNetInfo != null && mobNetInfo.isConnected()) || wifiNetInfo.isConnected()) {
                        // Requiring retry means ordinary network changes while still connected
                        // leave the stream alone.
                        if (resClient != null && retry) {//表示网络连上了
                            //网络重连
                            retry = false;
                            // The new TextureView fires onSurfaceTextureAvailable, which starts
                            // the preview on the rebuilt client.
                            initTextureView();
                            if (!TextUtils.isEmpty(rtmpPath)) {
                                resClient.startStreaming();
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * Upload total in KB and the time of the previous tick, from which each tick derives a rate;
     * netweakNum counts consecutive weak ticks.
     */
    private long lastTotalTxBytes = 0;
    private long lastTimeStamp = 0;
    private long progress = 0;
    private int netweakNum = 0;//网络不好的次数
    private final int ForceStopTime = 30;//弱网络时最大维持时间

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mclive_fragment_layout, container, false);
        initViews(view);
        // Must run before initSDK, which sets the aspect ratio on recorderSurface.
        initTextureView();
        initSDK();
        initDialog();
        //注册网络监听广播
        registReceiver();
        return view;
    }

    private void registReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("android.media.SCO_AUDIO_STATE_CHANGED");
        getActivity().registerReceiver(mHeadsetReceiver, filter);
        receiverRegistered = true;
    }


    private void initTextureView() {
        // Drops any earlier surface, so a rebuild leaves a single preview view at index 0.
        contentLayout.removeAllViews();
        recorderSurface = new AspectTextureView(getActivity());
        recorderSurface.setKeepScreenOn(true);
        recorderSurface.setSurfaceTextureListener(this);
        contentLayout.addView(recorderSurface, 0);
    }


    private void initDialog() {
        exitDialog = new CommonDialog(getActivity());
        exitDialog.setMessage("是否结束直播？");
        exitDialog.setLeftButtonText("确定");
        exitDialog.setRightButtonText("取消");
        exitDialog.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the stream only if a connection is open; the client is destroyed later in
                // onDestroy.
                if (started && null != resClient) {
                    resClient.stopStreaming();
                }
                getActivity().finish();
            }
        });
        exitDialog.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
    }

    private void startStream() {
        resClient.startStreaming();
    }

    private void initSDK() {
        // Creates a new client on every call: once at start and again after each network loss.
        resClient = new RESClient();
        resConfig = RESConfig.obtain();
        resConfig.setFilterMode(1);
        // Target 1280x720 at 768 * 1000 = 768,000 bit/s and 20 frames per second.
        resConfig.setTargetVideoSize(new Size(1280, 720));
        resConfig.setBitRate(768 * 1000);
        resConfig.setVideoFPS(20);
        resConfig.setVideoGOP(1);
        resConfig.setRenderingMode(2);
        resConfig.setDefaultCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
        // One CameraInfo is reused, so each orientation is copied out before the next query
        // overwrites it.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, info);
        int frontDirection = info.orientation;
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
        int backDirection = info.orientation;

        // The mode is picked from the screen orientation and whether the sensor reports 90; for
        // example, portrait with a front sensor at 270 gives 32 | 1 = 33.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            resConfig.setFrontCameraDirectionMode((frontDirection == 90 ? 128 : 32) | 1);//方向，前置摄像头镜像
            resConfig.setBackCameraDirectionMode((backDirection == 90 ? 32 : 128));//方向
        } else {
            resConfig.setBackCameraDirectionMode((backDirection == 90 ? 16 : 64));//方向
            resConfig.setFrontCameraDirectionMode((frontDirection == 90 ? 64 : 16) | 1);//方向，前置摄像头镜像
        }
        // Empty on the first call, where the real one comes later through updateRtmpUrl after the
        // authorization query; a client rebuilt after a network loss gets the address kept then.
        resConfig.setRtmpAddr(rtmpPath);
        // On failure the client is nulled and the activity finished; the early return skips
        // listener setup, and the surface callbacks check for null.
        if (!resClient.prepare(resConfig)) {
            resClient = null;
            Log.e("TAG", "prepare,failed!!");
            Toast.makeText(getActivity(), "RESClient prepare failed", Toast.LENGTH_LONG).show();
            getActivity().finish();
            return;
        } else {
            Size s = resClient.getVideoSize();
            // For example, a 1280x720 video size gives an aspect ratio of about 1.78.
            recorderSurface.setAspectRatio(0, ((double) s.getWidth()) / s.getHeight());
        }
        Log.d("TAG", "version=" + resClient.getVertion());

        resClient.setConnectionListener(this);
        resClient.setVideoChangeListener(this);
        // setMute later finds this filter through acquireSoftAudioFilter and changes its volume.
        resClient.setSoftAudioFilter(new SetVolumeAudioFilter());

    }

    private void initViews(View view) {
        contentLayout = view.findViewById(R.id.contentLayout);
        actionLayout = view.findViewById(R.id.actionLayout);
        shouquanLayout = view.findViewById(R.id.shouquanLayout);
        startlive = view.findViewById(R.id.startlive);
        switch_light = view.findViewById(R.id.switch_light);
        shouquanedit = view.findViewById(R.id.shouquanedit);
        startlive.setOnClickListener(this);
        switch_light.setOnClickListener(this);
        timer = view.findViewById(R.id.timer);
        wifispeed = view.findViewById(R.id.wifispeed);
        more = view.findViewById(R.id.more);
        exit = view.findViewById(R.id.exit);

        leftControl = view.findViewById(R.id.leftControl);
        // The side panel stays hidden until "more" is tapped.
        leftControl.setVisibility(View.GONE);

        meiyanlin = view.findViewById(R.id.meiyanlin);
        jingtoulin = view.findViewById(R.id.jingtoulin);
        jingyinlin = view.findViewById(R.id.jingyinlin);
        shanguanglin = view.findViewById(R.id.shanguangdenglin);

        meiyanicon = view.findViewById(R.id.meiyanicon);
        jingtouicon = view.findViewById(R.id.jingtouicon);
        jingyinicon = view.findViewById(R.id.jingyinicon);
        shanguangicon = view.findViewById(R.id.shanguangicon);

        meiyantext = view.findViewById(R.id.meiyantext);
        jingtoutext = view.findViewById(R.id.jingtoutext);
        jingyintext = view.findViewById(R.id.jingyintext);
        shanguangtext = view.findViewById(R.id.shanguangtext);

        meiyanlin.setOnClickListener(this);
        jingtoulin.setOnClickListener(this);
        jingyinlin.setOnClickListener(this);
        shanguanglin.setOnClickListener(this);

        timer.setOnClickListener(this);
        wifispeed.setOnClickListener(this);
        more.setOnClickListener(this);
        exit.setOnClickListener(this);
    }


    /**
     * Each TIMEFLAG message adds one second to progress and refreshes the timer and rate; the
     * chain keeps itself going from onLiveProgress.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIMEFLAG:
                    progress=progress+1;
                    onLiveProgress(progress);
                    break;
            }
        }
    };

    /**
     * 推流进度回调
     *
     * @param progress
     */
    private void onLiveProgress(long progress) {
        timer.setText(DateUtil.formatSecond((int) progress));


        long total = 0;
        // If per-UID counters are unsupported, total stays 0 and the shown rate stays at or near
        // 0.
        if (TrafficStats.getUidTxBytes(getActivity().getApplicationInfo().uid) != TrafficStats.UNSUPPORTED) {
            total = TrafficStats.getUidTxBytes(getActivity().getApplicationInfo().uid) / 1024;//转为KB
        }
        long stopTimeStamp = System.currentTimeMillis();

        // KB per millisecond times 1000 gives KB/s; for example, 150 KB sent in 1000 ms gives 150
        // KB/s, shown as 150 * 8 = 1200 Kbps.
        long speed = (total - lastTotalTxBytes) * 1000 / (stopTimeStamp - lastTimeStamp);
        lastTimeStamp = stopTimeStamp;
        lastTotalTxBytes = total;
        wifispeed.setText(speed * 8 + "Kbps");//转位bps
        // The next tick is queued before the weak check, so removeMessages below can cancel it
        // when the stream is forced to stop.
        mHandler.sendEmptyMessageDelayed(TIMEFLAG, (1000));
        if (speed * 8 < 300) {
            netweakNum++;
            // The stream is stopped after 31 consecutive ticks below 300 Kbps, about 31 seconds;
            // any tick at or above 300 resets the count.
            if (netweakNum > 30) {
                netweakNum = 0;
                fourceStopLive();
                mHandler.removeMessages(TIMEFLAG);
            }
            wifispeed.setTextColor(Color.RED);
        } else {
            netweakNum = 0;
            wifispeed.setTextColor(Color.WHITE);
        }


    }

    private void fourceStopLive() {
        // Cleared here at once rather than waiting for onCloseConnectionResult.
        started = false;
        if (resClient != null) resClient.stopStreaming();

    }

    /**
     * Packs the given address into the arguments bundle under "rtmpPath".
     */
    public static Fragment newInstance(String rtmpPath) {
        Bundle bundle = new Bundle();
        bundle.putString("rtmpPath", rtmpPath);
        Fragment video = new LiveMainFragment();
        video.setArguments(bundle);
        return video;
    }


    @Override
    public void onClick(View v) {
        if (v == exit) {
            // actionLayout is shown only after the address query succeeds, so before that, exit
            // closes without asking.
            if (actionLayout.getVisibility() == View.GONE) {
                getActivity().finish();
            } else {
                exitDialog.show();
            }
        } else if (v == more) {
            if (leftControl.getVisibility() == View.GONE) {
                leftControl.setVisibility(View.VISIBLE);
                leftControl.startAnimation(AnimationUtils.makeInAnimation(getActivity(), true));
            } else {
                // GONE is set before the slide-out starts; the animation listener sets it again
                // when the animation ends.
                leftControl.setVisibility(View.GONE);
                ViewHideAnimation(leftControl);
            }
        } else if (v == meiyanlin) {
            if (!meiyanflag) {
                openSkinBlur(true);
                meiyanicon.setImageResource(R.drawable.icon_live_meiyanselected);
                meiyantext.setTextColor(Color.parseColor("#FFC25E"));
            } else {
                openSkinBlur(false);
                meiyanicon.setImageResource(R.drawable.icon_live_meiyan);
                meiyantext.setTextColor(Color.parseColor("#FFFFFF"));
            }
            // Flipped after the filter call, so the flag holds the new state.
            meiyanflag = !meiyanflag;
        } else if (v == jingtoulin || v == switch_light) {//切换镜头
            // The swap runs first, and the flag flips whatever the client does, so the icon and
            // jingtouflag follow click count.
            swapCamera();
            if (!jingtouflag) {
                jingtouicon.setImageResource(R.drawable.icon_live_jingtouselected);
                jingtoutext.setTextColor(Color.parseColor("#FFC25E"));
            } else {
                jingtouicon.setImageResource(R.drawable.icon_live_jingtou);
                jingtoutext.setTextColor(Color.parseColor("#FFFFFF"));
            }
            jingtouflag = !jingtouflag;
        } else if (v == jingyinlin) {//静音
            // Flipped first here, so the branch below reads the new state.
            jingyinflag = !jingyinflag;
            if (jingyinflag) {
                setMute(true);
                jingyinicon.setImageResource(R.drawable.icon_live_jingyinselected);
                jingyintext.setTextColor(Color.parseColor("#FFC25E"));
            } else {
                setMute(false);
                jingyinicon.setImageResource(R.drawable.icon_live_jingyin);
                jingyintext.setTextColor(Color.parseColor("#FFFFFF"));
            }
        } else if (v == shanguanglin) {//闪光灯

            if (!jingtouflag) {//表示前置,不能切换闪光灯
                ToastUtils.show("前置摄像头不支持闪光灯！");
            } else {
                switchFlashLight();
                if (!shanguangflag) {
                    shanguangicon.setImageResource(R.drawable.icon_live_shanguangselected);
                    shanguangtext.setTextColor(Color.parseColor("#FFC25E"));
                } else {
                    shanguangicon.setImageResource(R.drawable.icon_live_shanguang);
                    shanguangtext.setTextColor(Color.parseColor("#FFFFFF"));
                }

                shanguangflag = !shanguangflag;
            }
        } else if (v == startlive) {
            // The code is trimmed, so input of only whitespace counts as empty.
            String shouquanCode = shouquanedit.getText().toString().trim();
            if (!TextUtils.isEmpty(shouquanCode)) {
                queryRtmpPath(shouquanCode);// 获取rtmp推流地址
            } else {
                ToastUtils.show("授权码不能为空");
            }

        }

    }

    private void queryRtmpPath(String shouquanCode) {
        QueryRtmpApi queryRtmpApi = new QueryRtmpApi();
        queryRtmpApi.queryRtmp(shouquanCode, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                JSONObject jsonObject = JSON.parseObject(data);
                // A body that parses to null shows the generic failure toast.
                if (jsonObject != null) {
                    int code = jsonObject.getInteger("code");
                    if (code == 0) {
                        rtmpPath = jsonObject.getJSONObject("data").getString("virtualUrl");
                        // The address is set on the client before startStream so the push goes to
                        // it; the timer starts only when onOpenConnectionResult reports success.
                        resClient.updateRtmpUrl(rtmpPath);
                        startStream();
                        shouquanLayout.setVisibility(View.GONE);
                        actionLayout.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.show(jsonObject.getString("message"));
                    }
                } else {
                    ToastUtils.show("获取推流地址失败");
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                ToastUtils.show("获取推流地址失败");
                Log.e("TAG", String.valueOf(t.getMessage()));
                t.printStackTrace();
            }
        });


    }


    /**
     * 闪光灯开启
     */
    public void switchFlashLight() {
        resClient.toggleFlashLight();
    }

    /**
     * 静音
     */
    public void setMute(boolean isMute) {
        // Each acquire is matched by the release below, which runs even when the filter is not a
        // SetVolumeAudioFilter.
        BaseSoftAudioFilter baseSoftAudioFilter = resClient.acquireSoftAudioFilter();
        if (baseSoftAudioFilter != null && baseSoftAudioFilter instanceof SetVolumeAudioFilter) {
            SetVolumeAudioFilter baf = (SetVolumeAudioFilter) baseSoftAudioFilter;
            if (isMute) {
                // A scale of 0 silences the audio and 1 passes it through unchanged.
                baf.setVolumeScale(0.0f);
            } else {
                baf.setVolumeScale(1.0f);
            }
        }
        resClient.releaseSoftAudioFilter();
    }

    /**
     * 切换前后置摄像头
     */
    public void swapCamera() {
        resClient.swapCamera();
        // Resets carried-over zoom so the next pinch on the swapped camera starts from no zoom.
        lastScale = 0;
    }

    /**
     * 美颜
     */
    public void openSkinBlur(boolean isOpen) {
        if (isOpen) {
            // A new filter is made each time blur is turned on; passing null removes it.
            resClient.setHardVideoFilter(new SkinBlurHardVideoFilter(2));
        } else {
            resClient.setHardVideoFilter(null);
        }
    }


    private void ViewHideAnimation(View view) {
        final View v = view;
        // Slides the view out; the listener hides it once the animation ends.
        Animation hideAnimation = AnimationUtils.makeOutAnimation(getContext(), false);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(hideAnimation);
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        Log.e("TAG", "onSurfaceTextureAvailable");
        // resClient is null only if prepare failed in initSDK.
        if (resClient != null) {
            resClient.startPreview(surfaceTexture, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        Log.e("TAG", "onSurfaceTextureSizeChanged");
        if (resClient != null) {
            resClient.updatePreview(width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Log.e("TAG", "onSurfaceTextureDestroyed");
        if (resClient != null) {
            resClient.stopPreview(true);
        }
        // Returning false means the TextureView does not release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    @Override
    public void onOpenConnectionResult(int result) {
        // A result of 0 counts as success; removing pending ticks first keeps one timer chain when
        // a connection reopens, and the first tick comes after 100 ms.
        if (result == 0) {
            started = true;
            mHandler.removeMessages(TIMEFLAG);
            mHandler.sendEmptyMessageDelayed(TIMEFLAG, (100));
            Log.e("TAG", "server IP = " + resClient.getServerIpAddr());
        } else {
            started = false;
            // On a failed open the timer is halted and the stream stopped, so no rate checks run.
            mHandler.removeMessages(TIMEFLAG);
            if (null != resClient) {
                resClient.stopStreaming();
            }
        }

    }

    @Override
    public void onWriteError(int errno) {
        // Only this code triggers a stop-then-start restart on the same client; every other code
        // is ignored.
        if (errno == 9) {
            resClient.stopStreaming();
            resClient.startStreaming();
            Toast.makeText(getActivity(), "errno==9,restarting", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCloseConnectionResult(int result) {
        started = false;
    }

    @Override
    public void onDestroy() {
        // Pending ticks are cancelled first so none touch the views after this; then the stream is
        // stopped, the client destroyed and the receiver unregistered.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        if (started) {
            resClient.stopStreaming();
        }
        if (resClient != null) {
            resClient.destroy();
        }
        if (receiverRegistered) {
            getActivity().unregisterReceiver(mHeadsetReceiver);
        }
        super.onDestroy();
    }

    /**
     * Maps pinch gestures to a zoom percent from 0 to 1, adding each gesture to the zoom carried
     * over in lastScale.
     */
    public class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            // For example, with lastScale 0.3 and a factor of 1.2, s is 1.5 and the zoom is 0.5; s
            // is held between 1 and 2.
            float s = scaleGestureDetector.getScaleFactor() + lastScale;
            if (s < 1.0) {
                s = 1.0f;
            } else if (s > 2.0f) {
                s = 2.0f;
            }
            resClient.setZoomByPercent(s - 1.0f);
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
            float s = scaleGestureDetector.getScaleFactor();
            // This adds the gesture's net change to lastScale; with 0.3 and a final factor of 1.2
            // it becomes 0.5, kept between 0 and 1.
            lastScale = s - 1.0f + lastScale;
            if (lastScale < 0.0f) {
                lastScale = 0.0f;
            } else if (lastScale > 1.0f) {
                lastScale = 1.0f;
            }
        }
    }

}
