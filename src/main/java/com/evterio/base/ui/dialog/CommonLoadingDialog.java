/*
 * Dimmed, untitled loading dialog with a message line and a frame-animated spinner. The spinner
 * frames are attached to the image view's background at construction. show starts the animation
 * and dismiss stops it, so the frames run while the dialog is on screen.
 */
package com.evterio.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.R;

public class CommonLoadingDialog extends Dialog {

    private TextView message;
    private ImageView spinnerImageView;
    private AnimationDrawable animationDrawable;

    public CommonLoadingDialog(@NonNull Context context) {
        this(context, R.style.CommonDialog);
    }

    public CommonLoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // 去掉Dialog标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置Content前设定
        setContentView(R.layout.mc_common_loading_dialog);
        // 设置背景变暗程度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        initView();
        // Must come after initView, because it sets the background on the spinner view that
        // initView looks up.
        setXmlFrameAnim(context);
    }

    private void setXmlFrameAnim(Context context){
        Resources resources = context.getResources();
        // The cast assumes R.drawable.spinner is an animation-list; any other drawable type would
        // throw ClassCastException here.
        animationDrawable = (AnimationDrawable)resources.getDrawable(R.drawable.spinner);
        spinnerImageView.setBackground(animationDrawable);
    }

    @Override
    public void show() {
        // Starts the frames before the window appears; the isRunning check skips an animation that
        // is already running.
        if(animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // Stops the frame callbacks before the window is removed; a later show starts them again.
        if(animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        super.dismiss();
    }

    private void initView() {
        message = findViewById(R.id.message);
        spinnerImageView = (ImageView)findViewById(R.id.spinnerImageView);
    }

    public void setMessage(String msg) {
        message.setText(msg);
    }
}
