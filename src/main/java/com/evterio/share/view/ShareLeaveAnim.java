/*
 * Slides a view vertically while fading it, either rising in from below (enter) or sinking out
 * downward (leave). The builder-style setters store the duration, delay, interpolator and
 * listener, and these stay in effect for every later play. playOn records the direction and calls
 * start. start cancels any running set, resets the view's transform and builds a fresh AnimatorSet
 * through setAnimation. It then applies the stored settings and starts the set.
 */
package com.evterio.share.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Interpolator;

public class ShareLeaveAnim {
    /**
     * Defaults to 250 ms from the constructor; with four evenly spaced keyframes, each segment
     * lasts about 83 ms.
     */
    private long duration;
    private long delay;
    private Interpolator interpolator;
    private AnimatorSet animatorSet;
    private AnimatorListener listener;
    /**
     * Set by every playOn call and read by setAnimation to pick the enter or leave keyframes.
     */
    private boolean isLeave = false;

    public ShareLeaveAnim() {
        duration = 250;
        animatorSet = new AnimatorSet();
    }


    /**
     * The distance scales with density, so on a density-2 screen the view travels 500 px, while
     * the middle keyframe of 100 is in raw pixels. When leaving, alpha holds at 1 for the first
     * two of three segments and then drops to 0. When entering, alpha rises to 1 in the first
     * segment only.
     */
    private void setAnimation(View view) {
        DisplayMetrics dm = view.getContext().getResources().getDisplayMetrics();
        if (isLeave) {
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "alpha", 1.0f, 1.0f, 1.0f, 0.0f),
                    ObjectAnimator.ofFloat(view, "translationY", 0,100, dm.density * 250));
        }else{
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "alpha",  0.0f, 1.0f, 1.0f, 1.0f ),
                    ObjectAnimator.ofFloat(view, "translationY",  dm.density * 250, 100,0));
        }
    }

    private void start(View view) {
        // Cancelling stops the previous set driving the same view, and a new set is built because
        // playTogether adds to whatever the set already holds.
        animatorSet.cancel();
        animatorSet = new AnimatorSet();
        // Clears alpha and translation left by a cancelled run so the keyframes start from a known
        // state; this also zeroes scale and rotation.
        reset(view);
        setAnimation(view);
        animatorSet.setDuration(duration);
        if (interpolator != null) {
            animatorSet.setInterpolator(interpolator);
        }
        // A delay of zero or less leaves the set with no start delay.
        if (delay > 0) {
            animatorSet.setStartDelay(delay);
        }
        if (listener != null) {
            // Adapts the platform callback to this class's own listener interface and forwards
            // each of the four events unchanged.
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onAnimationStart(animation);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    listener.onAnimationRepeat(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    listener.onAnimationCancel(animation);
                }
            });
        }
        animatorSet.start();
    }

    private static void reset(View view) {
        view.setAlpha(1);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setRotation(0);
        view.setRotationY(0);
        view.setRotationX(0);
    }

    public ShareLeaveAnim duration(long duration) {
        this.duration = duration;
        return this;
    }

    public ShareLeaveAnim delay(long delay) {
        this.delay = delay;
        return this;
    }

    public ShareLeaveAnim interpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public ShareLeaveAnim listener(AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Entry point: the direction flag must be stored before start, since setAnimation reads it.
     */
    public void playOn(View view, boolean isLeav) {
        this.isLeave = isLeav;
        start(view);
    }

    public interface AnimatorListener {
        void onAnimationStart(Animator animation);

        void onAnimationRepeat(Animator animation);

        void onAnimationEnd(Animator animation);

        void onAnimationCancel(Animator animation);
    }
}
