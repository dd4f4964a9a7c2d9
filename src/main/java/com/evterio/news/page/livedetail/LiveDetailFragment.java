/*
 * Shows one live event. It loads the event's detail by id and fills the player, channel strip,
 * tabs and counters, then polls the detail every 10 seconds through a Handler while the event is
 * not started or is live. queryDetailData feeds loopLiveState, which picks a play URL from the
 * selected channel by a time-based status and schedules the next refresh. Channel taps, EventBus
 * video events and onDestroy interrupt or stop that loop. The fragment also checks and toggles a
 * follow flag, reports a page view, posts comments or replies, shares an H5 link, and watches root
 * layout changes to tell when the soft keyboard opens or closes.
 */
package com.evterio.news.page.livedetail;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.CommonApi;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.model.BeComment;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareInfo;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.ui.player.PlayerStandardShowBack;
import com.evterio.base.utils.ApplicationUtils;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.KeyboardUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.UtilsTools;
import com.evterio.news.R;
import com.evterio.news.event.VideoPlayEvent;
import com.evterio.news.model.LiveDetailResult;
import com.evterio.news.model.LiveInfoModel;
import com.evterio.news.network.Api;
import com.evterio.news.network.CommentApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements its own click and layout-change listeners, so onClick dispatches by comparing the
 * clicked view against fields. onLayoutChange is attached only to rootView.
 */
public class LiveDetailFragment extends Fragment implements View.OnClickListener, View.OnLayoutChangeListener {

    private PlayerStandardShowBack jz_video;
    private TextView livestate;
    private ImageView backImage;

    private TextView viewCount;

    private TextView open_room;

    private RecyclerView recyclerView;

    private LivesAdapter livesAdapter;

    //是否展开channel
    private boolean isOpen = false;

    /**
     * Whether the server reports this live as followed. checkIsFocused sets it, and it changes
     * only when addFocus or cancelFocus succeeds; a save_pic tap reads it to choose which of the
     * two to call.
     */
    private boolean isFocus = false;

    private TabLayout tabs;
    private ViewPager viewPager;

    private LiveDetailPageAdapter mPageAdapter;

    private LinearLayout bottom_layout;
    private EditText editview;
    private Button comment_send;
    private LinearLayout actionLayout;
    private ImageView save_pic;
    private ImageView share_pic;
    private RelativeLayout videoTopLayout;


    private TextView liveName;
    private View emptyView;

    /**
     * Screen height in pixels, read once in initViews; a third of it is the threshold
     * onLayoutChange uses to detect the keyboard.
     */
    private int height;
    private String title;
    private String thumb;
    private String liveId;
    /**
     * Index of the selected channel in livesAdapter's list. It starts at 0 and only a channel tap
     * changes it; loopLiveState reads the play URL at this index, so the list must hold at least
     * position + 1 entries.
     */
    private int position = 0;

    /**
     * URL last chosen by loopLiveState: the channel's back URL when ended, its stream when live.
     */
    private String playPath;
    /**
     * Comment being replied to. The replayComment event sets it, and tapping emptyView with a
     * blank draft clears it; addComment sends it, and null means a top-level comment.
     */
    private BeComment beComment;

    /**
     * Raw pvShow flag; only the exact string yes makes queryPv add baseCount to the server count.
     */
    private String baseCountOpend;
    private int baseCount;

    /**
     * Comment-config state from the detail. addComment passes it on and, when it is yes, treats a
     * new comment as published rather than under review.
     */
    private String state;
    /**
     * Time strings that getStatus compares with the current time. They stay null until the first
     * successful detail response, and getStatus is only reached after one, since every caller
     * needs that response or the channel list it fills.
     */
    private String startTime;
    private String endTime;

    /**
     * Request kinds for queryDetailData: main (0) rebuilds the channel list, thumbnail and
     * page-view count; refresh (1) only re-runs loopLiveState and is retried after 10 s on network
     * failure.
     */
    private int TYPE_MAIN_CHANNEL = 0;
    private int TYPE_REFRESH = 1;

    private View rootView;

