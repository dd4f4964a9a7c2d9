/*
 * Shows one article as a row with text on the left and an optional thumbnail on the right, and
 * opens the article on click. setData fills the row and greys the title when ScanUtils already
 * lists the article's docid. onClick builds the detail URL, hands it to JumpUtils and then records
 * the docid in ScanUtils, so later binds of the same article stay grey. Both methods choose author
 * or source, and onClick also chooses the URL base, depending on whether the article's src is "6".
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.CommonApi;
import com.evterio.base.business.ImageSizeUtils;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.base.utils.ScanUtils;
import com.evterio.news.R;
import com.evterio.news.model.ArticleModel;
import com.evterio.news.utils.JumpUtils;

/**
 * 左文右图
 */
public class ItemLeftTextRightPicView extends LinearLayout implements View.OnClickListener {
    private TextView title;
    private ImageView icon_pic;
    private TextView creator;
    private TextView viewCount;
    private TextView time;
    private ImageView coners;
    private FrameLayout imageLayout;
    private ArticleModel data;
    private ImageView icon_video;

    public ItemLeftTextRightPicView(Context context) {
        this(context, null);
    }

    public ItemLeftTextRightPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.fehome_commonlist_item_lefttextrightpic, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        title = (TextView) findViewById(R.id.title);
        viewCount = (TextView) findViewById(R.id.viewCount);
        creator = (TextView) findViewById(R.id.creator);
        time = (TextView) findViewById(R.id.time);
        icon_pic = (ImageView) findViewById(R.id.icon_pic);
        coners = (ImageView) findViewById(R.id.coners);
        icon_video = (ImageView) findViewById(R.id.icon_video);
        imageLayout = (FrameLayout) findViewById(R.id.imageLayout);
        setOnClickListener(this);
    }

    public void setData(ArticleModel data) {
        this.data = data;
        if(data != null) {
            title.setText(data.getTitle());
            // The lookup result is also written into the model, so the model reflects the read
            // state seen at bind time.
            boolean isScan = ScanUtils.getInstance().isScan(data.getDocid());
            data.setScan(isScan);
            if(isScan) {
                title.setTextColor(getContext().getResources().getColor(R.color.main_gray_color));
            } else {
                title.setTextColor(getContext().getResources().getColor(R.color.news_title_color));
            }
            // An empty or null thumbnail hides the whole image area, and the text takes the row.
            if(TextUtils.isEmpty(data.getThumbnail())) {
                imageLayout.setVisibility(GONE);
            } else {
                imageLayout.setVisibility(VISIBLE);
                ViewGroup.LayoutParams layoutParams = icon_pic.getLayoutParams();
                layoutParams.width = DPUtils.dp2px(105);
                // The width is multiplied before dividing to keep precision in integer math. If
                // dp2px(105) returns 315, the height is 315*211/324 = 66465/324 = 205, with the
                // fraction dropped.
                int coverHeight = layoutParams.width *211/324;
                layoutParams.height = coverHeight;
                icon_pic.setLayoutParams(layoutParams);
                // The same params object goes to both image views, so the overlay always matches
                // the picture's size.
                coners.setLayoutParams(layoutParams);
                if(data.getThumbnail().endsWith(".gif") || data.getThumbnail().endsWith(".GIF")) {
                    ImageBinder.bindGifFromNet(icon_pic, data.getThumbnail(), 0);
                } else {
                    ImageBinder.bind(icon_pic, ImageSizeUtils.getLoadedImageSize(data.getThumbnail(), 2), R.drawable.default_img);
                }
            }
            viewCount.setText(""+data.getViewCount());
            String src = data.getSrc();
            // src "6" shows the author, and every other value, null included, shows the source.
            // onClick uses the same split for the URL's source parameter.
            if ("6".equals(src)) {
                creator.setText(data.getAuthor());
            } else {
                creator.setText(data.getSource());
            }
            time.setText(RelativeDateFormat.format(data.getPushTime()));
        }
    }

    @Override
    public void onClick(View v) {
        // Reads data without a check, so setData must have stored a non-null article before the
        // row can be clicked.
        String src = data.getSrc();
        String url;
        if ("6".equals(src)) {
            // The docid is appended straight after the base. Thumbnail, title and author or source
            // are percent-encoded with Uri.encode, so spaces or '&' in them do not break the
            // query. isNew is appended as is.
            url = CommonApi.getH5MNUrl() + data.getDocid() + "&thumbnail=" + Uri.encode(data.getThumbnail()) + "&title=" + Uri.encode(data.getTitle()) + "&source=" + Uri.encode(data.getAuthor()) + "&isNew=" + data.getIsNew();
        } else {
            url = CommonApi.getH5Url() + data.getDocid() + "&thumbnail=" + Uri.encode(data.getThumbnail()) + "&title=" + Uri.encode(data.getTitle()) + "&source=" + Uri.encode(data.getSource()) + "&isNew=" + data.getIsNew();
        }
        JumpUtils.jumpDetail(getContext(), url);
        // Greys the title at once and persists the docid. Without addScan, the next setData for
        // this article would restore the normal title color.
        data.setScan(true);
        title.setTextColor(getContext().getResources().getColor(R.color.main_gray_color));
        ScanUtils.getInstance().addScan(data.getDocid());
    }
}
