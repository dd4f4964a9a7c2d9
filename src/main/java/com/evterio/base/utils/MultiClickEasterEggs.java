/*
 * Turns rapid clicks on a View into one trigger: after count clicks (10 by default), each within
 * one second of the last, the listener's onAction receives the bound view. A Handler on the main
 * looper holds a delayed message that resets the running tally when a second passes without a
 * click. Each click cancels that message and re-arms it. bind replaces the view's click listener.
 * count is read on every click, so setClickCount works before or after bind.
 */
package com.evterio.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * description: 连点彩蛋
 */
public class MultiClickEasterEggs {
    private int times;
    private int count = 10;
    private Handler handler;
    private View view;
    private EasterEggsListener easterEggsListener;

    public MultiClickEasterEggs bind(View v, EasterEggsListener listener) {
        view = v;
        easterEggsListener = listener;
        times = 0;

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    times = 0;
                }
            };
        }

        // Drops any reset still pending from an earlier binding, since the tally was just zeroed.
        handler.removeMessages(0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeMessages(0);

                times++;
                // With a count of 1 or less, every single click fires the listener.
                if (times >= count) {
                    times = 0;
                    if (easterEggsListener != null) {
                        easterEggsListener.onAction(view);
                    }
                } else {
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        });

        return this;
    }

    public interface EasterEggsListener {
        void onAction(View view);
    }

    public MultiClickEasterEggs setClickCount(int count) {
        this.count = count;
        return this;
    }
}
