/*
 * An auto-scrolling image carousel that appears to loop without end. setBannerData hands the URLs
 * to the inner pager adapter, which reports Integer.MAX_VALUE pages for two or more images and
 * maps each position back to an image with a modulo. A Handler ticks every 6000 ms to advance one
 * page; setBannerData or onAttachedToWindow starts it, and detaching cancels it. Page changes call
 * currentSelect with the image count and logical index, and taps report that index to the
 * BannerListener.
 */
package com.evterio.news.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.business.ImageSizeUtils;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.news.R;

public class BannerView extends RelativeLayout {

    /**
     * Moves to the next pager item and schedules the next tick, so the timer keeps running until
     * its callbacks are removed.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            int position = mViewPager.getCurrentItem() + 1;
            mViewPager.setCurrentItem(position);
            startTimer();
        }
    };

    private BannerListener listener;

    public interface BannerListener {
        void itemOnClick(int position);
    }

    private ViewPager mViewPager;
    private LinearLayout llContainer;
    private MyPagerAdapter adapter;
    protected TextView bannerDesc;
    protected TextView indecatorText;
    private Handler mHandler;

    protected int size;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.fehome_kit_banner_view, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(context.getResources().getColor(R.color.white));
        mViewPager = findViewById(R.id.viewpager);
        adapter = new MyPagerAdapter();
        mViewPager.setAdapter(adapter);
        bannerDesc = findViewById(R.id.bannerDesc);
        indecatorText = findViewById(R.id.indecatorText);
        llContainer = findViewById(R.id.ll_container);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = DPUtils.getScreenWidth(context);
        // Keeps the pager at a 16:9 ratio of the screen width using integer division. A 1080 px
        // width gives 1080 * 9 / 16 = 607 px.
        layoutParams.height = (layoutParams.width * 9 / 16);
        mViewPager.setLayoutParams(layoutParams);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Converts the virtual pager position to an image index. For example, position 7
                // with 3 images gives 1.
                int posi = position % size;
                currentSelect(size, posi);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Empty here. Subclasses override it to react to the selected image.
     */
    public void currentSelect(int lenght, int position) {

    }

    public void setBannerData(String[] imgUrls) {
        size = imgUrls.length;
        adapter.setImgUrls(imgUrls);
        adapter.notifyDataSetChanged();
        // The timer and the initial currentSelect run only for two or more images. With one image
        // the adapter reports a single page and nothing scrolls.
        if (size > 1) {
            int posi = mViewPager.getCurrentItem() % size;
            currentSelect(size, posi);
            startTimer();
        }
    }

    public void setLlContainer(int length, int position) {
        int childCount = llContainer.getChildCount();
        // Dots are created only when the container is empty. Later calls just move the selection
        // among the existing dots, so their count stays as first built. For length 3 and position
        // 1, this adds three 5 dp dots, gives the last two a 4 dp left margin, and selects the
        // second.
        if (length > 1) {
            if (childCount == 0) {
                llContainer.removeAllViews();
                for (int i = 0; i < length; i++) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ImageView iv = new ImageView(getContext());
                    params.width = DPUtils.dp2px(5);
                    params.height = DPUtils.dp2px(5);
                    if (i != 0) {
                        params.leftMargin = DPUtils.dp2px(4);
                    }
                    iv.setBackgroundResource(R.drawable.fehome_kit_banner_indicator_orange_selector);
                    iv.setLayoutParams(params);
                    if (i == position) {
                        iv.setSelected(true);
                    }
                    llContainer.addView(iv);
                }
            } else {
                for (int i = 0; i < childCount; i++) {
                    ImageView imageView = (ImageView) llContainer.getChildAt(i);
                    imageView.setSelected(i == position);
                }
            }
        }
    }

    private void startTimer() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        // Removing the pending runnable first keeps at most one tick queued, since setBannerData,
        // onAttachedToWindow and the runnable itself all call this.
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, 6000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (size > 1) {
            startTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending tick so the carousel stops advancing while off-window.
        // onAttachedToWindow restarts it when there are two or more images.
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
        }
        super.onDetachedFromWindow();
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }


    class MyPagerAdapter extends PagerAdapter {

        private String[] imgUrls;

        public void setImgUrls(String[] imgUrls) {
            this.imgUrls = imgUrls;
        }

        @Override
        public int getCount() {
            // Returns zero for no URLs, the real count for one, and Integer.MAX_VALUE for more,
            // which lets the user keep swiping forward as if the list looped.
            return imgUrls != null ? (imgUrls.length <= 1 ? imgUrls.length : Integer.MAX_VALUE) : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Maps the virtual position to an image index, and that index is what a tap reports.
            // For 3 URLs, position 4 gives 1.
            final int posi = (position % imgUrls.length);

            View view = View.inflate(container.getContext(), R.layout.home_news_banner_itemview, null);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.itemOnClick(posi);
                }
            });
            ImageView imageView = view.findViewById(R.id.bannerImage);
            if (imgUrls[posi].endsWith(".gif") || imgUrls[posi].endsWith(".GIF")) {
                ImageBinder.bindGifFromNet(imageView, imgUrls[posi], 0);
            } else {
                String imgUrl = ImageSizeUtils.getLoadedImageSize(imgUrls[posi], 3);
                ImageBinder.bind(imageView, imgUrl, R.drawable.default_img);
            }
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged destroy and recreate every page,
            // so new URLs replace the old images.
            return POSITION_NONE;
        }
    }
}
