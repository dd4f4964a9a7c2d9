/*
 * Shows a UGC item's detail in a fragment and lets the user comment on it or reply to an existing
 * comment. The item arrives as a JSON string extra parsed into UgcModel. A reply target arrives
 * over EventBus into beComment, and its presence decides whether the request is a content-level or
 * a comment-level comment. A global layout listener detects the soft keyboard and lifts the input
 * bar above it. Sending checks the text and the login, posts JSON to CommonApi.addComment(), and
 * on success clears the input and the reply target.
 */
package com.evterio.ugc.notedetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.CommonApi;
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
import com.evterio.ugc.ugcdetail.PostingDetailFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NoteDetailActivity extends BaseActivity implements View.OnClickListener {

    private View rootView;
    private View emptyView;
    private View bottom_layout;
    private Button commentSend;
    private EditText commentContent;
    private UgcModel ugcModel;
    private BeComment beComment;
    /**
     * Sent as "isCache" in the request; "yes" also selects the plain success toast over the one
     * that mentions review.
     */
    private String state = "yes"; // 是否是直接发布（yes,no）
    /**
     * Sent as others.title in the comment request and never changed here.
     */
    private String title = "yes";

    /**
     * The info string must be JSON that handleIntent can parse into UgcModel, because the detail
     * fragment and every comment request read the parsed model.
     */
    public static void launch(Context context, String info) {
        Intent intent = new Intent(context, NoteDetailActivity.class);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistering in onDestroy, so replayComment receives
        // BeComment events only while the activity exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.ugc_activity_posting_detail_layout);
        // The intent must be parsed before the fragment is created, because ugcModel is passed
        // into PostingDetailFragment.newInstance.
        handleIntent();
        initTitle();
        initViews();
        getSupportFragmentManager().beginTransaction().add(R.id.detailContent, PostingDetailFragment.newInstance(ugcModel, "content")).commitAllowingStateLoss();
    }

    private void handleIntent() {
        String infoStr = getIntent().getStringExtra("info");
        ugcModel = JSON.parseObject(infoStr, UgcModel.class);
    }

    private void initTitle() {
        ImageView leftButton = (ImageView) findViewById(R.id.leftButton);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setImageResource(R.drawable.febase_icon_back);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("详情");
    }

    private void initViews() {
        rootView = findViewById(R.id.rootView);
        bottom_layout = findViewById(R.id.bottom_layout);
        commentContent = (EditText) findViewById(R.id.commentContent);
        commentSend = (Button) findViewById(R.id.commentSend);
        emptyView = findViewById(R.id.emptyView);

        // This listener runs on every layout pass of the root view, which is how keyboard show and
        // hide are noticed without any IME callback.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
        commentSend.setOnClickListener(this);
        emptyView.setOnClickListener(this);

        commentContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    addComment(v);
                }
                // Returning true for every action consumes the editor action even when it is not
                // SEND.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == commentSend) {
            addComment(v);
        } else if (v == emptyView) {
            // Tapping the overlay drops the reply target only when the input is empty, so a
            // half-typed reply keeps its target. The keyboard is hidden in either case.
            String content = commentContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                commentContent.setHint("留个言吧，万一上热门呐");
                beComment = null;
            }
            KeyboardUtils.hideSoftKeyboard(this);
        }
    }

    /**
     * Guards the send: an empty trimmed text only shows a toast, and a logged-out user is sent to
     * login. In both cases the typed text stays in place.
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

    private void addComment(String content) {
        String stype = "content";
        JSONObject map = new JSONObject();
        map.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        map.put("timeStamp", System.currentTimeMillis());
        map.put("userType", "fans");
        // Both sid and pid start as the item's docid. The branch below rewrites pid when replying
        // to a comment.
        map.put("sid", ugcModel.getDocid());
        map.put("pid", ugcModel.getDocid());
        map.put("stype", stype);
        map.put("isCache", state);
        String ptype = "";
        // With no reply target the comment attaches to the item: empty beCommented fields and
        // ptype "content". Otherwise pid and the beCommented fields come from the BeComment and
        // ptype is "comment".
        if (beComment == null) {
            map.put("pid", ugcModel.getDocid());
            map.put("beCommentedId", "");
            map.put("beCommentedName", "");
            ptype = "content";
        } else {
            map.put("pid", beComment.getPid());
            map.put("beCommentedId", beComment.getBeCommentedId());
            map.put("beCommentedName", beComment.getBeCommentedName());
            ptype = "comment";
        }
        map.put("ptype", ptype);
        map.put("content", content);
        map.put("doCommentId", IService.getService(IUserData.class).getUserId());
        map.put("doCommentName", IService.getService(IUserData.class).getNickName());
        map.put("doCommentPortrait", IService.getService(IUserData.class).getUserHead());
        JSONObject others = new JSONObject();
        others.put("title", title);
        others.put("commentLink", "");
        map.put("others", others);

        String URL = CommonApi.addComment();
        // the access token is masked in the logged copy of the parameters
        JSONObject logParams = (JSONObject) map.clone();
        logParams.put("accessToken", "***");
        Log.d("http", "params: " + logParams.toString());
        DefaultHttpManager.getInstance().postJsonStringForData(2, URL, map.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                Log.e("TAG", "add comment: " + data);
                JSONObject jb = com.alibaba.fastjson.JSON.parseObject(data);
                if (jb != null) {
                    // Only code 0 counts as success. Any other code shows the server's "message"
                    // as a toast and leaves the input and reply target untouched.
                    int code = jb.getInteger("code");
                    String errorMsg = jb.getString("message");
                    if (code == 0) {
                        if ("yes".equals(state)) {
                            Toast.makeText(NoteDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(NoteDetailActivity.this, "评论成功,正在审核中...", Toast.LENGTH_SHORT).show();
                        }
                        // On success the input, hint and reply target are reset.
                        beComment = null;
                        KeyboardUtils.hideSoftKeyboard(NoteDetailActivity.this);
                        commentContent.setText("");
                        commentContent.setHint("留个言吧，万一上热门呐");
                    } else {
                        Toast.makeText(NoteDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null result from parseObject means the response body gave no JSON object,
                    // so a generic failure toast is shown.
                    Toast.makeText(NoteDetailActivity.this, "评论失败, 请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                Toast.makeText(NoteDetailActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                Log.e("TAG", String.valueOf(t.getMessage()));
                t.printStackTrace();
            }
        });


    }

    /**
     * Treats the keyboard as open when the gap between screen height and visible frame bottom
     * exceeds a third of the screen. Example: with a screen of 2000 and r.bottom 1200, the gap 800
     * is over 666, so the bar moves up 800. A gap of 100 from a navigation bar stays below the
     * threshold and counts as closed.
     */
    ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int mScreenHeight = DPUtils.getScreenHeight(NoteDetailActivity.this);
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int heightDifference = mScreenHeight - r.bottom;
            boolean isKeyboardShowing = heightDifference > (mScreenHeight / 3);
            if (isKeyboardShowing) {
                emptyView.setVisibility(View.VISIBLE);
                // Duration 0 moves the bar at once to sit on the keyboard. The reset branch
                // animates back to 0 with the default duration.
                bottom_layout.animate().translationY(-heightDifference).setDuration(0).start();
                commentSend.setVisibility(View.VISIBLE);

            } else {
                emptyView.setVisibility(View.GONE);
                bottom_layout.animate().translationY(0).start();
                commentSend.setVisibility(View.GONE);
            }
        }
    };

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
}
