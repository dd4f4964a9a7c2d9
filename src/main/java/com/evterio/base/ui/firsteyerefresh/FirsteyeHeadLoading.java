/*
 * Looping frame-animation loading indicator that serves as the refresh header's ILoading. Its
 * animation follows visibility: it starts when the view is shown and stops when it is hidden or
 * gone. Callers therefore only need to switch visibility through setVisibilityCustom.
 */
package com.evterio.base.ui.firsteyerefresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evterio.base.R;

public class FirsteyeHeadLoading extends FrameLayout implements ILoading {

    private ImageView imageView;
    private AnimationDrawable animationDrawable;

    public FirsteyeHeadLoading(@NonNull Context context) {
        this(context, null);
    }

    public FirsteyeHeadLoading(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.febase_refresh_loading, this);
        initViews();
    }

    private void initViews() {
        imageView = findViewById(R.id.pull_to_refresh_animation);
        // Assumes the image's drawable is an animation-list; the cast fails otherwise.
        animationDrawable = (AnimationDrawable)imageView.getDrawable();
        // Forces looping whatever the drawable XML sets for one-shot.
        animationDrawable.setOneShot(false);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Also fires when an ancestor's visibility changes, with changedView then being that
        // ancestor; the decision uses the passed visibility in both cases.
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            if (null != animationDrawable) {
                animationDrawable.stop();
            }
        } else {
            if (null != animationDrawable && !animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        }
    }

    @Override
    public void setVisibilityCustom(Visible visible) {
        switch (visible) {
            case Gone:
                setVisibility(View.GONE);
                break;
            case Visible:
                setVisibility(View.VISIBLE);
                break;
            case inVisible:
                setVisibility(View.INVISIBLE);
                break;
            // Any other value leaves the visibility unchanged.
            default:
                break;
        }
    }
}
