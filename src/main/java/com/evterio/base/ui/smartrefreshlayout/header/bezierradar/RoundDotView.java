/*
 * Draws num (7) dots in a row around the horizontal center. They spread apart as fraction grows
 * and, past 1, rise and close in again. Dot size and opacity grow with the view's height in dp.
 */
package com.evterio.base.ui.smartrefreshlayout.header.bezierradar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.evterio.base.ui.smartrefreshlayout.util.DensityUtil;

public class RoundDotView extends View {
    private Paint mPath;
    private int num = 7;
    private float fraction;
    private float mRadius;


    public RoundDotView(Context context) {
        super(context);
        mPath = new Paint();
        mPath.setAntiAlias(true);
        mPath.setColor(Color.WHITE);
        mRadius = DensityUtil.dp2px(7);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(
                resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    public void setDotColor(int color) {
        mPath.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();

        // w / num is integer division: a width of 705 gives dx 100.
        float dx = w / num;

        float r;
        float y1;
        // Gap between dots. With dx 100, a fraction of 0.5 gives 50, and a fraction of 2 gives 200
        // − 100/2 = 150.
        float off = fraction * dx - (fraction > 1 ? (fraction - 1) * (w / num) / fraction : 0);

        float yOff = fraction > 1 ? (fraction - 1) * h / 2 / fraction : 0;
        y1 = h - yOff;

        for (int i = 0; i < num; i++) {
            float d1 = 1 + i;
            // Distance of the dot from the middle, as a share of num. The middle dot (d1 4) has
            // alpha 255, and the outer ones (d1 1 or 7) about 255 × (1 − 6/7) ≈ 36.
            float dy = Math.abs(d1 - (num + 1) / 2f) / (float) num;
            float a1 = (float) (255 * (1 - dy * 2));
            float p = DensityUtil.px2dp(h);

            mPath.setAlpha((int) (a1 * (1 - 1 / Math.pow(p / 800 + 1, 15))));

            // The radius nears mRadius as height grows: at 10 dp it is half of mRadius.
            r = mRadius * (1 - (float) (1f / (p / 10 + 1)));

            float t = w / 2 - r / 2 + off * ((d1 - (num + 1) / 2f));
            canvas.drawCircle(t, y1 / 2, r, mPath);
        }
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
    }
}
