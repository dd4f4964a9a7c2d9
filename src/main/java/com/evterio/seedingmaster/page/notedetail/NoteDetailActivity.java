/*
 * Shows one post's detail with its comment list and a bottom bar for writing a comment or a reply.
 * The post arrives as a JSON string in the "info" extra and is parsed into a PostModel. The model
 * and the type value go to a NoteDetailFragment that fills the detailContent container. A global
 * layout listener detects the soft keyboard from the visible frame and lifts the bottom bar above
 * it, showing the send button and a tap-to-dismiss overlay. Reply targets arrive as BeComment
 * events over EventBus and change what addComment posts, and the video player orientations are
 * switched on resume and pause.
 */
package com.evterio.seedingmaster.page.notedetail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.model.BeComment;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.BaseActivity;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.KeyboardUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.seedingmaster.R;
import com.evterio.seedingmaster.network.Api;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NoteDetailActivity extends BaseActivity implements View.OnClickListener {

    private EditText commentContent;
    private Button commentSend;
    private View bottom_layout;
    private View emptyView;
    /**
     * Comment being replied to; null means the next comment goes to the post itself. It is set by
     * replayComment and cleared after a successful send or when the overlay is tapped with no text
     * typed.
     */
    private BeComment beComment;
    /**
     * Holds -1 only until handleIntent runs; a value of 3 hides the comment bar in initViews.
     */
    private int type = -1;
    private View rootView;
    private PostModel postModel;
    /**
     * Sent unchanged as the isCache field of every comment request; handleIntent replaces it with
     * the intent extra.
     */
    private String isCache = "no";

    /**
     * Only the "info" extra is set here, so handleIntent gets the Bundle defaults for the other
     * two keys: 0 for type and null for isCache.
     */
    public static void launch(Context mContext, String info) {
        Intent i = new Intent(mContext, NoteDetailActivity.class);
        i.putExtra("info", info);
        mContext.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering lets replayComment receive BeComment events until onDestroy unregisters this
        // activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.sm_activity_note_detail_layout);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        // Order matters: handleIntent sets postModel and type before initViews reads type and
        // before the fragment is built from both.
        handleIntent();
        initTitle();
        initViews();

        // commitAllowingStateLoss lets the add go through even if the activity state has already
        // been saved.
        getSupportFragmentManager().beginTransaction().add(
                R.id.detailContent, NoteDetailFragment.newInstance(postModel, type)).commitAllowingStateLoss();
    }


    private void handleIntent() {
        // getExtras() is used directly, so the activity must be started with extras; launch()
        // always supplies "info".
        String infoStr = getIntent().getExtras().getString("info");
        postModel = JSON.parseObject(infoStr, PostModel.class);
        type = getIntent().getExtras().getInt("type");
        isCache = getIntent().getExtras().getString("isCache");
    }

    private void initTitle() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(MainColorUtils.getMainColor(this));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView)findViewById(R.id.title);
        title.setText("详情");
    }

    private void initViews() {
        rootView = (View) findViewById(R.id.rootView);
        bottom_layout = findViewById(R.id.bottom_layout);
        commentContent = (EditText) findViewById(R.id.commentContent);
        commentSend = (Button) findViewById(R.id.commentSend);
        emptyView = findViewById(R.id.emptyView);
        // The listener runs on every layout pass of the root view, which is how keyboard show and
        // hide are noticed.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
        commentSend.setOnClickListener(this);
        emptyView.setOnClickListener(this);
        // Type 3 shows the detail without the comment input bar.
        if (type == 3) {
            bottom_layout.setVisibility(View.GONE);
        } else {
            bottom_layout.setVisibility(View.VISIBLE);
        }

    }

    ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The gap between the screen height and the bottom of the visible frame counts as the
            // keyboard once it exceeds a third of the screen. Example: with a screen of 1920 and a
            // visible bottom of 1000, the gap is 920 > 640, so the bar moves up 920 px. With a
            // bottom of 1800, the gap of 120 is under 640, so the bar goes back to 0.
            int mScreenHeight = DPUtils.getScreenHeight(NoteDetailActivity.this);
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int heightDifference = mScreenHeight - r.bottom;
            boolean isKeyboardShowing = heightDifference > mScreenHeight / 3;
            if (isKeyboardShowing) {
                // The overlay covers the content while typing, so a tap outside the bar reaches
                // onClick and dismisses the keyboard.
                emptyView.setVisibility(View.VISIBLE);
                // A duration of 0 snaps the bar above the keyboard at once; the hide path uses the
                // default animation.
                bottom_layout.animate().translationY(-heightDifference).setDuration(0).start();
                commentSend.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                bottom_layout.animate().translationY(0).start();
                commentSend.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Sending needs non-blank trimmed text and a logged-in user. Otherwise a toast is shown or
        // the login screen opens, and the typed text stays in the field.
        if (v == commentSend) {
            String content = commentContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show("评论内容为空！");
            } else {
                if (IService.getService(IUserData.class).isLogined()) {
                    //评论
                    addComment(content);

                } else {
                    //登录
                    Router.launchLoginActivity(v.getContext());
                }
            }
        } else if (v == emptyView) {
            // A tap outside with nothing typed drops the reply target and restores the default
            // hint; if text is typed, the reply target is kept.
            String content = commentContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                commentContent.setHint("留个言吧，万一上热门呐");
                beComment = null;
            }
            KeyboardUtils.hideSoftKeyboard(this);
        }
    }

    /**
     * Builds the comment request. Without a reply target, ptype and pid point at the post itself.
     * With one, ptype is "comment", pid is the replied comment's id, and that comment's id and
     * name are also sent as the beCommented fields.
     */
    private void addComment(String content) {
        JSONObject paramJson = new JSONObject();
        paramJson.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        paramJson.put("timeStamp", System.currentTimeMillis());
        paramJson.put("userType", "fans");
        paramJson.put("sid", postModel.getPostId());
        paramJson.put("stype", postModel.getType());
        if (beComment == null) {
            paramJson.put("ptype", postModel.getType());
            paramJson.put("beCommentedId", "");
            paramJson.put("beCommentedName", "");
            paramJson.put("pid", postModel.getPostId());
        } else {
            paramJson.put("ptype", "comment");
            paramJson.put("beCommentedId", beComment.getBeCommentedId());
            paramJson.put("beCommentedName", beComment.getBeCommentedName());
            paramJson.put("pid", beComment.getBeCommentedId());
        }
        paramJson.put("content", content);
        // Author fields are read from the user data service at send time.
        paramJson.put("doCommentId", IService.getService(IUserData.class).getUserId());
        paramJson.put("doCommentName", IService.getService(IUserData.class).getNickName());
        paramJson.put("doCommentPortrait", IService.getService(IUserData.class).getUserHead());
        paramJson.put("commentType", "post");
        paramJson.put("isCache", isCache);
        JSONObject othersMap = new JSONObject();
        // others.title carries the post's content text.
        othersMap.put("title",postModel.getContent());
        othersMap.put("commentLink","");
        paramJson.put("others", othersMap);
        String url = Api.addComment();
        Log.d("http", "url: " + url);
        Log.d("http", "params: " + paramJson.toJSONString());
        DefaultHttpManager.getInstance().postJsonStringForData(
                2, url, paramJson.toString(), new DefaultHttpCallback<String>() {

                    @Override
                    public void handleResponse(String data) {
                        Log.e("TAG", "add comment: " + data);
                        // A parsed body with code 0 counts as success: hide the keyboard, empty
                        // the field and return to commenting on the post. Any other code shows the
                        // server's message, and an unparseable body shows a generic failure toast.
                        JSONObject jb = JSON.parseObject(data);
                        if (jb != null) {
                            int code = jb.getInteger("code");
                            String errorMsg = jb.getString("message");
                            if (code == 0) {
                                Toast.makeText(NoteDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                                KeyboardUtils.hideSoftKeyboard(NoteDetailActivity.this);
                                commentContent.setText("");
                                commentContent.setHint("留个言吧，万一上热门呐");
                                beComment = null;

                            } else {
                                Toast.makeText(NoteDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(NoteDetailActivity.this, "评论失败, 请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponseError(Throwable t) {
                        // Transport failures only toast and log; the typed text and the reply
                        // target are kept, so the user can resend.
                        Toast.makeText(NoteDetailActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                        Log.e("TAG", String.valueOf(t.getMessage()));
                        t.printStackTrace();
                    }
                });

    }

    /**
     * EventBus handler for reply requests: it stores the target, shows the target's name in the
     * hint and opens the keyboard on the input field.
     */
    @Subscribe
    public void replayComment(BeComment beComment) {
        this.beComment = beComment;
        if (beComment!=null) {
            commentContent.setHint("回复：" + beComment.getBeCommentedName());
        }
        KeyboardUtils.showSoftKeyboard(commentContent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While this screen is in front, both the fullscreen and normal player orientations are
        // portrait.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public void onBackPressed() {
        // A true result means the video player used the back press, so the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video and sets the fullscreen orientation back to landscape once this
        // screen leaves the front.
        JZVideoPlayer.releaseAllVideos();
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }


}
