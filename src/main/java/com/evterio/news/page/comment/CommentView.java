/*
 * A row view for one comment, showing the commenter's round avatar, name, time and text. setData
 * fills the views and keeps the CommentInfo. When the comment answers someone, the text is
 * prefixed with a reply label and that person's name is colored. Tapping the reply button posts a
 * BeComment on EventBus, which CommentDetailActivity uses as the target of the next reply.
 */
package com.evterio.news.page.comment;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.model.BeComment;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.news.R;

import org.greenrobot.eventbus.EventBus;

public class CommentView extends LinearLayout implements View.OnClickListener {

    private TextView content;
    private TextView name;
    private ImageView thumbnail;
    private TextView time;
    private ImageView add;
    private CommentInfo commentInfo;

    public CommentView(Context context) {
        this(context, null);
    }

    /**
     * The layout is inflated into this LinearLayout itself. The row fills the parent's width and
     * wraps its height.
     */
    public CommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.news_item_comment_detail_item, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBackgroundColor(context.getResources().getColor(R.color.white));
        thumbnail = findViewById(R.id.thumbnail);
        name = findViewById(R.id.name);
        time = findViewById(R.id.time);
        content = findViewById(R.id.content);
        add = findViewById(R.id.add);
        add.setOnClickListener(this);
    }

    public void setData(CommentInfo commentInfo) {
        this.commentInfo = commentInfo;
        ImageBinder.bindCircleImage(thumbnail, commentInfo.getDoCommentPortrait(), R.drawable.default_img);
        name.setText(commentInfo.getDoCommentName());

        String contentStr = commentInfo.getContent();
        String beCommentName = commentInfo.getBeCommentedName();
        String sid = commentInfo.getSid();
        String pid = commentInfo.getPid();
        // The reply prefix is added only when a replied-to name exists and sid differs from pid.
        // sid must be non-null here when that name is non-empty.
        if (!TextUtils.isEmpty(beCommentName) && !sid.equals(pid)) {
            contentStr = "回复" + beCommentName + ":" + contentStr;
            SpannableStringBuilder sp = new SpannableStringBuilder(contentStr);
            // The prefix is two characters, so the span runs from 2 to 2 plus the name length.
            // Example: name "Ann" colors characters 2 to 5, leaving the colon and text plain.
            sp.setSpan(new ForegroundColorSpan(0xffd11212), 2, beCommentName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setText(sp);
        } else {
            content.setText(contentStr);
        }
        time.setText(commentInfo.getCtime());
    }

    /**
     * Replying to this row targets its commenter: the new BeComment takes this comment's pid, and
     * the commenter's id and name become the replied-to id and name. setData must have run first
     * so commentInfo is set.
     */
    @Override
    public void onClick(View v) {
        if (v == add) {
            BeComment beComment = new BeComment();
            beComment.setPid(commentInfo.getPid());
            beComment.setBeCommentedId(commentInfo.getDoCommentId());
            beComment.setBeCommentedName(commentInfo.getDoCommentName());
            EventBus.getDefault().post(beComment);
        }
    }
}
