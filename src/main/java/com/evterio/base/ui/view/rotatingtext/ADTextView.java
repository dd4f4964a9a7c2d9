package com.evterio.base.ui.view.rotatingtext;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of text that turns to the next of its lines every interval, round and round.
 */
public class ADTextView extends FrameLayout {

    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> texts = new ArrayList<>();
    private OnAdChangeListener listener;
    private int interval = 3000;
    private int index;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            showLine((index + 1) % texts.size());
            handler.postDelayed(this, interval);
        }
    };

    public ADTextView(Context context) {
        this(context, null);
    }

    public ADTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** In milliseconds. */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    /** Stops the turning (pending turns are dropped). */
    public void removeAllMessage() {
        handler.removeCallbacks(next);
    }

    public void init(List<String> lines, OnAdChangeListener listener) {
        removeAllMessage();
        this.listener = listener;
        texts.clear();
        if (lines != null) {
            texts.addAll(lines);
        }
        if (texts.isEmpty()) {
            textView.setText("");
            return;
        }
        showLine(0);
        if (texts.size() > 1) {
            handler.postDelayed(next, interval);
        }
    }

    private void showLine(int i) {
        index = i;
        textView.setText(texts.get(i));
        if (listener != null) {
            listener.DiyTextView(textView, i);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (texts.size() > 1) {
            removeAllMessage();
            handler.postDelayed(next, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeAllMessage();
    }
}
