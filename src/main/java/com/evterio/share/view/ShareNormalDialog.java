/*
 * Shows a bottom-docked sheet with share-platform icons and a four-step text-size slider. onCreate
 * inflates the layout and docks the window full-width at the bottom. It then runs initView, which
 * binds views and restores the saved slider step from SpManager (default 1), followed by
 * addListener, which wires the platform icons. Clicks map view ids to IShare.Platform values
 * passed to the OnItemClick listener. Slider moves are turned into a percentage, reported to the
 * listener and saved. Every listener call is skipped while no listener is set.
 */
package com.evterio.share.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.service.share.IShare;
import com.evterio.share.R;
import com.github.channguyen.rsv.RangeSliderView;

public class ShareNormalDialog extends Dialog implements View.OnClickListener {
    private ImageView wx, circle, qq, sina;
    private Button cancel;
    private TextView font_small, font_middle, font_big, font_large;
    private RangeSliderView rangeSliderView;
    private LinearLayout actionLayout;
    /**
     * Built as a field initializer, so it exists before initView registers it on the slider.
     */
    final RangeSliderView.OnSlideListener slideListener = new RangeSliderView.OnSlideListener() {
        @Override
        public void onSlide(int index) {
            controlSlide(index);
        }
    };
    private Context context;
    private OnItemClick listener;

    public ShareNormalDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature requests must come before setContentView, which is why this runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉Dialog title
        View v = LayoutInflater.from(getContext()).inflate(R.layout.share_firsteye_platforms, null, false);
        Window dialogWindow = getWindow();
        // The window is made full width, as tall as its content and pinned to the bottom edge.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setWindowAnimations(R.style.ANIMATION_STYLE);
        dialogWindow.setAttributes(lp);
        setContentView(v);
        initView(v);
        addListener();
    }

    private void addListener() {
        wx.setOnClickListener(this);
        circle.setOnClickListener(this);
        qq.setOnClickListener(this);
        sina.setOnClickListener(this);
    }

    /**
     * rangeSliderView must be bound before initFontTextView runs, because that method sets the
     * slider's index. The cancel button gets its click handler here, while the four platform icons
     * get theirs in addListener.
     */
    public void initView(View v) {
        cancel = (Button) v.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        wx = (ImageView) v.findViewById(R.id.wx);
        circle = (ImageView) v.findViewById(R.id.circle);
        qq = (ImageView) v.findViewById(R.id.qqImage);
        sina = (ImageView) v.findViewById(R.id.sina);
        font_small = (TextView) v.findViewById(R.id.font_small);
        font_middle = (TextView) v.findViewById(R.id.font_middle);
        font_big = (TextView) v.findViewById(R.id.font_big);
        font_large = (TextView) v.findViewById(R.id.font_large);
        actionLayout = (LinearLayout) v.findViewById(R.id.actionLayout);
        rangeSliderView = (RangeSliderView) v.findViewById(R.id.rangeSliderView);
        rangeSliderView.setOnSlideListener(slideListener);
        // When no step has been saved, step 1 is used and the middle size label is selected.
        int position = SpManager.getInstance().get("WEB_TEXT_SIZE_KEY",1 );
        initFontTextView(position);
    }

    /**
     * actionLayout is bound only in initView, so this works only after onCreate has run.
     */
    public void setActionLayoutVisibilty(boolean visibilty) {
        actionLayout.setVisibility(visibilty ? View.VISIBLE : View.GONE);
    }

    public void setListener(OnItemClick listener) {
        this.listener = listener;
    }

    /**
     * Each platform icon maps to one IShare.Platform value; cancel closes the dialog without
     * calling the listener.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.wx) {
            IShare.Platform platform = IShare.Platform.WECHAT;
            clickCallback(platform);
        } else if (id == R.id.circle) {
            IShare.Platform platform = IShare.Platform.WECHAT_CIRCLE;
            clickCallback(platform);
        } else if (id == R.id.qqImage) {
            IShare.Platform platform = IShare.Platform.QQ;
            clickCallback(platform);
        } else if (id == R.id.sina) {
            IShare.Platform platform = IShare.Platform.SINA;
            clickCallback(platform);
        } else if (id ==  R.id.copy) {
            if(listener != null){
                listener.copy();
            }
        } else if (id == R.id.cancel) {
            dismiss();
        }
    }

    /**
     * Maps slider step to percent: 0→90, 1→100, 2→105, 3→110; any other step keeps 100. For
     * example, sliding to step 2 reports 105.
     */
    private void controlSlide(int index) {
        // Also calls setInitialIndex with the same step, keeping the slider and the labels in
        // step.
        initFontTextView(index);
        int percent = 100;
        if (index == 0) {
            percent = 90;
        } else if (index == 1) {
            percent = 100;
        } else if (index == 2) {
            percent = 105;
        } else if (index == 3) {
            percent = 110;
        }
        // The step is saved only when a listener is set, so without one the choice is not restored
        // next time.
        if (listener != null) {
            listener.slid(percent);
            SpManager.getInstance().set("WEB_TEXT_SIZE_KEY", index);

        }
    }

    /**
     * Takes the slider step 0–3 and selects exactly that one size label; a value outside 0–3
     * leaves all four labels as they were.
     */
    private void initFontTextView(int percent) {
        rangeSliderView.setInitialIndex(percent);
        if (percent == 0) {//小号字体
            font_small.setSelected(true);
            font_middle.setSelected(false);
            font_big.setSelected(false);
            font_large.setSelected(false);
        } else if (percent == 1) {//中号字体
            font_small.setSelected(false);
            font_middle.setSelected(true);
            font_big.setSelected(false);
            font_large.setSelected(false);
        } else if (percent == 2) {
            font_small.setSelected(false);
            font_middle.setSelected(false);
            font_big.setSelected(true);
            font_large.setSelected(false);
        } else if (percent == 3) {
            font_small.setSelected(false);
            font_middle.setSelected(false);
            font_big.setSelected(false);
            font_large.setSelected(true);
        }
    }

    /**
     * A platform click is dropped silently when no listener has been set.
     */
    private void clickCallback(IShare.Platform platform) {
        if (listener != null) {
            listener.onClick(platform);
        }
    }

    /**
     * slid receives the mapped percentage (90–110), not the slider step.
     */
    public interface OnItemClick {
        void onClick(IShare.Platform platform);

        void slid(int percent);

        void copy();
    }
}
