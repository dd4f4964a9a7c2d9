/*
 * Shows one posting's detail screen. The posting arrives as a JSON string extra, is parsed into a
 * UgcModel, and is handed with the type to a PostingDetailFragment that fills the detail content
 * area. The activity owns the bottom comment bar: a global layout listener reads the visible
 * window frame to lift that bar above the soft keyboard and to show the send button and a
 * tap-to-close overlay while the keyboard is up. Comments go out as a JSON body, either on the
 * posting itself or, after a BeComment event arrives through EventBus, as a reply to that comment.
 */
package com.evterio.ugc.ugcdetail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.MainColorUtils;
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
import com.evterio.ugc.R;
import com.evterio.ugc.model.UgcModel;
import com.evterio.ugc.network.Api;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PostingDetailActivity extends BaseActivity implements View.OnClickListener {

    private View rootView;
    private View bottom_layout;
    private EditText commentContent;
    private Button commentSend;
    private View emptyView;
    private UgcModel ugcModel;
    private String type;
    private BeComment beComment;

    /**
     * Starts the screen; info must be a JSON form of UgcModel because handleIntent parses it with
     * fastjson, and type is passed on to the fragment and to the comment request.
     */
    public static void launch(Context context, String info, String type) {
        Intent intent = new Intent(context, PostingDetailActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so replayComment receives BeComment
        // events only while the activity exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.ugc_activity_posting_detail_layout);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));

        // handleIntent must run before the fragment transaction below, which reads ugcModel and
        // type.
        handleIntent();
        initTitle();
        initViews();

        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost that this transaction may not be restored.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.detailContent, PostingDetailFragment.newInstance(ugcModel, type))
                .commitAllowingStateLoss();
    }

    private void handleIntent() {
        String infoStr = getIntent().getStringExtra("info");
        type = getIntent().getStringExtra("type");
        // ugcModel is read later by the fragment and by addComment, which uses its docid and
        // srcontent.
        ugcModel = JSON.parseObject(infoStr, UgcModel.class);
    }

    private void initTitle() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(MainColorUtils.getMainColor(this));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = findViewById(R.id.title);
        title.setText("详情");
    }

    private void initViews() {
        rootView = findViewById(R.id.rootView);
        bottom_layout = findViewById(R.id.bottom_layout);
        commentContent = findViewById(R.id.commentContent);
        commentSend = findViewById(R.id.commentSend);
        emptyView = findViewById(R.id.emptyView);

        // The listener runs on every global layout pass of the root view, so the bar position and
        // button visibility are recomputed whenever the keyboard opens or closes.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
        commentSend.setOnClickListener(this);
        emptyView.setOnClickListener(this);

        // Returning true consumes every editor action; only IME_ACTION_SEND posts the comment.
        commentContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEND){
                    addComment(v);
                }
                return true;
            }
        });
    }

    /**
     * Keyboard detection compares the screen height with the bottom of the visible window frame.
     * Example: a 1920 px screen and a frame bottom of 1100 give a gap of 820, more than 1920 / 3 =
     * 640, so the keyboard counts as shown and the bar moves up 820 px; any gap of 640 or less
     * counts as hidden and the bar returns to 0.
     */
    ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // 应用可以显示的区域高度
            final int mScreenHeight = DPUtils.getScreenHeight(PostingDetailActivity.this);
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // Holds the full gap between screen height and visible frame bottom; the bar is lifted
            // by exactly this amount.
            final int mNavigationBarHeight = mScreenHeight - rect.bottom;

            boolean isKeyboardShowing = mScreenHeight - rect.bottom > mScreenHeight / 3;

            if (isKeyboardShowing) {
                // The overlay is visible only while typing, so a tap outside the input reaches
                // onClick and closes the keyboard.
                emptyView.setVisibility(View.VISIBLE);
                // Duration 0 moves the bar at once so it stays on the keyboard edge; the way back
                // down uses the default animation.
                bottom_layout.animate()
                        .translationY(-mNavigationBarHeight)
                        .setDuration(0)
                        .start();
                commentSend.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                bottom_layout.animate()
                        .translationY(0)
                        .start();
                commentSend.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The send button and the overlay share this listener; clicks from any other view do
        // nothing.
        if (v == commentSend) {
            addComment(v);
        } else if (v == emptyView) {
            // Tapping the overlay with blank input drops the reply target and restores the default
            // hint; with text typed, the reply target is kept for a later send.
            String content = commentContent.getText().toString().trim();
            if(TextUtils.isEmpty(content)) {
                commentContent.setHint("留个言吧，万一上热门呐");
                beComment = null;
            }
            KeyboardUtils.hideSoftKeyboard(this);
        }
    }

    /**
     * Rejects input that is blank after trimming and opens login when the user is not logged in;
     * only then is the request built.
     */
    private void addComment(View v) {
        String content = commentContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("评论内容为空！");
        } else {
            if (IService.getService(IUserData.class).isLogined()) {
                addComment(content);
            } else {
                Router.launchLoginActivity(v.getContext());
            }
        }

    }

    /**
     * Builds the request body. With no beComment the comment targets the posting: ptype is the
     * screen type and pid is the posting docid. With a reply target, ptype is comment and both pid
     * and beCommentedId are that target's id.
     */
    private void addComment(String content) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        jsonObject.put("timeStamp", System.currentTimeMillis());
        jsonObject.put("userType", "fans");
        jsonObject.put("sid", ugcModel.getDocid());
        jsonObject.put("stype", type);
        jsonObject.put("isCache", "no");

        if(beComment == null) {
            jsonObject.put("ptype", type);
            jsonObject.put("beCommentedId", "");
            jsonObject.put("beCommentedName", "");
            jsonObject.put("pid", ugcModel.getDocid());
        } else {
            jsonObject.put("ptype", "comment");
            jsonObject.put("beCommentedId", beComment.getBeCommentedId());
            jsonObject.put("beCommentedName", beComment.getBeCommentedName());
            jsonObject.put("pid", beComment.getBeCommentedId());
        }

        // The commenter's id, name and head come from the IUserData service, which
        // addComment(View) has just checked to be logged in.
        jsonObject.put("content", content);
        jsonObject.put("doCommentId", IService.getService(IUserData.class).getUserId());
        jsonObject.put("doCommentName", IService.getService(IUserData.class).getNickName());
        jsonObject.put("doCommentPortrait", IService.getService(IUserData.class).getUserHead());
        // others carries the posting's srcontent as title with an empty commentLink.
        JSONObject othersMap = new JSONObject();
        othersMap.put("title", ugcModel.getSrcontent());
        othersMap.put("commentLink", "");
        jsonObject.put("others", othersMap);

        String URL = Api.addComment();
        Log.d("http", "params: " + jsonObject.toString());

        DefaultHttpManager.getInstance()
                .postJsonStringForData(2, URL, jsonObject.toString(),
                        new DefaultHttpCallback<String>() {
                            @Override
                            public void handleResponse(String data) {
                                Log.e("TAG", "add comment: " + data);
                                // A body fastjson cannot turn into an object gives the generic
                                // failure toast; a non-zero code shows the server message and
                                // leaves the text and reply target in place so the user can send
                                // again.
                                JSONObject jb = JSON.parseObject(data);
                                if (jb != null) {
                                    int code = jb.getInteger("code");
                                    String errorMsg = jb.getString("message");
                                    // code 0 means success. The text, hint and reply target are reset.
                                    if (code == 0) {
                                        Toast.makeText(PostingDetailActivity.this,"评论成功", Toast.LENGTH_SHORT).show();
                                        KeyboardUtils.hideSoftKeyboard(PostingDetailActivity.this);
                                        commentContent.setText("");
                                        commentContent.setHint("留个言吧，万一上热门呐");
                                        beComment = null;
                                    } else {
                                        Toast.makeText(PostingDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(PostingDetailActivity.this,"评论失败, 请稍后重试", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onResponseError(Throwable t) {
                                Toast.makeText(PostingDetailActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                                Log.e("TAG", String.valueOf(t.getMessage()));
                                t.printStackTrace();
                            }
                        });
    }

    /**
     * A null event clears the reply target without changing the hint; the keyboard opens in both
     * cases.
     */
    @Subscribe
    public void replayComment(BeComment beComment) {
        this.beComment = beComment;
        if (beComment != null) {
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
        // Both player orientations are portrait while this screen is in front.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press, the activity stays open.
        if (JZVideoPlayer.backPress()) return;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops all playback on leaving and sets full-screen orientation back to landscape for
        // screens shown after this one.
        JZVideoPlayer.releaseAllVideos();
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
