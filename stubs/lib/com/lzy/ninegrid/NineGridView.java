// Stand-in for com.lzy.ninegrid.NineGridView (lzy NineGridView library, not served): up to nine images in a grid, loaded through the app's ImageLoader.
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.List;

public class NineGridView extends ViewGroup {

    private static final int MAX_COUNT = 9;
    private static ImageLoader imageLoader;

    private NineGridViewClickAdapter adapter;
    private final int gap;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The spacing is always 3 dp here and the attrs are ignored. The library reads its
        // spacing, single-image size and maximum count from XML attributes.
        gap = Math.round(3 * context.getResources().getDisplayMetrics().density);
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public void setAdapter(NineGridViewClickAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        List<ImageInfo> infos = adapter.getImageInfo();
        int count = Math.min(infos.size(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NineGridView.this.adapter.onImageItemClick(v.getContext(), index);
                }
            });
            addView(image);
            if (imageLoader != null) {
                imageLoader.onDisplayImage(getContext(), image, infos.get(i).getThumbnailUrl());
            }
        }
        requestLayout();
    }

    /** One image: two thirds of the width; four: 2 x 2; otherwise three columns. */
    private int columns() {
        int n = getChildCount();
        return n == 1 ? 1 : (n == 4 ? 2 : 3);
    }

    /**
     * In this stub a lone image is always two thirds of the width. The library sizes a lone image
     * from its configured single-image size and ratio.
     */
    private int cellSize(int width) {
        if (getChildCount() == 1) {
            return width * 2 / 3;
        }
        return (width - 2 * gap) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int n = getChildCount();
        int height = 0;
        if (n > 0 && width > 0) {
            int cell = cellSize(width);
            int rows = (n + columns() - 1) / columns();
            int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            for (int i = 0; i < n; i++) {
                getChildAt(i).measure(spec, spec);
            }
            height = rows * cell + (rows - 1) * gap;
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int n = getChildCount();
        int cols = columns();
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            int cell = child.getMeasuredWidth();
            int left = getPaddingLeft() + (i % cols) * (cell + gap);
            int top = getPaddingTop() + (i / cols) * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }

    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        Bitmap getCacheImage(String url);
    }
}
