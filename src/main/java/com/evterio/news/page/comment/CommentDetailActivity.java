/*
 * Shows one article's comment list with an input bar for posting comments or replies. launch packs
 * the article's URL, title, review state, video type, comment flag and type into extras. onCreate
 * reads them and takes docId from the URL. It then asks the server whether commenting is closed
 * and embeds CommentFragment to list the comments. Reply targets arrive over EventBus as BeComment
 * objects posted by CommentView. Each is held in beComment until a post succeeds or the input is
 * dismissed while empty. A global layout listener estimates the keyboard height and lifts the
 * input bar above it.
 */
package com.evterio.news.page.comment;

import android.content.Context;
import android.content.Intent;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.model.BeComment;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.BaseActivity;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.KeyboardUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.UtilsTools;
import com.evterio.news.R;
import com.evterio.news.network.Api;
import com.evterio.news.network.CommentApi;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The EventBus subscription is registered in onCreate and removed in onDestroy, so replayComment
 * only receives events while the activity exists.
 */
public class CommentDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra keys shared by launch and handleIntent; a key renamed in one place must change in the
     * other.
     */
    public static final String CURRENT_URL = "CURRENT_URL";
    public static final String TYPE = "TYPE";
    public static final String TITLE = "TITLE";
    public static final String STATE = "STATE";
    public static final String VIDEO_TYPE = "VIDEO_TYPE";
    public static final String CAN_COMMENT = "CAN_COMMENT";

    private String currentUrl;
    private String videoType;
    private String type;
    private String title;
    private String state;
    /**
     * Read with a default of true when the extra is absent, and passed unchanged to both
     * comment-posting calls.
     */
    private boolean canComment;
    private String docId;
    private EditText commentContent;
    private Button commentSend;
    private View rootView;
    private View bottom_layout;
    private View emptyView;
    /**
     * Current reply target; null means a plain top-level comment.
     */
    private BeComment beComment;

    /**
     * Every argument goes into the intent as is. The TYPE extra picks which posting call
     * addComment uses.
     */
    public static void launch(Context context, String currentUrl, String title, String state, String videoType, boolean canComment, String type) {

        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra(CURRENT_URL, currentUrl);
        intent.putExtra(TYPE, type);
        intent.putExtra(TITLE, title);
        intent.putExtra(STATE, state);
        intent.putExtra(VIDEO_TYPE, videoType);
        intent.putExtra(CAN_COMMENT, canComment);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: handleIntent must fill docId before checkBanned and the fragment use
        // it. initViews must assign commentContent before the checkBanned callback writes to it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fehome_activity_comment_detail_layout);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        handleIntent();
        initTitle();
        initViews();
        checkBanned();
        // The fragment's list mode comes from videoType, not from the TYPE extra.
        // commitAllowingStateLoss lets the add go through even after state is saved.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, CommentFragment.newInstance(docId, videoType))
                .commitAllowingStateLoss();
        EventBus.getDefault().register(this);

    }

    //查询稿件评论功能是否被禁用
    private void checkBanned() {
        // Sends {"docids":[docId]} as JSON. A response with code 0 and a non-empty data array
        // disables the input and sets a closed-comments hint. An empty or missing array re-enables
        // it with an inviting hint. Any other code, unparseable data or a request error leaves the
        // input as the layout built it.
        String url = Api.queryArticleIsNoComment();
        List<String> docids = new ArrayList<>();
        docids.add(docId);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("docids", docids);
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, jsonObject.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                Log.e("yap", "----" + data);
                JSONObject jb = JSON.parseObject(data);
                if (jb != null) {
                    if (jb.getInteger("code") == 0) {
                        JSONArray jsonArray = jb.getJSONArray("data");
                        if (jsonArray != null && jsonArray.size() > 0) {
                            commentContent.setHint("评论已关闭");
                            commentContent.setEnabled(false);
                        } else {
                            commentContent.setHint("留个言吧，万一上热门呐！");
                            commentContent.setEnabled(true);
                        }
                    }
                }
            }

            @Override
            public void onResponseError(Throwable t) {

            }
        });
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
        TextView textView = findViewById(R.id.title);
        textView.setText("详情");
    }

    private void handleIntent() {
        Intent intent = getIntent();
        this.type = intent.getStringExtra(TYPE);
        this.currentUrl = intent.getStringExtra(CURRENT_URL);
        this.title = intent.getStringExtra(TITLE);
        this.state = intent.getStringExtra(STATE);
        this.videoType = intent.getStringExtra(VIDEO_TYPE);
        // Falls back to true when the caller never set the extra.
        this.canComment = intent.getBooleanExtra(CAN_COMMENT, true);
        // docId is read from currentUrl under the docid= key; the activity, fragment and ban check
        // all key on this value.
        this.docId = UtilsTools.decodeUrlInfo(currentUrl, "docid=");
    }

    private void initViews() {
        rootView = findViewById(R.id.rootView);
        bottom_layout = findViewById(R.id.bottom_layout);
        commentContent = findViewById(R.id.commentContent);
        commentSend = findViewById(R.id.commentSend);
        emptyView = findViewById(R.id.emptyView);
        // The listener runs on every layout pass of the root view, so keyboard open and close are
        // noticed without IME callbacks.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
        commentSend.setOnClickListener(this);
        emptyView.setOnClickListener(this);

        commentContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action posts. Returning true for every action also consumes
                // the others, such as done or next.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    addComment(v);
                }
                return true;
            }
        });
    }

    /**
     * Receives the BeComment that CommentView posts when a comment's reply button is tapped. The
     * target is stored before the check, so addComment sends whatever was received last. When the
     * commented user's id equals the logged-in user's id, only a toast is shown. Otherwise the
     * keyboard opens and the hint names the person being answered.
     */
    @Subscribe
    public void replayComment(BeComment beComment) {
        this.beComment = beComment;
        if (beComment.getBeCommentedId().equals(IService.getService(IUserData.class).getUserId())) {
            ToastUtils.show("不能回复自己～");
        } else {
            KeyboardUtils.showSoftKeyboard(commentContent);
            if (beComment != null) {
                commentContent.setHint("回复：" + beComment.getBeCommentedName());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so EventBus does not keep deliveries going to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {

        if (v == commentSend) {
            addComment(v);
        } else if (v == emptyView) {
            String content = commentContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                commentContent.setHint(R.string.comment_hint);
                beComment = null;
            }
            KeyboardUtils.hideSoftKeyboard(this);
        }
    }

    private void addComment(View v) {
        // Trimmed text is only used for the emptiness check, so whitespace-only input is rejected.
        // The text actually sent is read again untrimmed in addComment().
        String content = commentContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("评论内容为空！");
        } else {

            boolean logined = IService.getService(IUserData.class).isLogined();
            if (logined) {
                addComment();
            } else {
                // The typed text stays in the field, so the user can send it after logging in.
                Router.launchLoginActivity(v.getContext());
            }
        }
    }

    /**
     * Posts the input text, with beComment as the reply target or null for a top-level comment.
     * type "request" uses addCommentTask with a trailing "content" argument; any other type uses
     * addComment, which takes videoType twice. Both callbacks handle responses the same way.
     */
    private void addComment() {

        if ("request".equals(type)) {
            CommentApi.addCommentTask(docId, videoType, state, beComment, title, commentContent.getText().toString(), canComment, new DefaultHttpCallback<String>() {
                @Override
                public void handleResponse(String data) {
                    Log.e("TAG", "add comment: " + data);
                    JSONObject jb = JSON.parseObject(data);
                    if (jb != null) {
                        // Code 0 is success; any other code shows the server's message field as a
                        // toast.
                        int code = jb.getInteger("code");
                        String errorMsg = jb.getString("message");
                        if (code == 0) {

                            // state "yes" means the comment is shown at once, so the article's
                            // comment count is bumped. Any other state tells the user the comment
                            // awaits review and leaves the count alone.
                            if ("yes".equals(state)) {
                                Toast.makeText(CommentDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                                String id = UtilsTools.decodeUrlInfo(currentUrl, "docid=");
                                CommentApi.addOneCommentCount(id, null, videoType, title);
                            } else {
                                Toast.makeText(CommentDetailActivity.this, "评论成功,正在审核中...", Toast.LENGTH_SHORT).show();
                            }
                            KeyboardUtils.hideSoftKeyboard(CommentDetailActivity.this);
                            // Clears the input and restores the default hint after a successful
                            // post; the reply ends with it.
                            commentContent.setText("");
                            commentContent.setHint(R.string.comment_hint);
                            beComment = null;
                        } else {
                            Toast.makeText(CommentDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // A body that does not parse to a JSON object gets a generic retry
                        // message.
                        Toast.makeText(CommentDetailActivity.this, "评论失败, 请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onResponseError(Throwable t) {
                    // On a network error the text and reply target stay in place so the user can
                    // resend.
                    Toast.makeText(CommentDetailActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                    Log.e("TAG", String.valueOf(t.getMessage()));
                    t.printStackTrace();
                }
            }, "content");
        } else {
            // Same handling as the request branch: success clears the input and reply target, a
            // non-zero code shows the server message, and a null parse shows a retry message.
            CommentApi.addComment(docId, videoType, state, beComment, title, commentContent.getText().toString(), canComment, videoType, new DefaultHttpCallback<String>() {
                @Override
                public void handleResponse(String data) {
                    Log.e("TAG", "add comment: " + data);
                    JSONObject jb = JSON.parseObject(data);
                    if (jb != null) {
                        int code = jb.getInteger("code");
                        String errorMsg = jb.getString("message");
                        if (code == 0) {
                            // As above, only state "yes" counts the comment immediately; the count
                            // request uses a docid re-read from currentUrl.
                            if ("yes".equals(state)) {
                                Toast.makeText(CommentDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                                String id = UtilsTools.decodeUrlInfo(currentUrl, "docid=");
                                CommentApi.addOneCommentCount(id, null, videoType, title);
                            } else {
                                Toast.makeText(CommentDetailActivity.this, "评论成功,正在审核中...", Toast.LENGTH_SHORT).show();
                            }
                            KeyboardUtils.hideSoftKeyboard(CommentDetailActivity.this);
                            commentContent.setText("");
                            commentContent.setHint(R.string.comment_hint);
                            beComment = null;
                        } else {
                            Toast.makeText(CommentDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(CommentDetailActivity.this, "评论失败, 请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onResponseError(Throwable t) {
                    Toast.makeText(CommentDetailActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                    Log.e("TAG", String.valueOf(t.getMessage()));
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Estimates the keyboard height as screen height minus the bottom of the visible frame. It
     * counts as open only when that gap exceeds a third of the screen. Example: a 1920 screen with
     * the visible bottom at 1000 gives 920 > 640, so the bar moves up 920. With the visible bottom
     * at 1776 the gap is 144, so the bar stays down.
     */
    ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int mScreenHeight = DPUtils.getScreenHeight(CommentDetailActivity.this);
            Rect r = new Rect();
            //获取当前界面可视部分
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            //屏幕高度与可视区域底部之差，用来估算键盘高度
            int heightDifference = mScreenHeight - r.bottom;
            //先判断一下底部位置否有虚拟键盘。
            boolean result = heightDifference > mScreenHeight / 3;
            if (result) {

                emptyView.setVisibility(View.VISIBLE);
                // A zero duration makes the bar jump straight to its new position above the
                // keyboard. The send button appears only in this state.
                bottom_layout.animate().translationY(-heightDifference).setDuration(0).start();
                commentSend.setVisibility(View.VISIBLE);

            } else {

                emptyView.setVisibility(View.GONE);
                // The return to 0 uses the animator's default duration, so closing is animated
                // while opening is not.
                bottom_layout.animate().translationY(0).start();
                commentSend.setVisibility(View.GONE);
            }
        }
    };

}