    /**
     * Stores liveId in the arguments Bundle so the id survives fragment recreation; onCreateView
     * reads it back, defaulting to an empty string.
     */
    public static LiveDetailFragment newInstance(String liveId) {
        Bundle args = new Bundle();
        args.putString("liveId", liveId);
        LiveDetailFragment fragment = new LiveDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The order below matters: initViews creates livesAdapter and every view that addListener
        // binds, and the detail callback writes into both.
        View view = inflater.inflate(R.layout.fehome_fragment_livedetail, container, false);
        liveId = getArguments().getString("liveId", "");
        initViews(view);
        addListener();
        queryDetailData(TYPE_MAIN_CHANNEL, liveId);
        // Registered after the views exist because both subscribers touch views; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        checkIsFocused();
        return view;
    }


    /**
     * Asks the server whether the current user follows this live and shows the answer on save_pic.
     * Only a reply with code 0 changes isFocus; any other reply or an error leaves it as it was.
     */
    private void checkIsFocused() {
        String url = CommonApi.isFocus();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        jsonObject.put("timeStamp", System.currentTimeMillis());
        jsonObject.put("beFollowedId", liveId);
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, jsonObject.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                Log.d("TAG", data + "");
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject != null && jsonObject.getInteger("code") == 0) {
                    isFocus = jsonObject.getJSONObject("data").getBoolean("checkFlag");
                    if (isFocus) {
                        save_pic.setImageResource(R.drawable.news_icon_collection_s);
                    } else {
                        save_pic.setImageResource(R.drawable.news_icon_save);
                    }
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                Log.e("TAG", t.getMessage() + "");
            }
        });
    }

    /**
     * Fetches the live detail for the liveId field. On code 0 it refreshes the title, owner name,
     * time window, comment state and tabs, then branches on type.
     */
    private void queryDetailData(final int type, String channelId) {
        String url = Api.getLiveById();
        JSONObject param = new JSONObject();
        param.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        param.put("timeStamp", System.currentTimeMillis());
        param.put("id", liveId);
        Log.d("http", "params: " + param.toString());
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, param.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                Log.d("TAG", "live detail: " + data);
                // onDestroy nulls mHandler, so a reply arriving after destruction is dropped
                // instead of touching released views.
                if (mHandler == null) {
                    return;
                }
                LiveDetailResult liveDetailResult = JSON.parseObject(data, LiveDetailResult.class);
                if (liveDetailResult != null) {
                    if (liveDetailResult.getCode() == 0) {
                        title = liveDetailResult.getData().getRoomName();
                        String cuserName = liveDetailResult.getData().getCuserName();
                        // A missing owner name falls back to a generic channel label.
                        if (cuserName == null)
                            cuserName = "频道";
                        liveName.setText(cuserName);
                        startTime = liveDetailResult.getData().getStartTime();
                        endTime = liveDetailResult.getData().getEndTime();
                        state = liveDetailResult.getData().getCommentConfig().getState();
                        //菜单
                        initTab(liveDetailResult.getData().getMenu());
                        if (type == TYPE_MAIN_CHANNEL) {
                            List<LiveInfoModel.LivesBean> lives = liveDetailResult.getData().getLives();
                            // Marks the channel at position as selected before handing the list to
                            // the adapter; the detail must carry at least position + 1 lives or
                            // this throws.
                            lives.get(position).setSelected(true);
                            //多通道划显示
                            livesAdapter.getLives().clear();
                            livesAdapter.setLives(lives);
                            livesAdapter.notifyDataSetChanged();
                            //当前通道的直播状态
                            thumb = liveDetailResult.getData().getLives().get(0).getThumbnail();
                            initLiveDetailUI(thumb);
                            //上报数
                            baseCountOpend = liveDetailResult.getData().getViewSet().getPvShow();
                            // pvBase arrives as a string and is parsed here; a non-numeric value
                            // throws NumberFormatException inside the callback.
                            baseCount = Integer.valueOf(liveDetailResult.getData().getViewSet().getPvBase());
                            // 增加pv
                            queryPv();
                        } else {
                            // A refresh does not replace the adapter's list, so loopLiveState
                            // keeps reading URLs from the list the main request loaded; only the
                            // times, title, state and tabs above are updated.
                            loopLiveState();
                        }
                    } else {
                        ToastUtils.show(liveDetailResult.getMessage());
                    }
                } else {
                    ToastUtils.show("打开失败！");
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                Log.e("TAG", String.valueOf(t.getMessage()));
                t.printStackTrace();
                // 刷新失败时10秒后再刷新，轮询不中断
                if (type == TYPE_REFRESH && mHandler != null) {
                    // Only refreshes retry. A failed main request only logs and starts no polling.
                    mHandler.sendEmptyMessageDelayed(0, 10000);
                }
            }
        });
    }


    /**
     * Reports one view of this live and shows the returned count. It is sent as a form call with
     * the device IMEI as fingerprint and the user's nickname; errors are ignored, so the count
     * text stays unchanged.
     */
    private void queryPv() {
        String url = Api.addPv();
        Map<String, String> params = new HashMap<>();
        params.put("beCountId", liveId);
        params.put("beCountName", title);
        params.put("fingerprint", ApplicationUtils.getImei(getActivity()));
        params.put("type", "videoLivePv");
        params.put("token", "TOKEN");
        params.put("userName", IService.getService(IUserData.class).getNickName());

        DefaultHttpManager.getInstance().callForStringData(1, url, params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                Log.d("TAG", "/addPv" + data);
                com.alibaba.fastjson.JSONObject jb = JSON.parseObject(data);
                if (jb != null) {
                    if (jb.getInteger("code") == 0) {
                        int num = jb.getJSONObject("data").getInteger("num");
                        // Example: server num 120 with pvShow yes and pvBase 1000 shows 1120人参与;
                        // with pvShow anything else it shows 120人参与.
                        if ("yes".equals(baseCountOpend)) {
                            num = num + baseCount;
                        }
                        viewCount.setText(num + "人参与");
                    }
                }
            }

            @Override
            public void onResponseError(Throwable t) {

            }
        });
    }


    /**
     * Status of the last URL that actually started playing, or -1 before any. loopLiveState uses
     * it to avoid restarting a running stream on each poll, and a channel tap picks the URL kind
     * from it.
     */
    private int preState = -1;

    /**
     * Maps the current time to a status code: 3 when compareTwoTime(curTime, startTime) holds,
     * else 2 when compareTwoTime(endTime, curTime) holds, else 1. The first test wins if both
     * hold.
     */
    private int getStatus() {
        String curTime = UtilsTools.getCurrentTime();
        int status;
        if (UtilsTools.compareTwoTime(curTime, startTime)) {
            status = 3;
        } else if (UtilsTools.compareTwoTime(endTime, curTime)) {
            status = 2;
        } else {
            status = 1;
        }
        return status;
    }


    /**
     * Any message, whatever its what, triggers a refresh request. The no-argument Handler binds to
     * the looper of the thread that creates the fragment, and every schedule here uses
     * sendEmptyMessageDelayed(0, 10000).
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            queryDetailData(TYPE_REFRESH, liveId);
        }
    };

    /**
     * Plays the selected channel according to getStatus() and keeps polling while needed. Status 3
     * (not started) and 1 (live) each schedule a refresh in 10 s. That refresh runs
     * queryDetailData(TYPE_REFRESH), whose success calls back here, so the two form a loop; a
     * refresh whose request fails is sent again in 10 s. Status 2 (ended) schedules nothing, so
     * polling stops once the live has ended. The list must hold an entry at position for states 2
     * and 1.
     */
    private void loopLiveState() {

        //1、判断当前直播状态 2、刷新
        int status = getStatus();
        // Not started: the player gets no URL, its play controls are disabled and the back image
        // is shown. The early return skips the release and play step below, so preState is
        // untouched.
        if (status == 3) {
            livestate.setText("直播未开始，敬请期待");
            livestate.setVisibility(View.VISIBLE);
            jz_video.thumbImageView.setOnClickListener(null);
            jz_video.startButton.setVisibility(View.INVISIBLE);
            mHandler.sendEmptyMessageDelayed(0, 10000);
            backImage.setVisibility(View.VISIBLE);
            jz_video.topContainer.setVisibility(View.GONE);
            return;
        } else if (status == 2) {
            // Ended: takes the selected channel's back URL. An empty one only shows the ended
            // notice, and the shared step below then hides the start button.
            playPath = livesAdapter.getLives().get(position).getBackUrl();
            if (TextUtils.isEmpty(playPath)) {
                livestate.setVisibility(View.VISIBLE);
                livestate.setText("直播已经结束");
                ToastUtils.show("直播已经结束");
            }
            backImage.setVisibility(View.VISIBLE);
        } else if (status == 1) {
            jz_video.progressBar.setEnabled(false);
            livestate.setVisibility(View.GONE);
            //直播中 刷新状态和地址
            playPath = livesAdapter.getLives().get(position).getStream();
            // 10秒更新一次
            mHandler.sendEmptyMessageDelayed(0, 10000);
            // Only the first play (preState -1) reaches the play step. Otherwise the return keeps
            // the current stream running, so it is not restarted on each 10 s refresh.
            if (preState == -1 || preState == 3) {
                livestate.setVisibility(View.GONE);
            } else {
                return;
            }
        }

        Log.e("TAG", "play path " + playPath);
        // Stops any player before a new URL is set, even when the URL is empty, so an ended
        // channel without a back URL is left stopped.
        JZVideoPlayer.releaseAllVideos();
        if (TextUtils.isEmpty(playPath)) {
            // With no URL, a visible start button means the controls have not been hidden yet, so
            // they are hidden once and the back image is shown; later empty polls only log.
            if (jz_video.startButton.getVisibility() == View.VISIBLE) {
                jz_video.thumbImageView.setOnClickListener(null);
                jz_video.startButton.setVisibility(View.INVISIBLE);
                jz_video.back.setVisibility(View.INVISIBLE);
                backImage.setVisibility(View.VISIBLE);
            } else {
                Log.d("TAG", "循环遍历请求直播地址中。。。");
            }
        } else {
            backImage.setVisibility(View.GONE);
            jz_video.thumbImageView.setOnClickListener(this);
            // setUp followed by a click on the start button starts playback at once. preState is
            // recorded only here, so a status whose URL was empty is never remembered.
            jz_video.setUp(playPath, 1, title);
            jz_video.startButton.performClick();
            jz_video.setOnClickListener(this);
            preState = status;
        }

    }

    /**
     * Builds at most two tab titles from the server menu, in order; for example, [imgText,
     * comment, warmUp] gives [图文直播, 热门评论]. A null or empty menu leaves the current tabs as they
     * are. Runs on every successful detail reply, refreshes included.
     */
    private void initTab(List<String> menu) {
        if (menu != null && !menu.isEmpty()) {
            int size = menu.size();
            if (size > 2) {
                size = 2;
            }
            String[] titles = new String[size];
            for (int i = 0; i < menu.size(); i++) {
                if (i > 1) {
                    break;
                }
                titles[i] = getTabName(menu.get(i));
            }
            mPageAdapter.setmTab(titles);
            mPageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Translates a menu key to its tab label. warmUp and any unknown key share the default label,
     * and a null key throws, as any switch on a null String does.
     */
    private String getTabName(String menu) {
        String tabName;
        switch (menu) {
            case "imgText":
                tabName = "图文直播";
                break;
            case "comment":
                tabName = "热门评论";
                break;
            case "warmUp":
            default:
                tabName = "精彩回顾";
                break;
        }
        return tabName;
    }


    /**
     * Wires click handling for the views and the channel list; must run after initViews, since
     * every target is created there.
     */
    private void addListener() {
        open_room.setOnClickListener(this);
        comment_send.setOnClickListener(this);
        save_pic.setOnClickListener(this);
        share_pic.setOnClickListener(this);
        backImage.setOnClickListener(this);

        livesAdapter.setListener(new LivesAdapter.OnItemOnClickListener() {
            @Override
            public void onItemOnclick(int position, LiveInfoModel.LivesBean livesBean) {

                // Channel tap: the new index is stored before loopLiveState runs so it reads that
                // channel's URL; then every selection is cleared and only this item is marked.
                LiveDetailFragment.this.position = position;
                resetRecycler();
                livesBean.setSelected(true);
                livesAdapter.getLives().set(position, livesBean);
                livesAdapter.notifyItemChanged(position);
                loopLiveState();
                // preState now holds the status of whatever was last played. The tapped channel is
                // set up with the matching URL kind, back URL for ended and stream for live, and
                // nothing extra happens while it is still -1.
                if (preState == 2) {
                    setPlayerUI(livesBean.getThumbnail(), livesBean.getBackUrl());
                } else if (preState == 1) {
                    setPlayerUI(livesBean.getThumbnail(), livesBean.getStream());
                }
                // Also triggers a refresh, whose success runs loopLiveState again.
                queryDetailData(TYPE_REFRESH, liveId);
            }
        });

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the overlay outside the input: a blank draft also drops the reply target
                // and resets the hint, while a typed draft keeps both; the keyboard is hidden
                // either way.
                String content = editview.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    editview.setHint("写评论...");
                    editview.setText("");
                    beComment = null;
                }
                KeyboardUtils.hideSoftKeyboard(getActivity());
            }
        });


        jz_video.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the video top bar before finishing the hosting activity.
                videoTopLayout.setVisibility(View.INVISIBLE);
                getActivity().finish();
            }
        });

        jz_video.setOnPlayerErrorListener(new PlayerStandardShowBack.OnPlayerErrorListener() {
            @Override
            public void onPlayerError() {
                // On any player error the back image is shown, so the user still has a visible
                // exit.
                backImage.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Binds the thumbnail with default_img as placeholder, then starts the given URL at once
     * through the start button.
     */
    private void setPlayerUI(String imgUrl, String videoPath) {
        ImageBinder.bind(jz_video.thumbImageView, imgUrl, R.drawable.default_img);
        jz_video.setUp(videoPath, 1, title);
        jz_video.startButton.performClick();
    }


    /**
     * EventBus handler for a video chosen elsewhere. Removing every pending message stops the
     * refresh loop, so a later poll does not replace the chosen video. The live notice is hidden
     * and no channel stays highlighted; a null event still stops polling and clears the selection.
     */
    @Subscribe
    public void changePlayPath(VideoPlayEvent videoPlayEvent) {
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        if (videoPlayEvent != null) {
            setPlayerUI(videoPlayEvent.imgUrl, videoPlayEvent.videoPath);
        }
        livestate.setVisibility(View.GONE);
        resetRecycler();

    }

    /**
     * Clears the selected flag on every channel and redraws the whole list; an empty list is just
     * redrawn.
     */
    private void resetRecycler() {
        List<LiveInfoModel.LivesBean> lives = livesAdapter.getLives();
        if (lives.size() > 0) {
            for (int i = 0; i < lives.size(); i++) {
                lives.get(i).setSelected(false);
            }
        }
        livesAdapter.notifyDataSetChanged();
    }


    /**
     * EventBus handler for a reply request: keeps the target for addComment and opens the keyboard
     * on the input. A null target still opens the keyboard but leaves the hint as it was.
     */
    @Subscribe
    public void replayComment(BeComment beComment) {
        this.beComment = beComment;
        if (beComment != null) {
            editview.setHint("回复：" + beComment.getBeCommentedName());
        }
        KeyboardUtils.showSoftKeyboard(editview);
    }

    /**
     * The thumbnail is bound first, so the player shows an image even when loopLiveState finds no
     * URL.
     */
    private void initLiveDetailUI(String listImg) {
        ImageBinder.bind(jz_video.thumbImageView, listImg, R.drawable.default_img);
        loopLiveState();
    }

    private void initViews(View view) {
        // Display height in pixels, used by onLayoutChange.
        height = getActivity().getWindow().getWindowManager().getDefaultDisplay().getHeight();

        rootView = view.findViewById(R.id.rootView);
        rootView.addOnLayoutChangeListener(this);

        emptyView = view.findViewById(R.id.emptyView);
        jz_video = (PlayerStandardShowBack) view.findViewById(R.id.jz_video);
        PlayerStandardShowBack.setVideoImageDisplayType(1);
        livestate = (TextView) view.findViewById(R.id.livestate);
        backImage = (ImageView) view.findViewById(R.id.backImage);
        open_room = (TextView) view.findViewById(R.id.open_room);
        viewCount = (TextView) view.findViewById(R.id.viewCount);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        tabs = (TabLayout) view.findViewById(R.id.tab);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        videoTopLayout = (RelativeLayout) view.findViewById(R.id.videoTopLayout);

        // The page adapter receives liveId here, so liveId must already be read from the arguments
        // before initViews runs.
        mPageAdapter = new LiveDetailPageAdapter(getChildFragmentManager(), liveId);
        // 缓存2页
        viewPager.setAdapter(mPageAdapter);
        // Keeps two pages on each side of the current one alive, so switching between tabs does
        // not recreate them.
        viewPager.setOffscreenPageLimit(2);
        tabs.setupWithViewPager(viewPager);

        bottom_layout = (LinearLayout) view.findViewById(R.id.bottom_layout);
        editview = (EditText) view.findViewById(R.id.editview);
        comment_send = (Button) view.findViewById(R.id.comment_send);

        save_pic = (ImageView) view.findViewById(R.id.save_pic);
        share_pic = (ImageView) view.findViewById(R.id.share_pic);
        actionLayout = (LinearLayout) view.findViewById(R.id.actionLayout);
        liveName = (TextView) view.findViewById(R.id.live_name);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts empty; the main detail request fills it.
        livesAdapter = new LivesAdapter();
        recyclerView.setAdapter(livesAdapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 10 dp of left spacing before every channel item.
                outRect.left = DPUtils.dp2px(10);
            }
        });
    }

    /**
     * Infers keyboard visibility from rootView's bottom edge: a drop of more than a third of the
     * screen height means it opened, and a rise by the same margin means it closed. Example:
     * height 1920 gives 640, so a bottom moving from 1800 to 1000 (a drop of 800) shows the send
     * button and tap-away overlay and hides the action icons. Zero bottoms are skipped, which
     * ignores the first layout.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > (height / 3)) {
            emptyView.setVisibility(View.VISIBLE);
            bottom_layout.animate().translationY(0).setDuration(0).start();
            comment_send.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.GONE);
        } else if ((oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > (height / 3))) {
            comment_send.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            bottom_layout.animate().translationY(0).start();
            comment_send.setVisibility(View.GONE);
            actionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches by identity against the fields. The open_room test stands apart from the chain
     * below, so after toggling the channel strip the remaining tests simply do not match.
     */
    @Override
    public void onClick(View v) {
        if (v == open_room) {
            isOpen = !isOpen;
            if (isOpen) {
                recyclerView.setVisibility(View.VISIBLE);
                open_room.setText("收起多通道");
            } else {
                recyclerView.setVisibility(View.GONE);
                open_room.setText("展开多通道");
            }
        }

        if (v == comment_send) {
            // Blank text after trimming is rejected before any login check; a logged-out user is
            // sent to login and the draft stays in the field.
            String commentText = editview.getText().toString().trim();
            if (TextUtils.isEmpty(commentText)) {
                ToastUtils.show("评论内容为空！");
                return;
            } else {
                boolean logined = IService.getService(IUserData.class).isLogined();
                if (logined) {
                    addComment();
                } else {
                    Router.launchLoginActivity(v.getContext());
                }
            }

        } else if (v == share_pic) {
            doShare(v);
        } else if (v == save_pic) {
            boolean logined = IService.getService(IUserData.class).isLogined();
            if (!logined) {
                Router.launchLoginActivity(v.getContext());
            } else {
                // isFocus changes only on a successful reply, so after a failed request the next
                // tap repeats the same action.
                if (isFocus) {
                    cancelFocus();
                } else {
                    addFocus();
                }

            }
        } else if (v == backImage) {
            getActivity().finish();
        }
    }


    /**
     * Follows this live as a collection with its title and thumbnail; timeStamp is sent as a
     * string here, unlike the other requests. The icon and isFocus switch only when the reply has
     * code 0.
     */
    private void addFocus() {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        jsonObject.put("timeStamp", System.currentTimeMillis() + "");
        jsonObject.put("beFollowedId", liveId);
        jsonObject.put("beFollowedName", title);
        jsonObject.put("beFollowedType", "collection");
        JSONObject others = new JSONObject();
        others.put("thumbnail", thumb);
        others.put("url", "");
        others.put("type", "LIVETYPE");
        jsonObject.put("others", others);

        String url = CommonApi.addFocus();
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, jsonObject.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                Log.e("TAG", data + "");
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject != null && jsonObject.getInteger("code") == 0) {
                    ToastUtils.show("收藏成功");
                    isFocus = true;
                    save_pic.setImageResource(R.drawable.news_icon_collection_s);
                } else {
                    ToastUtils.show("收藏失败");
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                ToastUtils.show("收藏失败");
            }
        });

    }

    /**
     * Undoes the follow by id alone. On code 0 isFocus becomes false and the icon returns to the
     * unsaved one; any other outcome only shows a failure toast.
     */
    private void cancelFocus() {
        String url = CommonApi.cancelFocus();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        jsonObject.put("timeStamp", System.currentTimeMillis());
        jsonObject.put("beFollowedId", liveId);
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, jsonObject.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                Log.e("TAG", data + "");
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject != null && jsonObject.getInteger("code") == 0) {
                    ToastUtils.show("取消收藏成功");
                    isFocus = false;
                    save_pic.setImageResource(R.drawable.news_icon_save);
                } else {
                    ToastUtils.show("取消收藏失败");
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                ToastUtils.show("取消收藏失败");
            }
        });

    }

    /**
     * Shares the live's H5 page with its title and thumbnail. liveId is appended straight after
     * the base URL with no separator added, followed by the downloadTips flag. The listener is set
     * on the share service before the call and set to null in onDestroy.
     */
    private void doShare(View v) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.imgUrl = thumb;
        shareInfo.title = title;
        shareInfo.description = "点击围观~";

        String currentUrl = CommonApi.getH5LiveUrl() + liveId + "&downloadTips=true";
        shareInfo.pathUrl = currentUrl;
        IShare.IShareListener shareListener = new IShare.IShareListener() {
            @Override
            public void start() {

            }

            @Override
            public void onSuccess(ShareInfo shareInfo) {
                ToastUtils.show("分享成功！");

            }

            @Override
            public void onError() {
                ToastUtils.show("分享失败！");

            }

            @Override
            public void onCancel() {
                ToastUtils.show("取消分享！");
            }

        };


        // 单纯分享事件
        IService.getService(IShare.class).addShareListener(shareListener);
        // Casts the clicked view's context to Activity, so the view must belong to an activity
        // context.
        IService.getService(IShare.class).share((Activity) v.getContext(), shareInfo);
    }


    /**
     * Null until the first successful detail response sets it.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Removes every pending refresh and nulls mHandler; the detail callbacks check for null, so
     * late replies do nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        IService.getService(IShare.class).addShareListener(null);
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    /**
     * Posts the draft as a comment on this live, or as a reply when beComment is set, together
     * with the comment-config state. On code 0 a state of yes counts as published and adds one to
     * the comment count; otherwise the toast says the comment is under review. Either way the
     * keyboard closes and the field resets, while a non-zero code shows the server message.
     */
    private void addComment() {
        CommentApi.addCommentTask(liveId, "videoLive", state, beComment, title, editview.getText().toString(), false, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                Log.e("TAG", "add comment: " + data);
                com.alibaba.fastjson.JSONObject jb = JSON.parseObject(data);
                if (jb != null) {
                    int code = jb.getInteger("code");
                    String errorMsg = jb.getString("message");
                    if (code == 0) {
                        if ("yes".equals(state)) {
                            Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
                            CommentApi.addOneCommentCount(liveId, null, "live", title);
                        } else {
                            Toast.makeText(getActivity(), "评论成功,正在审核中...", Toast.LENGTH_SHORT).show();
                        }
                        KeyboardUtils.hideSoftKeyboard(getActivity());
                        editview.setText("");
                        editview.setHint(R.string.comment_hint);
                    } else {
                        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "评论失败, 请稍后重试", Toast.LENGTH_SHORT).show();
                }

            }


            @Override
            public void onResponseError(Throwable t) {
                Toast.makeText(getActivity(), "评论失败", Toast.LENGTH_SHORT).show();
                Log.e("TAG", String.valueOf(t.getMessage()));
                t.printStackTrace();
            }
        }, "videoLive");
    }


}
