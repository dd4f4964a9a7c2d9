/*
 * Renders a news article card with a title, source, view count, relative publish time and three
 * picture slots. setData stores the model and greys the title if ScanUtils already holds the
 * article's docid. It then keeps only images whose itype is "1" and fills the three slots
 * according to how many remain, falling back to the article thumbnail or the first image. A click
 * on the card builds the detail URL from the stored model and jumps to it. It then records the
 * docid with ScanUtils, so the title turns grey now and stays grey on later binds.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.CommonApi;
import com.evterio.base.business.ImageSizeUtils;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.base.utils.ScanUtils;
import com.evterio.news.R;
import com.evterio.news.model.ArticleModel;
import com.evterio.news.utils.JumpUtils;

import java.util.ArrayList;
import java.util.List;

public class ItemSomePicsView extends LinearLayout implements View.OnClickListener {

    private TextView title;
    private LinearLayout imageLayout;
    private ImageView pic1;
    private ImageView pic2;
    private ImageView pic3;
    private TextView viewCount;
    private TextView from;
    private TextView time;

    /**
     * Set by setData and read by onClick, which also sets its scan flag.
     */
    private ArticleModel data;


    public ItemSomePicsView(Context context) {
        this(context, null);
    }

    public ItemSomePicsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.fehome_commonlist_item_somepics, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        initView();
        setOnClickListener(this);
    }

    private void initView() {
        title = findViewById(R.id.title);
        imageLayout = findViewById(R.id.imageLayout);
        viewCount = findViewById(R.id.viewCount);
        from = findViewById(R.id.from);
        time = findViewById(R.id.time);
        pic1 = findViewById(R.id.pic1);
        pic2 = findViewById(R.id.pic2);
        pic3 = findViewById(R.id.pic3);
    }

    /**
     * 设置数据
     *
     * @param data
     */
    public void setData(ArticleModel data) {
        this.data = data;
        title.setText(data.getTitle());
        //判断是否被点击过
        boolean isScan = ScanUtils.getInstance().isScan(data.getDocid());
        // The seen state comes from ScanUtils by docid and is copied into the model, so the
        // model's scan flag and the title colour agree after each bind.
        data.setScan(isScan);
        if (isScan) {
            title.setTextColor(getContext().getResources().getColor(R.color.main_gray_color));
        } else {
            title.setTextColor(getContext().getResources().getColor(R.color.news_title_color));
        }
        time.setText(RelativeDateFormat.format(data.getPushTime()));
        // Appending to an empty string hands setText a String whatever type getViewCount returns.
        viewCount.setText("" + data.getViewCount());
        from.setText(data.getSource());
        List<ArticleModel.Image> oldImages = data.getImages();
        // pickThumbnail never returns null, so the branches below depend only on how many itype
        // "1" images there are.
        List<ArticleModel.Image> images = pickThumbnail(oldImages);

        // With three or more images, the first three fill the slots in order and the rest are
        // ignored: with five, indexes 3 and 4 are not shown. Only this branch sets imageLayout to
        // VISIBLE.
        if (images != null && images.size() >= 3) {
            imageLayout.setVisibility(VISIBLE);
            //图片链接是Gif
            if (images.get(0).getIurl().endsWith(".gif") || images.get(0).getIurl().endsWith(".GIF")) {
                ImageBinder.bindGifFromNet(pic1, images.get(0).getIurl(), 0);
            } else {
                ImageBinder.bind(pic1, ImageSizeUtils.getLoadedImageSize(images.get(0).getIurl(), 2), R.drawable.default_img);
            }
            if (images.get(1).getIurl().endsWith(".gif") || images.get(1).getIurl().endsWith(".GIF")) {
                ImageBinder.bindGifFromNet(pic2, images.get(1).getIurl(), 0);
            } else {
                ImageBinder.bind(pic2, ImageSizeUtils.getLoadedImageSize(images.get(1).getIurl(), 2), R.drawable.default_img);
            }
            if (images.get(2).getIurl().endsWith(".gif") || images.get(2).getIurl().endsWith(".GIF")) {
                ImageBinder.bindGifFromNet(pic3, images.get(2).getIurl(), 0);
            } else {
                ImageBinder.bind(pic3, ImageSizeUtils.getLoadedImageSize(images.get(2).getIurl(), 2), R.drawable.default_img);
            }
        } else if (images != null && images.size() == 2) {
            //图片链接是Gif
            if (images.get(0).getIurl().endsWith(".gif") || images.get(0).getIurl().endsWith(".GIF")) {
                ImageBinder.bindGifFromNet(pic1, images.get(0).getIurl(), 0);
            } else {
                ImageBinder.bind(pic1, ImageSizeUtils.getLoadedImageSize(images.get(0).getIurl(), 2), R.drawable.default_img);
            }
            if (images.get(1).getIurl().endsWith(".gif") || images.get(1).getIurl().endsWith(".GIF")) {
                ImageBinder.bindGifFromNet(pic2, images.get(1).getIurl(), 0);
            } else {
                ImageBinder.bind(pic2, ImageSizeUtils.getLoadedImageSize(images.get(1).getIurl(), 2), R.drawable.default_img);
            }
            // With exactly two images, pic1 and pic2 show them, and pic3 takes the thumbnail when
            // it is a GIF, otherwise the first image's sized URL.
            if (data.getThumbnail().endsWith(".gif") || data.getThumbnail().endsWith(".GIF")) {
                ImageBinder.bindGifFromNet(pic3, data.getThumbnail(), 0);
            } else {
                ImageBinder.bind(pic3, ImageSizeUtils.getLoadedImageSize(images.get(0).getIurl(), 2), R.drawable.default_img);
            }

        } else if (images != null && images.size() == 1) {
            // With one image, pic1 shows it, and pic2 and pic3 each take the thumbnail when it is
            // a GIF, otherwise the same first-image URL as pic1.
            if (images.get(0).getIurl().endsWith(".gif") || images.get(0).getIurl().endsWith(".GIF")) {
                ImageBinder.bindGifFromNet(pic1, images.get(0).getIurl(), 0);
            } else {
                ImageBinder.bind(pic1, ImageSizeUtils.getLoadedImageSize(images.get(0).getIurl(), 2), R.drawable.default_img);
            }
            if (data.getThumbnail().endsWith(".gif") || data.getThumbnail().endsWith(".GIF")) {
                ImageBinder.bindGifFromNet(pic2, data.getThumbnail(), 0);
            } else {
                ImageBinder.bind(pic2, ImageSizeUtils.getLoadedImageSize(images.get(0).getIurl(), 2), R.drawable.default_img);
            }
            if (data.getThumbnail().endsWith(".gif") || data.getThumbnail().endsWith(".GIF")) {
                ImageBinder.bindGifFromNet(pic3, data.getThumbnail(), 0);
            } else {
                ImageBinder.bind(pic3, ImageSizeUtils.getLoadedImageSize(images.get(0).getIurl(), 2), R.drawable.default_img);
            }
        } else {
            // With no itype "1" images, all three slots show the thumbnail; here, as in the two-
            // and one-image branches, getThumbnail must be non-null because endsWith is called on
            // it.
            if (data.getThumbnail().endsWith(".gif") || data.getThumbnail().endsWith(".GIF")) {
                ImageBinder.bindGifFromNet(pic1, data.getThumbnail(), 0);
            } else {
                ImageBinder.bind(pic1, ImageSizeUtils.getLoadedImageSize(data.getThumbnail(), 2), R.drawable.default_img);
            }
            if (data.getThumbnail().endsWith(".gif") || data.getThumbnail().endsWith(".GIF")) {
                ImageBinder.bindGifFromNet(pic2, data.getThumbnail(), 0);
            } else {
                ImageBinder.bind(pic2, ImageSizeUtils.getLoadedImageSize(data.getThumbnail(), 2), R.drawable.default_img);
            }
            if (data.getThumbnail().endsWith(".gif") || data.getThumbnail().endsWith(".GIF")) {
                ImageBinder.bindGifFromNet(pic3, data.getThumbnail(), 0);
            } else {
                ImageBinder.bind(pic3, ImageSizeUtils.getLoadedImageSize(data.getThumbnail(), 2), R.drawable.default_img);
            }
        }
    }


    /**
     * Returns a new list, empty for null or empty input, holding the images whose itype equals "1"
     * in their original order; itypes "1", "0", "1" give two images and so the two-image branch.
     */
    private List<ArticleModel.Image> pickThumbnail(List<ArticleModel.Image> oldImages) {
        List<ArticleModel.Image> newList = new ArrayList<>();
        if (oldImages != null && oldImages.size() > 0) {
            for (ArticleModel.Image image : oldImages) {
                // Putting the constant first lets an image with a null itype be skipped instead of
                // throwing.
                if ("1".equals(image.getItype())) {
                    newList.add(image);
                }
            }
        }
        return newList;
    }

    @Override
    public void onClick(View v) {
        // setData must have run first. Thumbnail, title and source are URL-encoded as query values.
        String url = CommonApi.getH5Url() + data.getDocid() + "&thumbnail=" + Uri.encode(data.getThumbnail()) + "&title=" + Uri.encode(data.getTitle()) + "&source=" + Uri.encode(data.getSource());
        JumpUtils.jumpDetail(getContext(), url);
        // The model, the title colour and ScanUtils are all updated after the jump, so the card
        // turns grey at once and setData keeps it grey on later binds.
        data.setScan(true);
        title.setTextColor(getContext().getResources().getColor(R.color.main_gray_color));
        ScanUtils.getInstance().addScan(data.getDocid());
    }
}
