/*
 * Shows a white horizontal strip with an animated notice icon and a rotating text line that cycles
 * through notice texts. Each setNotices overload turns its input into a list of strings and passes
 * it to buildData. buildData resets the rotator and attaches a click listener to each text it
 * shows. That listener reads the src field at click time: when src equals "0" it opens the link of
 * scrollNoticeTextModel in WebViewActivity, otherwise it opens the detail page of the article at
 * the clicked index. So the overload that was called must match src, and setSrc takes effect
 * whether it runs before or after setNotices.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.CommonApi;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.ui.view.rotatingtext.ADTextView;
import com.evterio.base.ui.view.rotatingtext.OnAdChangeListener;
import com.evterio.base.utils.DPUtils;
import com.evterio.news.R;
import com.evterio.news.model.ArticleModel;
import com.evterio.news.model.ScrollNoticeTextModel;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.utils.JumpUtils;

import java.util.ArrayList;
import java.util.List;

public class ItemScrollNoticeView extends LinearLayout implements View.OnClickListener {

    private ADTextView mADTextView;
    private ImageView imageView;
    private List<ArticleModel> articleModels;
    private ScrollNoticeTextModel scrollNoticeTextModel;
    private String src;

    public ItemScrollNoticeView(@NonNull Context context) {
        this(context, null);
    }

    public ItemScrollNoticeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        int vPadding = DPUtils.dp2px(6);
        int hPadding = DPUtils.dp2px(10);
        setPadding(hPadding, vPadding, hPadding, vPadding);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.fehome_commonlist_item_scrollnotice, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        mADTextView = findViewById(R.id.rotatingText);
        imageView = findViewById(R.id.noticeImg);
        setOnClickListener(this);
        ImageBinder.bindLocalGif(imageView, R.drawable.news_notice_gif, R.drawable.default_img);
    }

    public void setSrc(String src) {
        this.src = src;
    }

    /**
     * Adds one title per article in list order, so the index a rotating text reports maps straight
     * back into articleModels; a null or empty list yields an empty text list.
     */
    public void setNotices(List<ArticleModel> articleModels) {
        this.articleModels = articleModels;
        List<String> texts = new ArrayList<>();
        if (articleModels != null && articleModels.size() > 0) {
            for (ArticleModel articleModel : articleModels) {
                texts.add(articleModel.getTitle());
            }
        }
        buildData(texts);
    }

    private void buildData(List<String> texts) {
        // The interval and the message reset run on every call, before init receives the new
        // texts.
        mADTextView.setInterval(4000);
        mADTextView.removeAllMessage();
        mADTextView.init(texts, new OnAdChangeListener() {

            @Override
            public void DiyTextView(TextView tv, final int index) {
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Putting the constant first keeps a null src from throwing; null and any
                        // value other than "0" take the article branch.
                        if ("0".equals(src)) {
                            WebViewActivity.launch(v.getContext(), scrollNoticeTextModel.getNoticeLink(), "");
                        } else {
                            ArticleModel data = articleModels.get(index);
                            // Built by plain concatenation. Title, thumbnail and source are
                            // URL-encoded here.
                            String url = CommonApi.getH5Url() + data.getDocid() + "&thumbnail=" + Uri.encode(data.getThumbnail()) + "&title=" + Uri.encode(data.getTitle()) + "&source=" + Uri.encode(data.getSource());
                            JumpUtils.jumpDetail(getContext(), url);
                        }
                    }
                });
            }
        });
    }

    /**
     * Supplies a single text, so the click listener only ever sees index 0; the model must be
     * non-null, as getText is called on it directly.
     */
    public void setNotices(ScrollNoticeTextModel scrollNoticeTextModel) {
        this.scrollNoticeTextModel = scrollNoticeTextModel;
        List<String> texts = new ArrayList<>();
        texts.add(scrollNoticeTextModel.getText());
        buildData(texts);
    }

    /**
     * Clicks on the row itself are received but do nothing; navigation comes only from the
     * listeners buildData puts on each rotating TextView.
     */
    @Override
    public void onClick(View v) {

    }
}
