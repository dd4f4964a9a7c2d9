/*
 * Shows one post as a list row. The constructor inflates the layout and tints its badges and
 * outline with the app's main color. setData fills the texts and image from a PostModel, and a
 * click on the row opens FrequencyDetailActivity for the post bound last. Because the adapter
 * rebinds recycled rows, the click reads the field at click time rather than capturing a post.
 */
package com.evterio.frequencyroom.page.room;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.frequencyroom.R;
import com.evterio.frequencyroom.page.notedetail.FrequencyDetailActivity;

public class FrequencyRoomNormalView extends LinearLayout {
    private TextView time;
    private TextView title;
    private TextView anchors;
    private TextView status;
    private TextView note_type;
    private TextView note_detail;
    private TextView focus_num;
    private TextView take_part_in;
    private ImageView thumbnail;
    private LinearLayout contentLayout;
    /**
     * Holds the post from the latest setData, which the click listener passes on.
     */
    private PostModel postModel;

    public FrequencyRoomNormalView(Context context) {
        this(context, null);
    }

    public FrequencyRoomNormalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        // A row spans the list's width, as the other list rows do.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        inflate(context, R.layout.fr_frequencyroom_normal_layout, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        initViews(context);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FrequencyDetailActivity.launch(v.getContext(), postModel);
            }
        });
    }

    private void initViews(Context context) {
        time = findViewById(R.id.time);
        title = findViewById(R.id.title);
        anchors = findViewById(R.id.anchors);
        status = findViewById(R.id.status);
        note_type = findViewById(R.id.note_type);
        note_detail = findViewById(R.id.note_detail);
        focus_num = findViewById(R.id.focus_num);
        take_part_in = findViewById(R.id.take_part_in);
        thumbnail = findViewById(R.id.thumbnail);
        contentLayout = findViewById(R.id.contentLayout);

        // note_type's background is replaced outright with a solid main-color fill, unlike the two
        // drawables below, which keep their shapes.
        note_type.setBackgroundColor(MainColorUtils.getMainColor(context));

        // The status and join backgrounds are recolored with SRC_IN, which keeps each drawable's
        // shape and alpha but replaces its colors with the main color.
        Drawable status_drawable = status.getBackground();
        status_drawable.setColorFilter(MainColorUtils.getMainColor(context), PorterDuff.Mode.SRC_IN);

        Drawable part_in_bgt = take_part_in.getBackground();
        part_in_bgt.setColorFilter(MainColorUtils.getMainColor(context), PorterDuff.Mode.SRC_IN);

        // As in the header, only a GradientDrawable background gets the 1 dp main-color outline.
        Drawable stroke = contentLayout.getBackground();
        if (stroke instanceof GradientDrawable) {
            GradientDrawable mGradientDrawable = (GradientDrawable) stroke;
            mGradientDrawable.setStroke(DPUtils.dp2px(1), MainColorUtils.getMainColor(context));
        }
    }

    public void setData(PostModel postModel) {
        this.postModel = postModel;
        ImageBinder.bind(thumbnail, postModel.getReleasePortrait(), R.drawable.default_img);
        // The title wraps the release name in 《》, and anchors shows it after two spaces. The type
        // label is the same fixed text for every post.
        title.setText("《" + postModel.getReleaseName() + "》");
        anchors.setText("  " + postModel.getReleaseName());
        status.setText(postModel.getStatus_zh());
        note_type.setText("话题贴");
        note_detail.setText(postModel.getContent());
    }
}
