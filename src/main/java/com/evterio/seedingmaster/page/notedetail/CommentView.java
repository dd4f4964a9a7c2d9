/*
 * Shows one comment row with the author's avatar, name, time, content text, an admin badge and a
 * reply button. setData fills the views and stores the CommentInfo, so it must run before the
 * reply button is clicked. When the current user did not write the comment, a click posts a
 * BeComment on the default EventBus, carrying this comment's pid and id and its author's name.
 * Otherwise only a toast is shown.
 */
package com.evterio.seedingmaster.page.notedetail;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.model.BeComment;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.UtilsTools;
import com.evterio.seedingmaster.R;

import org.greenrobot.eventbus.EventBus;

public class CommentView extends LinearLayout implements  View.OnClickListener{
    private ImageView thumbnail;
    private ImageView adminImage;
    private TextView name;
    private TextView time;
    private TextView content;
    private ImageView add;
    /**
     * Set by setData and read by onClick. It stays null until setData has run.
     */
    private CommentInfo commentInfo;

    public CommentView(Context context) {
        this(context,null);
    }

    /**
     * Inflates the row layout into this LinearLayout itself. The one-argument constructor
     * delegates here with null attrs, so both paths wire the same views and the reply listener.
     */
    public CommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.sm_item_comment_detail_item,this);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(context.getResources().getColor(R.color.white));
        thumbnail = findViewById(R.id.thumbnail);
        adminImage = findViewById(R.id.adminImage);
        name = findViewById(R.id.name);
        time = findViewById(R.id.time);
        content = findViewById(R.id.content);
        add = findViewById(R.id.add);
        add.setOnClickListener(this);
    }

    /**
     * Only type 3 hides the reply button. Every other value shows it, so callers must pass a type
     * for each bound row to reset a reused view.
     */
    public void setType(int type) {
        if(type == 3) {
            add.setVisibility(View.GONE);
        } else {
            add.setVisibility(View.VISIBLE);
        }
    }

    public void setData(CommentInfo commentInfo) {
        this.commentInfo = commentInfo;
        ImageBinder.bindCircleImage(thumbnail, commentInfo.getDoCommentPortrait(), R.drawable.default_img);
        name.setText(commentInfo.getDoCommentName());
        String str = commentInfo.getContent();
        String mentionName = commentInfo.getBeCommentedName();
        String sid = commentInfo.getSid();
        String pid = commentInfo.getPid();
        // The content is shown unstyled when there is no replied-to name, or when sid equals pid.
        // Otherwise it gets a reply prefix and a coloured name.
        if(TextUtils.isEmpty(mentionName) || sid.equals(pid)) {
            content.setText(str);
        } else {
            // The prefix is two characters long, so the name starts at index 2. For example,
            // mentionName "Ann" gives the span [2, 5), which colours only the name and not the
            // colon or the text.
            str = "回复"+mentionName+":"+str;
            SpannableStringBuilder sp = new SpannableStringBuilder(str);
            sp.setSpan(new ForegroundColorSpan(0xffc535c2),2,mentionName.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setText(sp);
        }
        String identity = commentInfo.getIdentity();
        // The badge needs an exact, case-sensitive match on "admin". Putting the literal first
        // means a null identity simply hides the badge.
        if("admin".equals(identity)) {
            adminImage.setVisibility(View.VISIBLE);
        } else {
            adminImage.setVisibility(View.GONE);
        }
        time.setText(UtilsTools.DataToString(commentInfo.getCtime()));

    }

    @Override
    public void onClick(View v) {
        if(v == add) {
            // Compares the logged-in user's id with the comment author's id. A match shows a toast
            // instead of starting a reply.
            if(!IService.getService(IUserData.class).getUserId().equals(commentInfo.getDoCommentId())) {
                // The event points the reply at this comment under the same pid, so a listener can
                // thread the new reply and prefill the target name.
                BeComment beComment = new BeComment();
                beComment.setPid(commentInfo.getPid());
                beComment.setBeCommentedId(commentInfo.getCommentId());
                beComment.setBeCommentedName(commentInfo.getDoCommentName());
                EventBus.getDefault().post(beComment);
            } else {
                ToastUtils.show("不能回复自己～");
            }
        }
    }
}
