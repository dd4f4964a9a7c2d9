/*
 * Banner row that turns a list of articles into a carousel of thumbnails. It reacts to page
 * changes and taps through the BannerView.BannerListener callbacks it registers on itself.
 * loadData has to run before any callback, because both callbacks index into the stored list by
 * position. A tap opens a topic screen for in-site special links and the article detail page for
 * everything else.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.evterio.base.business.CommonApi;
import com.evterio.base.utils.UtilsTools;
import com.evterio.news.model.ArticleModel;
import com.evterio.news.page.topic.TopicDetailActivity;
import com.evterio.news.utils.JumpUtils;
import com.evterio.news.widget.BannerView;

import java.util.List;

/**
 * 轮播图 item
 */

public class ItemBanner extends BannerView implements BannerView.BannerListener {
    /**
     * Articles from the last loadData call. Both callbacks index into this list by banner
     * position.
     */
    private List<ArticleModel> bannerbeanList;
    public ItemBanner(Context context) {
        this(context,null);
    }

    public ItemBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        setListener(this);
    }

    public void loadData(List<ArticleModel> results) {
        bannerbeanList = results;
        parseData();
    }

    private void parseData() {
        // The image array keeps the list's order, so banner position i maps to the article at
        // index i.
        String[] imgUrls = new String[bannerbeanList.size()];
        for (int i = 0; i < imgUrls.length; i++) {
            imgUrls[i] = bannerbeanList.get(i).getThumbnail();
        }
        setBannerData(imgUrls);
    }

    @Override
    public void itemOnClick(int position) {
        ArticleModel bean = bannerbeanList.get(position);
        String topicUrl = bean.getSrclink();
        //站内链接 进入相应的专题
        if (!TextUtils.isEmpty(topicUrl) && topicUrl.contains("special/special.html")) {
            String topicId = UtilsTools.decodeUrlInfo(topicUrl, "_id=");
            TopicDetailActivity.launch(getContext(), topicId, bean.getTitle(), "", bean.getThumbnail());
        } else {
            // In this detail link only the title is URL encoded; the thumbnail and source are
            // appended as they are.
            StringBuilder sb = new StringBuilder(CommonApi.getH5Url());
            sb.append(bean.getDocid());
            sb.append("&thumbnail=").append(bean.getThumbnail());
            sb.append("&title=").append(Uri.encode(bean.getTitle()));
            sb.append("&source=").append(bean.getSource());
            JumpUtils.jumpDetail(getContext(), sb.toString());
        }
    }

    @Override
    public void currentSelect(int length, int position) {
        ArticleModel articleBeanList = bannerbeanList.get(position);
        if (articleBeanList != null) {
            // bannerDesc comes from BannerView and shows the current article's title.
            // setLlContainer receives the page count and the current index.
            bannerDesc.setText(articleBeanList.getTitle());
        }
        setLlContainer(length, position);
    }
}
