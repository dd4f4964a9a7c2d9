/*
 * Draws a spinning ring segment whose two ends are driven by one repeating ValueAnimator. On each
 * one-second pass, onAnimationUpdate receives a value from 0 to 359 and moves either the end angle
 * or the start angle, depending on mIsFirstState. onAnimationRepeat flips that flag and snaps both
 * angles for the next pass, and onDraw renders the arc between them. The animator is started by
 * startLoading or by the view becoming visible. It is cancelled and stripped of listeners when the
 * view is hidden or detached, so both start paths can register listeners again without stacking
 * them.
 */
package com.evterio.base.ui.firsteyerefresh;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.evterio.base.R;

public class LoadingView extends View implements Animator.AnimatorListener,ValueAnimator.AnimatorUpdateListener{
    Context context;
    /**
     * Arc endpoints in degrees as Canvas.drawArc uses them; both begin at -90, so the first frame
     * draws a zero-length sweep.
     */
    float mStartAngle;
    float mEndAngle;
    private static final float DEFAULT_ANGLE = -90;
    ValueAnimator mStartAnimator;
    /**
     * True while the end angle grows and false while the start angle moves; onAnimationRepeat
     * flips it each time.
     */
    boolean mIsFirstState=true;
    RectF arcRectF=new RectF();
    Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
    float radius;
    private int colorRes;
    private int lineWidth;

    public LoadingView(Context context) {
        super(context);
        init(context);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before init because init chooses between the resource colour and the
        // white default by testing colorRes.
        getAttrs(context,attrs);
        init(context);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttrs(context,attrs);
        init(context);
    }

    private void getAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
        colorRes = ta.getResourceId(R.styleable.LoadingView_frameColor,0);
        // A lineWidth of 0 makes onDraw derive the stroke width from the view width instead.
        lineWidth = (int) ta.getDimension(R.styleable.LoadingView_lineWidth,0);
        ta.recycle();
    }

    private void init(Context context){
        this.context=context;
        mStartAngle=DEFAULT_ANGLE;
        mEndAngle=DEFAULT_ANGLE;
        if(colorRes != 0){
            setColorAndAlpha();
        }else {
            // Without a colour resource, which is always the case with the one-argument
            // constructor, the ring is white and the whole view is drawn at 0.2 alpha.
            setAlpha((float) 0.2);
            paint.setColor(Color.rgb(255,255,255));
        }
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        // The range 0 to 359 is an offset from -90 degrees; duration and repeat count are set each
        // time the animator is started.
        mStartAnimator=ValueAnimator.ofFloat(0,359);
    }

    public void setColorRes(int colorRes){
        this.colorRes = colorRes;
        setColorAndAlpha();
    }

    private void setColorAndAlpha() {
        int color = getContext().getResources().getColor(colorRes);
        // The colour's alpha channel becomes the view alpha and the paint gets only the opaque RGB
        // part; for example, a colour with alpha 0x80 gives a view alpha of 128/255, about 0.5.
        setAlpha(Float.valueOf(Color.alpha(color)) / 255);
        paint.setColor(Color.rgb(Color.red(color), Color.green(color), Color.blue(color)));
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2;
        float cy = getHeight() / 2;
        // Integer division: for a width of 120, cx is 60, the radius is 40 and the default stroke
        // is 120/6-2 = 18, giving an 80-pixel square arc box centred in the view.
        radius= getWidth() / 3;
        if (lineWidth == 0)
            paint.setStrokeWidth(getWidth() / 6 - 2);
        else
            paint.setStrokeWidth(lineWidth);
        arcRectF.set(cx-radius,cy-radius,cx+radius,cy+radius);
        // The sweep is end minus start; in the first state at value 180, the end is 90, so the
        // sweep is 90-(-90) = 180 degrees.
        canvas.drawArc(arcRectF,mStartAngle,mEndAngle-mStartAngle,false,paint);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if(visibility==View.GONE||visibility==View.INVISIBLE){
            if(mStartAnimator!=null){
                // Repeat count and duration are zeroed before cancel, and listeners are removed
                // afterwards, so a later start does not stack duplicate listeners.
                mStartAnimator.setRepeatCount(0);
                mStartAnimator.setDuration( 0);
                mStartAnimator.cancel();
                mStartAnimator.removeAllUpdateListeners();
                mStartAnimator.removeAllListeners();
            }

        }else {
            // The isRunning check stops a second start from adding the listeners again while the
            // animator is already going.
            if(mStartAnimator!=null&&!mStartAnimator.isRunning()){
                mStartAnimator.setRepeatCount(ValueAnimator.INFINITE);
                mStartAnimator.setDuration(1000);
                mStartAnimator.addListener(this);
                mStartAnimator.addUpdateListener(this);
                mStartAnimator.start();
            }

        }
    }

    public void startLoading(){
        if(mStartAnimator!=null&&!mStartAnimator.isRunning()){
            mStartAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mStartAnimator.setDuration(1000);
            mStartAnimator.addListener(this);
            mStartAnimator.addUpdateListener(this);
            mStartAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(mStartAnimator!=null){
            mStartAnimator.setRepeatCount(0);
            mStartAnimator.setDuration( 0);
            mStartAnimator.cancel();
            mStartAnimator.removeAllUpdateListeners();
            mStartAnimator.removeAllListeners();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Resetting both angles here makes every start begin from an empty arc at -90 degrees.
        mStartAngle=DEFAULT_ANGLE;
        mEndAngle=DEFAULT_ANGLE;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        mStartAngle=DEFAULT_ANGLE;
        mEndAngle=DEFAULT_ANGLE;
        mIsFirstState=true;

    }

    @Override
    public void onAnimationCancel(Animator animation) {
        mStartAngle=DEFAULT_ANGLE;
        mEndAngle=DEFAULT_ANGLE;
    }
    @Override
    public void onAnimationRepeat(Animator animation) {
        // In the second state the end is fixed at -90+269 = 179 and the start moves from -90, so
        // the sweep is 269 minus the animated value.
        mIsFirstState=!mIsFirstState;
        if(mIsFirstState){
            mStartAngle=DEFAULT_ANGLE;
            mEndAngle=DEFAULT_ANGLE;
        }else {
            mStartAngle=DEFAULT_ANGLE;
            mEndAngle=DEFAULT_ANGLE+360-91;
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value=(float)animation.getAnimatedValue();
        if(mIsFirstState){
            mEndAngle=DEFAULT_ANGLE+value;
        }else {
            mStartAngle=DEFAULT_ANGLE+value;
        }
        // postInvalidate schedules onDraw with the new angles and may also be called off the UI
        // thread.
        postInvalidate();
    }
}
