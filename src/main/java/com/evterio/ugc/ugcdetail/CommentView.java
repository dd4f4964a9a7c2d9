/*
 * Renders one comment row: the commenter's avatar, name, reply text, admin badge and time. When
 * the reply button is tapped, it posts a reply-target event on the default EventBus instead of
 * opening a reply itself. setData must run before any tap, because onClick reads the stored
 * commentInfo.
 */
package com.evterio.ugc.ugcdetail;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.model.BeComment;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.ToastUtils;
import com.evterio.ugc.R;

import org.greenrobot.eventbus.EventBus;

public class CommentView extends LinearLayout implements View.OnClickListener {

    private ImageView thumbnail;
    private ImageView adminImage;
    private TextView name;
    private TextView content;
    private TextView time;
    private ImageView add;//回复按钮
    /**
     * Set by setData and read by onClick; it stays null until setData is called.
     */
    private CommentInfo commentInfo;

    public CommentView(Context context) {
        this(context, null);
    }

    public CommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with this as the root adds the layout's children straight into this vertical
        // LinearLayout, so the findViewById calls below can find them.
        View.inflate(context, R.layout.ugc_item_comment_detail_item, this);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        thumbnail = findViewById(R.id.thumbnail);
        adminImage = findViewById(R.id.vipImage);
        name = findViewById(R.id.name);
        time = findViewById(R.id.time);
        content = findViewById(R.id.content);
        add = findViewById(R.id.add);
        add.setOnClickListener(this);
    }

    public void setData(CommentInfo commentInfo) {
        this.commentInfo = commentInfo;

        /** 加载头像 **/
        ImageBinder.bindCircleImage(thumbnail, commentInfo.getDoCommentPortrait(), R.drawable.default_img);

        //姓名
        name.setText(commentInfo.getDoCommentName());

        //内容
        String contentStr = commentInfo.getContent();
        String tr;
        String beCommentName = commentInfo.getBeCommentedName();
        String sid = commentInfo.getSid();
        String pid = commentInfo.getPid();
        // The plain-content branch is taken when no replied-to name exists or sid equals pid;
        // otherwise the text gets a reply prefix.
        if (TextUtils.isEmpty(beCommentName) || sid.equals(pid)) { //回复文章,非回复评论内容
            tr = contentStr;
            content.setText(tr);
        } else { //回复评论
            tr = "回复" + beCommentName + ":" + contentStr;
            SpannableStringBuilder sp = new SpannableStringBuilder(tr);
            // The span starts at 2 because the prefix is two characters. Example: name "Ann" and
            // content "hi" give "回复Ann:hi", and the span covers indexes 2 to 5, which is exactly
            // "Ann".
            sp.setSpan(new ForegroundColorSpan(0xFFC535C2), 2, 2 + beCommentName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setText(sp);
        }

        //admin标识
        String identity = commentInfo.getIdentity();
        // Calling equals on the constant means a null identity hides the badge instead of
        // throwing.
        if ("admin".equals(identity)) {
            adminImage.setVisibility(View.VISIBLE);
        } else {
            adminImage.setVisibility(View.GONE);
        }

        //时间
        time.setText(commentInfo.getCtime());

    }

    @Override
    public void onClick(View v) {
        if (v == add) {
            String id = IService.getService(IUserData.class).getUserId();
            String doCommentId = commentInfo.getDoCommentId();
            // A comment written by the signed-in user cannot be replied to; a toast is shown and
            // no event is posted.
            if (id.equals(doCommentId)) {
                ToastUtils.show("不能回复自己～");
                return;
            }
            // The event carries the comment's pid, its own ID as the replied-to ID, and its
            // author's name as the replied-to name, for whichever subscriber handles replies.
            BeComment beComment1 = new BeComment();
            beComment1.setPid(commentInfo.getPid());
            beComment1.setBeCommentedId(commentInfo.getCommentId());
            beComment1.setBeCommentedName(commentInfo.getDoCommentName());
            EventBus.getDefault().post(beComment1);
        }
    }
}
