/*
 * Dimmed, untitled dialog that collects feedback text. The constructor sets up the window and
 * binds the views; callers then attach left and right button handlers and read the trimmed input
 * through getMsg.
 */
package com.evterio.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evterio.base.R;

public class BeatBackDialog extends Dialog {

    private TextView dialogTitle;
    private EditText feedbackMsg;
    private View.OnClickListener leftButtonClickListener, rightButtonClickListener;
    private TextView leftButton, rightButton;

    public BeatBackDialog(@NonNull Context context) {
        // Uses the shared CommonDialog style as the default theme.
        this(context, R.style.CommonDialog);
    }

    public BeatBackDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // 去掉Dialog标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置Content前设定
        setContentView(R.layout.mcclue_beatback_dialog_layout);
        // 设置背景变暗程度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // A dim amount of 0.7 darkens what is behind the dialog by 70 percent; FLAG_DIM_BEHIND is
        // what makes the dim amount apply.
        lp.dimAmount = 0.7f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Runs after setContentView, so the lookups find views in the inflated layout.
        initView();
    }

    private void initView() {
        dialogTitle = findViewById(R.id.dialogTitle);
        feedbackMsg = findViewById(R.id.feedbackMsg);
        leftButton = findViewById(R.id.leftButton);
        rightButton = findViewById(R.id.rightButton);
    }

    public String getMsg() {
        // Trimmed, so input made only of spaces comes back as an empty string.
        return feedbackMsg.getText().toString().trim();
    }

    /**
     * The handler is wired straight to the button, so the dialog stays open after a click unless
     * the handler dismisses it.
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
