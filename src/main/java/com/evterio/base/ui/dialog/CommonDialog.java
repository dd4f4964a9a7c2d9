/*
 * Dimmed, untitled two-button confirmation dialog. The constructor sets up the window and binds
 * the views. Callers then fill in the message and the button labels, either by String or by string
 * resource id, and attach a click handler to each button.
 */
package com.evterio.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evterio.base.R;

public class CommonDialog extends Dialog {

    private TextView dialogTitle, tipMessage;
    private View.OnClickListener leftButtonClickListener, rightButtonClickListener;
    private TextView leftButton, rightButton;

    public CommonDialog(@NonNull Context context) {
        this(context, R.style.CommonDialog);
    }

    public CommonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // 去掉Dialog标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置Content前设定
        setContentView(R.layout.febase_common_dialog_layout);
        // 设置背景变暗程度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // A dim amount of 0.7 darkens the content behind the dialog by 70 percent; the flag added
        // next is what makes it apply.
        lp.dimAmount = 0.7f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Must follow setContentView, since the lookups search the inflated layout.
        initView();
    }

    private void initView() {
        dialogTitle = findViewById(R.id.rightButton);
        tipMessage = findViewById(R.id.tipMessage);
        leftButton = findViewById(R.id.leftButton);
        rightButton = findViewById(R.id.rightButton);
    }

    public void setLeftButtonText(String text) {
        leftButton.setText(text);
    }

    /**
     * The int overloads treat the argument as a string resource id, so a number that should appear
     * as text must go through the String form instead.
     */
    public void setLeftButtonText(int textId) {
        leftButton.setText(textId);
    }

    public void setRightButtonText(String text) {
        rightButton.setText(text);
    }

    public void setRightButtonText(int textId) {
        rightButton.setText(textId);
    }

    public void setMessage(int msgId) {
        tipMessage.setText(msgId);
    }

    public void setMessage(String msg) {
        tipMessage.setText(msg);
    }

    /**
     * Only wires the click; the dialog is not dismissed unless the handler does it.
     */
    public void setLeftButtonClickListener(View.OnClickListener leftButtonClickListener) {
        this.leftButtonClickListener = leftButtonClickListener;
        leftButton.setOnClickListener(leftButtonClickListener);
    }

    public void setRightButtonClickListener(View.OnClickListener rightButtonClickListener) {
        this.rightButtonClickListener = rightButtonClickListener;
        rightButton.setOnClickListener(rightButtonClickListener);
    }
}
