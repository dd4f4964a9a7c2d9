/*
 * Shows one news article, whose URL comes in the launching intent, inside a WebViewFragment, with
 * a bottom bar for posting a comment, a comment-count badge, a favorite toggle and a share sheet.
 * The title, docId, source, thumbnail and other values are parsed from that URL's query string,
 * and every backend request below reads them. Each request updates views from its own callback.
 * auditState, set by the config query, decides how a posted comment is counted. isFocus, set by
 * the favorite calls, picks between adding and cancelling. A layout listener swaps the action bar
 * for the send button while the soft keyboard is open.
 */
package com.evterio.news.page.newsdetail;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.CommonApi;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareInfo;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.BaseActivity;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.KeyboardUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.UtilsTools;
import com.evterio.news.R;
import com.evterio.news.network.CommentApi;
import com.evterio.news.page.comment.CommentDetailActivity;
import com.evterio.news.page.htmlcontent.WebViewFragment;

import java.net.URLDecoder;

public class NewDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the article URL; launch writes it and onCreate reads it.
     */
    public static final String LOADURL = "load_url";

    private String currentUrl;
    private WebViewFragment webViewFragment;

    private EditText commentContent;
    private Button commentSend;
    private RelativeLayout rootLayout;
    private LinearLayout actionLayout;

    private FrameLayout webContent;
    private ImageView commentPic;
    private ImageView sharePic;
    private ImageView focusPic;
    private String title;
    //资讯Id
    private String docId;
    private TextView totalSize;
    private NestedScrollView bottom_layout;
    /**
     * Last count given to updateCommentSize; addComment increments it locally when a comment needs
     * no review.
     */
    private int commentSize;
    private int currentCommentSize = 0;
    /**
     * Whether the current user has this article in favorites; stays false until checkIsFocused
     * gets a reply, and onClick uses it to choose addFocus or cancelFocus.
     */
    private boolean isFocus = false;


    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, NewDetailActivity.class);
        intent.putExtra(LOADURL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fehome_activity_newdetailnew_layout);

        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));

        currentUrl = getIntent().getStringExtra(LOADURL);
        // Must run before initTitle and the requests below, which read currentUrl, title and
        // docId.
        preparedParamFromUrl();
        initTitle();
        initViews();
        queryArticleConfig();  //加载审核状态
        // After a configuration change the fragment manager restores the fragment into webContent,
        // so it is reused instead of adding a second copy.
        webViewFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.webContent);
        boolean fragmentRestored = webViewFragment != null;
        if (!fragmentRestored) {
            webViewFragment = WebViewFragment.newInstance(currentUrl);
        }
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
        if (!fragmentRestored) {
            // commitAllowingStateLoss lets the add go through even if the activity state was
            // already saved.
            getSupportFragmentManager().beginTransaction().add(R.id.webContent, webViewFragment).commitAllowingStateLoss();
        }
        // Only logged-in users are asked; otherwise isFocus stays false and the icon keeps its
        // layout default.
        if (IService.getService(IUserData.class).isLogined()) {
            checkIsFocused();
        }
    }


    /**
     * title is URL-decoded as UTF-8, and a literal "null" in any case (e.g. "NULL") becomes "". On
     * any exception title keeps the value returned by decodeUrlInfo, which also decodes docId.
     */
    private void preparedParamFromUrl() {
        title = UtilsTools.decodeUrlInfo(currentUrl, "title=");
        docId = UtilsTools.decodeUrlInfo(currentUrl, "docid=");
        try {
            // The extracted title may still be percent-encoded, so it is decoded again; for
            // example "Hello%20World" becomes "Hello World" and a '+' also becomes a space.
            String strUTF8 = URLDecoder.decode(title, "UTF-8");
            if (strUTF8.toLowerCase().equals("null")) {
                title = "";
            } else {
                title = strUTF8;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the favorites service whether docId is followed and sets isFocus and the icon from
     * data.checkFlag. Only a code of 0 changes anything, so an error or other code leaves the
     * current state.
     */
    private void checkIsFocused() {
        String url = CommonApi.isFocus();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        jsonObject.put("timeStamp", System.currentTimeMillis());
        jsonObject.put("beFollowedId", docId);
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, jsonObject.toString(), new DefaultHttpCallback<String>() {

            @Override
            public void handleResponse(String data) {
                Log.d("TAG", "" + data);
                JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject != null && jsonObject.getInteger("code") == 0) {
                    isFocus = jsonObject.getJSONObject("data").getBoolean("checkFlag");
                    if (isFocus) {
                        focusPic.setImageResource(R.drawable.news_icon_collection_s);
                    } else {
                        focusPic.setImageResource(R.drawable.news_icon_save);
                    }
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                Log.e("TAG", "" + t.getMessage());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getCommentSizeTaskNew();
    }

    /**
     * Fetches the comment count for docId and passes data.num to updateCommentSize. A non-zero
     * code leaves the badge unchanged, while a network error hides it by passing 0.
     */
    private void getCommentSizeTaskNew() {
        CommentApi.getCommentSizeTaskNew(docId, new DefaultHttpCallback<String>() {

            @Override
            public void handleResponse(String data) {
                JSONObject jb = JSON.parseObject(data);
                if (jb != null) {
                    int code = jb.getInteger("code");
                    if (code == 0) {
                        int num = jb.getJSONObject("data").getInteger("num");
                        updateCommentSize(num);
                    }
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                updateCommentSize(0);
                Log.e("TAG", String.valueOf(t.getMessage()));
                t.printStackTrace();
            }
        });
    }

    /**
     * Runs on every layout pass of rootLayout. The keyboard height is the screen height minus the
     * bottom of the visible frame. Anything above a third of the screen counts as open: on a 1920
     * px screen with the frame ending at 1100, the difference is 820 > 640. Then bottom_layout is
     * lifted 820 px and the send button replaces the action bar. A gap of 126 px stays under 640
     * and counts as closed.
     */
    ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int mScreenHeight = DPUtils.getScreenHeight(NewDetailActivity.this);
            Rect r = new Rect();
            //获取当前界面可视部分
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int heightDifference = mScreenHeight - r.bottom;
            //此处就是用来获取键盘的高度的，, 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
            boolean isKeyboardShowing = heightDifference > mScreenHeight / 3;
            if (isKeyboardShowing) {
                // Zero duration makes the bar jump with the keyboard; moving back down uses the
                // default animation duration.
                bottom_layout.animate().translationY(-heightDifference).setDuration(0).start();
                actionLayout.setVisibility(View.GONE);
                commentSend.setVisibility(View.VISIBLE);
            } else {
                bottom_layout.animate().translationY(0).start();
                actionLayout.setVisibility(View.VISIBLE);
                commentSend.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Passed to CommentDetailActivity and addOneCommentCount; no shown code changes it.
     */
    private String videoType = "request";
    /**
     * Holds "yes" until the config reply. With "yes" a posted comment is counted at once; with
     * "no" the user is told it awaits review.
     */
    private String auditState = "yes";


    /**
     * Reads data.comment.state: "1" sets auditState to "no" and any other state sets "yes". A
     * failed request keeps the current value.
     */
    private void queryArticleConfig() {
        CommentApi.requestCommentConfig(new DefaultHttpCallback<String>() {

            @Override
            public void handleResponse(String data) {
                Log.e("TAG", "article config：" + data);
                JSONObject jb = JSON.parseObject(data);
                if (jb != null) {
                    int code = jb.getInteger("code");
                    if (code == 0) {
                        String state = jb.getJSONObject("data").getJSONObject("comment").getString("state");
                        auditState = "1".equals(state) ? "no" : "yes";
                    }
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                Log.e("TAG", String.valueOf(t.getMessage()));
                t.printStackTrace();
            }
        });
    }


    private void initViews() {
        actionLayout = (LinearLayout) findViewById(R.id.actionLayout);
        rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        webContent = (FrameLayout) findViewById(R.id.webContent);
        commentContent = (EditText) findViewById(R.id.commentContent);
        commentSend = (Button) findViewById(R.id.commentSend);
        commentPic = (ImageView) findViewById(R.id.commentPic);
        focusPic = (ImageView) findViewById(R.id.focusPic);
        sharePic = (ImageView) findViewById(R.id.sharePic);
        totalSize = (TextView) findViewById(R.id.totalSize);
        bottom_layout = (NestedScrollView) findViewById(R.id.bottom_layout);
        commentSend.setOnClickListener(this);
        commentPic.setOnClickListener(this);
        focusPic.setOnClickListener(this);
        sharePic.setOnClickListener(this);

        // The keyboard's Send action posts like the send button. Returning true consumes every
        // other editor action as well.
        commentContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    addComment(v);
                }
                return true;
            }
        });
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
        // The toolbar's right button opens the same share sheet as sharePic.
        ImageView rightButton = findViewById(R.id.rightButton);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShare(v);
            }
        });
        rightButton.setImageResource(R.drawable.new_threepoint);
        TextView title=findViewById(R.id.title);
        // The URL's source value becomes the toolbar title and is aligned to the parent's left
        // with a 50 dp margin. When it is empty, the fixed default label keeps its layout
        // position.
        String titleStr = UtilsTools.decodeUrlInfo(currentUrl, "source=");
        if(TextUtils.isEmpty(titleStr)){
            titleStr="详情";
        }else{
            RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) title.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.leftMargin= DPUtils.dp2px(50);
            title.setLayoutParams(params);
        }
        title.setText(titleStr);
    }


    /**
     * Badge rule: 0 hides it, other values up to 99 show their digits, and anything above 99 shows
     * "..."; for example 100 shows "...".
     */
    public void updateCommentSize(int commentSize) {
        this.commentSize = commentSize;
        Log.d("TAG", "comment size ;" + commentSize);
        currentCommentSize = commentSize;
        if (commentSize != 0) {
            totalSize.setVisibility(View.VISIBLE);
            if (commentSize > 99) {
                totalSize.setText("...");
            } else {
                totalSize.setText(commentSize + "");
            }
        } else {
            totalSize.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // Each of the four bottom-bar views is matched by identity.
        if (v == commentSend) {
            addComment(v);
        } else if (v == commentPic) {
            CommentDetailActivity.launch(this, currentUrl, title, auditState, videoType, false, "request");
        } else if (v == focusPic) {
            // A logged-out tap opens login and leaves the favorite state unchanged.
            if (!IService.getService(IUserData.class).isLogined()) {
                Router.launchLoginActivity(v.getContext());
            } else {
                if (isFocus) {
                    cancelFocus();
                } else {
                    addFocus();
                }
            }
        } else if (v == sharePic) {
            doShare(v);
        }
    }

    /**
     * Builds a ShareInfo from the URL's thumbnail, the decoded title and the article URL with
     * "&downloadTips=true" appended. Action and share listeners are registered on the IShare
     * service before each sheet opens; share results are shown as toasts.
     */
    private void doShare(View v) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.imgUrl = UtilsTools.decodeUrlInfo(currentUrl, "thumbnail=");
        shareInfo.title = title;
        shareInfo.description = "点击围观~";
        shareInfo.pathUrl = currentUrl + "&downloadTips=true";
        // The sheet's font row sizes this article's text; copy puts its link on the clipboard.
        shareInfo.needMoreAction = true;
        IService.getService(IShare.class).addActionListener(new IShare.IActionListener() {
            @Override
            public void zoom(int percent) {
                webViewFragment.setTextZoom(percent);
            }

            @Override
            public void copy() {
                ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(title, currentUrl));
            }
        });
        IService.getService(IShare.class).addShareListener(new IShare.IShareListener() {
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
        });
        IService.getService(IShare.class).share((Activity) v.getContext(), shareInfo);
    }

    /**
     * The trimmed text only gates the request: blank input shows a toast and a logged-out user is
     * sent to login. addComment(boolean) then sends the untrimmed field text.
     */
    private void addComment(View v) {
        String content = commentContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("评论内容为空！");
        } else {
            if (IService.getService(IUserData.class).isLogined()) {
                addComment(false);
            } else {
                Router.launchLoginActivity(v.getContext());
            }
        }
    }


    /**
     * Posts the field text for docId with auditState and title; the shown callers always pass
     * false for isBanned.
     */
    private void addComment(boolean isBanned) {
        CommentApi.addCommentTask(docId, "content", auditState, null, title, commentContent.getText().toString(), isBanned, new DefaultHttpCallback<String>() {

            @Override
            public void handleResponse(String data) {
                Log.e("TAG", "add comment: " + data);
                JSONObject jb = JSON.parseObject(data);
                if (jb != null) {
                    String code = jb.getString("code");
                    String errorMsg = jb.getString("message");
                    // code is read as a string, so both a numeric 0 and "0" in the reply match.
                    if (code.equals("0")) {
                        // Only with auditState "yes" is the badge bumped locally and the extra
                        // count reported through addOneCommentCount. Under review, the count stays
                        // unchanged.
                        if ("yes".equals(auditState)) {
                            Toast.makeText(NewDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                            commentSize++;
                            updateCommentSize(commentSize);
                            CommentApi.addOneCommentCount(docId, null, videoType, title);
                        } else {
                            Toast.makeText(NewDetailActivity.this, "评论成功,正在审核中...", Toast.LENGTH_SHORT).show();
                        }
                        // The keyboard is hidden and the field cleared only on success; on any
                        // failure the text stays for a retry.
                        KeyboardUtils.hideSoftKeyboard(NewDetailActivity.this);
                        commentContent.setText("");
                    } else {
                        // A non-zero code shows the server's own message.
                        Toast.makeText(NewDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(NewDetailActivity.this, "评论失败, 请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                Toast.makeText(NewDetailActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                Log.e("TAG", String.valueOf(t.getMessage()));
                t.printStackTrace();
            }
        }, "content");
    }

    /**
     * Unfollows docId. Only a code of 0 clears isFocus and restores the outline icon; anything
     * else just shows a failure toast.
     */
    private void cancelFocus() {
        String url = CommonApi.cancelFocus();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        jsonObject.put("timeStamp", System.currentTimeMillis());
        jsonObject.put("beFollowedId", docId);
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, jsonObject.toString(), new DefaultHttpCallback<String>() {

            @Override
            public void handleResponse(String data) {
                Log.e("TAG", "" + data);
                JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject != null && jsonObject.getInteger("code") == 0) {
                    ToastUtils.show("取消收藏成功");
                    isFocus = false;
                    focusPic.setImageResource(R.drawable.news_icon_save);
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
     * Follows docId as a "collection" entry, with an "others" object carrying the thumbnail, the
     * URL, a fixed type, isNew and the source as author, all read from the URL. Unlike
     * checkIsFocused, timeStamp is sent here as a string.
     */
    private void addFocus() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        jsonObject.put("timeStamp", "" + System.currentTimeMillis());
        jsonObject.put("beFollowedId", docId);
        jsonObject.put("beFollowedName", title);
        jsonObject.put("beFollowedType", "collection");
        JSONObject others = new JSONObject();
        String thumbnail = UtilsTools.decodeUrlInfo(currentUrl, "thumbnail=");
        others.put("thumbnail", thumbnail);
        others.put("url", currentUrl);
        others.put("type", "CLOUDTYPE");
        others.put("isNew", UtilsTools.decodeUrlInfo(currentUrl, "isNew="));
        String author = UtilsTools.decodeUrlInfo(currentUrl, "source=");
        others.put("author", author);
        // source "1" is added only when the article URL contains CommonApi's H5 base URL.
        if (currentUrl.contains(CommonApi.getH5MNUrl())) {
            others.put("source", "1");
        }
        jsonObject.put("others", others);
        String url = CommonApi.addFocus();
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, jsonObject.toString(), new DefaultHttpCallback<String>() {

            @Override
            public void handleResponse(String data) {
                Log.e("TAG", "" + data);
                JSONObject jsonObject = JSON.parseObject(data);
                // Only a code of 0 sets isFocus and the filled icon.
                if (jsonObject != null && jsonObject.getInteger("code") == 0) {
                    ToastUtils.show("收藏成功");
                    isFocus = true;
                    focusPic.setImageResource(R.drawable.news_icon_collection_s);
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

}
