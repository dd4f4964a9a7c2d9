/*
 * Renders one comment as a white, full-width vertical row inflated from
 * news_item_comment_detail_item: circular avatar, commenter name, time and text. The constructor
 * only finds the child views; setData must then be called to fill them from a CommentInfo.
 */
package com.evterio.news.page.newsdetail;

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
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.news.R;

public class NewDetailCommentView extends LinearLayout {

    private ImageView thumbnail;
    private TextView name;
    private TextView time;
    private TextView content;
    private CommentInfo commentInfo;


    public NewDetailCommentView(Context context) {
        this(context, null);
    }

    public NewDetailCommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating into this view first lets initView find the children below.
        View.inflate(context, R.layout.news_item_comment_detail_item, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBackgroundColor(context.getResources().getColor(R.color.white));
        initView(context);
    }

    private void initView(Context context) {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBackgroundColor(context.getResources().getColor(R.color.white));
        thumbnail = (ImageView) findViewById(R.id.thumbnail);
        name = (TextView) findViewById(R.id.name);
        time = (TextView) findViewById(R.id.time);
        content = (TextView) findViewById(R.id.content);

    }

    /**
     * Keeps the CommentInfo and binds the avatar with a default image, the name, the time and the
     * text.
     */
    public void setData(CommentInfo commentInfo) {
        this.commentInfo = commentInfo;
        ImageBinder.bindCircleImage(thumbnail, commentInfo.getDoCommentPortrait(), R.drawable.default_img);
        name.setText(commentInfo.getDoCommentName());

        String contentStr = commentInfo.getContent();
        String beCommentName = commentInfo.getBeCommentedName();
        String sid = commentInfo.getSid();
        String pid = commentInfo.getPid();
        // A reply prefix is added only when there is a replied-to name and sid differs from pid.
        // For the name "Abc", the text becomes "回复Abc:..." and characters 2 to 5, the name, are
        // colored.
        if (!TextUtils.isEmpty(beCommentName) && !sid.equals(pid)) {
            int start = 2;
            int end = 2 + beCommentName.length();
            contentStr = "回复" + beCommentName + ":" + contentStr;
            SpannableStringBuilder sp = new SpannableStringBuilder(contentStr);
            sp.setSpan(new ForegroundColorSpan(0xFFC535C2), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setText(sp);
        } else {
            content.setText(contentStr);
        }
        time.setText(commentInfo.getCtime());
    }
}
